/*
 * Represents one job offer from a search result and mirrors it as a row of the banque_offres
 * table, with all six fields held as text. save inserts the current values, getAll rebuilds one
 * object per stored row with the highest id first, and truncate deletes every row. Because save
 * only inserts, replacing a stored result set means calling truncate before saving the new offers.
 */
package org.ixdalia.myanapec.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.ixdalia.myanapec.data.SQLiteDB;

public class BanqueDesOffresResultatModel {

    /**
     * Kept as a String and inserted as given; because id is the sort key in getAll, its stored
     * form decides the list order.
     */
    private String id;
    private String ref_offre;
    private String date_offre;
    private String intitule_poste;
    private String entreprise;
    private String lieu_travail;

    public BanqueDesOffresResultatModel() {
    }

    public String optId() {
        return id;
    }

    public BanqueDesOffresResultatModel(String id, String ref_offre, String date_offre, String intitule_poste, String entreprise, String lieu_travail) {
        this.id = id;
        this.ref_offre = ref_offre;
        this.date_offre = date_offre;
        this.intitule_poste = intitule_poste;
        this.entreprise = entreprise;
        this.lieu_travail = lieu_travail;
    }

    @Override
    public String toString() {
        return "BanqueDesOffresResultatModel [id=" + id + ", ref_offre=" + ref_offre + ", date_offre=" + date_offre + ", intitule_poste="
                + intitule_poste + ", entreprise=" + entreprise + ", lieu_travail=" + lieu_travail + "]";
    }

    public void setId(String id) {
        this.id = id;
    }

    public String optRef_offre() {
        return ref_offre;
    }

    public void setRef_offre(String ref_offre) {
        this.ref_offre = ref_offre;
    }

    public String optDate_offre() {
        return date_offre;
    }

    public void setDate_offre(String date_offre) {
        this.date_offre = date_offre;
    }

    public String optIntitule_poste() {
        return intitule_poste;
    }

    public void setIntitule_poste(String intitule_poste) {
        this.intitule_poste = intitule_poste;
    }

    public String optEntreprise() {
        return entreprise;
    }

    public void setEntreprise(String entreprise) {
        this.entreprise = entreprise;
    }

    public String optLieu_travail() {
        return lieu_travail;
    }

    public void setLieu_travail(String lieu_travail) {
        this.lieu_travail = lieu_travail;
    }

    /********* INSERT INTO DATABASE *********/
    public void save(){
        //SQLiteDatabase is used to perform queries helper
        SQLiteDatabase db= SQLiteDB.getInstance().getWritableDatabase();

        ContentValues values=new ContentValues();
        // ContentValues.put with a null String stores SQL NULL, so unset fields become NULL
        // columns rather than empty text.
        values.put("id", this.id);
        values.put("ref_offre", this.ref_offre);
        values.put("date_offre", this.date_offre);
        values.put("intitule_poste", this.intitule_poste);
        values.put("entreprise", this.entreprise);
        values.put("lieu_travail", this.lieu_travail);

        // insert returns -1 on failure instead of throwing, and that result is not passed back to
        // the caller.
        db.insert("banque_offres", null, values);

    }

    /********* RETRIEVE DATA FROM DATABASE *********/
    public static ArrayList<BanqueDesOffresResultatModel> getAll(){

        //ArrayList of BanqueDesOffresResultatModel class means that result of the query is an array of the class
        ArrayList<BanqueDesOffresResultatModel> banqueOffres = new ArrayList<>();

        //SQLiteDatabase is used to perform queries helper
        SQLiteDatabase db=SQLiteDB.getInstance().getWritableDatabase();

        //data columns
        String[] fields = new String[] { "id", "ref_offre", "date_offre", "intitule_poste", "entreprise", "lieu_travail" };

        // Rows come back in descending id order; if the column holds the ids as text, SQLite
        // compares them as strings and '9' precedes '10'.
        Cursor banqueCursor = db.query("banque_offres", fields, null, null, null, null, "id DESC");
        // With no rows, moveToFirst leaves the cursor after the last row, so the loop is skipped
        // and an empty list returns.
        banqueCursor.moveToFirst();

        while (!banqueCursor.isAfterLast()) {
            // Values are taken by position, so fields must keep the constructor's order: id,
            // ref_offre, date_offre, intitule_poste, entreprise, lieu_travail; a NULL column
            // arrives as null.
            banqueOffres.add(new BanqueDesOffresResultatModel(banqueCursor.getString(0), banqueCursor.getString(1), banqueCursor.getString(2), banqueCursor.getString(3), banqueCursor.getString(4), banqueCursor.getString(5)));
            banqueCursor.moveToNext();
        }

        // Closing releases the cursor; the objects already built keep their own strings.
        banqueCursor.close();
        return banqueOffres;
    }

    /********* DELETE TABLE DATA *********/
    public static void truncate(){
        SQLiteDatabase db=SQLiteDB.getInstance().getWritableDatabase();
        // A null where clause removes every row of banque_offres.
        db.delete("banque_offres",null,null);
    }
}
