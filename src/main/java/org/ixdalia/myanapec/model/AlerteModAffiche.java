package org.ixdalia.myanapec.model;

/**
 * Display form of an alert. Every field, ids included, is held as the String it was set to, and
 * nothing here touches the database.
 */
public class AlerteModAffiche {

    /**
     * Getters use the opt prefix and return null for any field never set.
     */
    private String id;
    private String titre;
    private String frequence;
    private String mots_cle;
    private String type_mots_cle;
    private String entreprise;


    /**
     * Ids are kept as text, so a caller needing a number must parse it and handle a null or
     * non-numeric value.
     */
    private String chercheur_id;
    private String emploi_metier_id;
    private String emploi_metier;
    private String lieuTravail;


    //type de contrat liste
    private String typeContrat;

    public AlerteModAffiche() {
    }

    public String optId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String optTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String optFrequence() {
        return frequence;
    }

    public void setFrequence(String frequence) {
        this.frequence = frequence;
    }

    public String optMots_cle() {
        return mots_cle;
    }

    public void setMots_cle(String mots_cle) {
        this.mots_cle = mots_cle;
    }

    public String optType_mots_cle() {
        return type_mots_cle;
    }

    public void setType_mots_cle(String type_mots_cle) {
        this.type_mots_cle = type_mots_cle;
    }

    public String optEntreprise() {
        return entreprise;
    }

    public void setEntreprise(String entreprise) {
        this.entreprise = entreprise;
    }

    public String optChercheur_id() {
        return chercheur_id;
    }

    public void setChercheur_id(String chercheur_id) {
        this.chercheur_id = chercheur_id;
    }

    public String optEmploi_metier_id() {
        return emploi_metier_id;
    }

    public void setEmploi_metier_id(String emploi_metier_id) {
        this.emploi_metier_id = emploi_metier_id;
    }

    public String optEmploi_metier() {
        return emploi_metier;
    }

    public void setEmploi_metier(String emploi_metier) {
        this.emploi_metier = emploi_metier;
    }

    public String optLieuTravail() {
        return lieuTravail;
    }

    public void setLieuTravail(String lieuTravail) {
        this.lieuTravail = lieuTravail;
    }

    public String optTypeContrat() {
        return typeContrat;
    }

    public void setTypeContrat(String typeContrat) {
        this.typeContrat = typeContrat;
    }
}
