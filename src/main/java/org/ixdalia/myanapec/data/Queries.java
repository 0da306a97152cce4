/*
 * Holds the SQL that defines the app's local database: one list of CREATE TABLE statements and one
 * list of DROP TABLE statements, each covering the same eight tables in the same order. SQLiteDB
 * runs the first list when the database is created, and on upgrade runs the second list followed
 * by the first.
 */
package org.ixdalia.myanapec.data;

final class Queries {
    /**
     * Every table gets an autoincrement integer id and stores all other columns as TEXT, including
     * dates, coordinates and distance, so numeric sorting or comparison must cast in SQL.
     * last_offre and banque_offres share the same column set.
     */
    public static final String[] TABLES_CREATING_QUERIES = {
            "CREATE TABLE last_offre ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", ref_offre TEXT" +
                    ", date_offre TEXT" +
                    ", intitule_poste TEXT" +
                    ", entreprise TEXT" +
                    ", lieu_travail TEXT" +
                    ");",
            "CREATE TABLE agences ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", agency TEXT" +
                    ", address TEXT" +
                    ", city TEXT" +
                    ", phone TEXT" +
                    ", latitude TEXT" +
                    ", longitude TEXT" +
                    ", distance TEXT" +
                    ");",
            "CREATE TABLE villes ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", ville TEXT" +
                    ");",
            "CREATE TABLE alertes ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", titre TEXT" +
                    ", date_creation TEXT" +
                    ", frequence TEXT" +
                    ", etat_alerte TEXT" +
                    ");",
            "CREATE TABLE alertes_villes ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", ville TEXT" +
                    ", date_creation TEXT" +
                    ", region_id TEXT" +
                    ");",
            "CREATE TABLE alertes_emploi ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", emploi_metier TEXT" +
                    ");",
            "CREATE TABLE alertes_contrat ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", libelle_type_contrat TEXT" +
                    ");",
            "CREATE TABLE banque_offres ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", ref_offre TEXT" +
                    ", date_offre TEXT" +
                    ", intitule_poste TEXT" +
                    ", entreprise TEXT" +
                    ", lieu_travail TEXT" +
                    ");"
    };

    /**
     * This list must name every table in the create list. onUpgrade runs these drops and then
     * recreates all tables, so a table missing here would still exist and its CREATE would fail.
     */
    public static final String[] TABLES_DROPING_QUERIES = {
        "DROP TABLE last_offre",
        "DROP TABLE agences",
        "DROP TABLE villes",
        "DROP TABLE alertes",
        "DROP TABLE alertes_villes",
        "DROP TABLE alertes_emploi",
        "DROP TABLE alertes_contrat",
        "DROP TABLE banque_offres"
    };

}
