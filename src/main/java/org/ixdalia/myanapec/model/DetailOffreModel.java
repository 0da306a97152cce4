/*
 * Holds the details of one offer as 25 nullable strings plus a list of string arrays, filled
 * through setters and read through the opt-prefixed getters. It implements Parcelable so a whole
 * record can travel between Android components. writeToParcel packs the 25 strings into one string
 * array in a fixed order, then writes the list as one tab-joined string per array. The private
 * Parcel constructor, reached through CREATOR, reads them back in that same order. A field that is
 * added, removed or reordered must be changed in the array size, the constructor and writeToParcel
 * together.
 */
package org.ixdalia.myanapec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailOffreModel implements Parcelable{
	
	private String raison_sociale;
	private String description_entreprise;
	private String ref_offre;
	private String date_offre;
	private String nbr_postes_recherches;
	private String intitule_poste;
	private String description_em;
	private String date_debut;
	private String salaire;
	private String  caracteristiques_poste;
	private String profil_rechercher;
	private String competences_specifiques;
	private String commentaire_mise_en_ligne;
	private String ville;
	private String secteur_activite;
	private String libelle_type_contrat;
	private String diplome;
	private String lib_option;
	private String groupe_etablissement;
	private String etablissement;
	private String libelle;
	private String emploi_metier;
	private String type_permis;
	/**
	 * Starts as an empty list rather than null, so the Parcel constructor can append to it
	 * directly and writeToParcel can loop over it even if setLangue was never called.
	 */
	private List<String[]> langues = new ArrayList<>();
	private String nom_agence;
	private String nom_employe;

	public String optRaison_sociale() {
		return raison_sociale;
	}

	public void setRaison_sociale(String raison_sociale) {
		this.raison_sociale = raison_sociale;
	}

	public String optDescription_entreprise() {
		return description_entreprise;
	}

	public void setDescription_entreprise(String description_entreprise) {
		this.description_entreprise = description_entreprise;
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

	public String optNbr_postes_recherches() {
		return nbr_postes_recherches;
	}

	public void setNbr_postes_recherches(String nbr_postes_recherches) {
		this.nbr_postes_recherches = nbr_postes_recherches;
	}

	public String optIntitule_poste() {
		return intitule_poste;
	}

	public void setIntitule_poste(String intitule_poste) {
		this.intitule_poste = intitule_poste;
	}

	public String optDescription_em() {
		return description_em;
	}

	public void setDescription_em(String description_em) {
		this.description_em = description_em;
	}

	public String optDate_debut() {
		return date_debut;
	}

	public void setDate_debut(String date_debut) {
		this.date_debut = date_debut;
	}

	public String optSalaire() {
		return salaire;
	}

	public void setSalaire(String salaire) {
		this.salaire = salaire;
	}

	public String optCaracteristiques_poste() {
		return caracteristiques_poste;
	}

	public void setCaracteristiques_poste(String caracteristiques_poste) {
		this.caracteristiques_poste = caracteristiques_poste;
	}

	public String optProfil_rechercher() {
		return profil_rechercher;
	}

	public void setProfil_rechercher(String profil_rechercher) {
		this.profil_rechercher = profil_rechercher;
	}

	public String optCompetences_specifiques() {
		return competences_specifiques;
	}

	public void setCompetences_specifiques(String competences_specifiques) {
		this.competences_specifiques = competences_specifiques;
	}

	public String optCommentaire_mise_en_ligne() {
		return commentaire_mise_en_ligne;
	}

	public void setCommentaire_mise_en_ligne(String commentaire_mise_en_ligne) {
		this.commentaire_mise_en_ligne = commentaire_mise_en_ligne;
	}

	public String optVille() {
		return ville;
	}

	public void setVille(String ville) {
		this.ville = ville;
	}

	public String optSecteur_activite() {
		return secteur_activite;
	}

	public void setSecteur_activite(String secteur_activite) {
		this.secteur_activite = secteur_activite;
	}

	public String optLibelle_type_contrat() {
		return libelle_type_contrat;
	}

	public void setLibelle_type_contrat(String libelle_type_contrat) {
		this.libelle_type_contrat = libelle_type_contrat;
	}

	public String optDiplome() {
		return diplome;
	}

	public void setDiplome(String diplome) {
		this.diplome = diplome;
	}

	public String optLib_option() {
		return lib_option;
	}

	public void setLib_option(String lib_option) {
		this.lib_option = lib_option;
	}

	public String optGroupe_etablissement() {
		return groupe_etablissement;
	}

	public void setGroupe_etablissement(String groupe_etablissement) {
		this.groupe_etablissement = groupe_etablissement;
	}

	public String optEtablissement() {
		return etablissement;
	}

	public void setEtablissement(String etablissement) {
		this.etablissement = etablissement;
	}

	public String optLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public String optEmploi_metier() {
		return emploi_metier;
	}

	public void setEmploi_metier(String emploi_metier) {
		this.emploi_metier = emploi_metier;
	}

	public String optType_permis() {
		return type_permis;
	}

	public void setType_permis(String type_permis) {
		this.type_permis = type_permis;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to it changes what this object later
	 * writes to a parcel.
	 */
	public List<String[]> optLangue() {
		return langues;
	}

	/**
	 * Keeps the caller's list as given, replacing the default empty one; writeToParcel later
	 * iterates over whatever was stored here.
	 */
	public void setLangue(List<String[]> langues) {
		this.langues = langues;
	}

	public String optNom_agence() {
		return nom_agence;
	}

	public void setNom_agence(String nom_agence) {
		this.nom_agence = nom_agence;
	}

	public String optNom_employe() {
		return nom_employe;
	}

	public void setNom_employe(String nom_employe) {
		this.nom_employe = nom_employe;
	}

	/**
	 * Android finds this static field by its required name CREATOR to rebuild instances;
	 * createFromParcel hands the parcel to the private constructor, and newArray only allocates an
	 * array of nulls.
	 */
	public static final Parcelable.Creator<DetailOffreModel> CREATOR
            = new Parcelable.Creator<DetailOffreModel>() {
        public DetailOffreModel createFromParcel(Parcel in) {
            return new DetailOffreModel(in);
        }

        public DetailOffreModel[] newArray(int size) {
            return new DetailOffreModel[size];
        }
    };

    /**
     * Used when an offer is built field by field through the setters; every string starts null and
     * the language list starts empty.
     */
    public DetailOffreModel() {
    }

    private DetailOffreModel(Parcel parcel) {
        // The length must match the 25 strings written by writeToParcel, because readStringArray
        // throws when the stored length differs from the array it is given.
        String[] val = new String[25];
        parcel.readStringArray(val);
        // Index i here must be the field written at position i in writeToParcel; swapping two
        // lines on one side silently swaps the two values after a round trip.
        this.raison_sociale = val[0];
        this.description_entreprise = val[1];
        this.ref_offre = val[2];
        this.date_offre = val[3];
        this.nbr_postes_recherches = val[4];
        this.intitule_poste = val[5];
        this.description_em = val[6];
        this.date_debut = val[7];
        this.salaire = val[8];
        this.caracteristiques_poste = val[9];
        this.profil_rechercher = val[10];
        this.competences_specifiques = val[11];
        this.commentaire_mise_en_ligne = val[12];
        this.ville = val[13];
        this.secteur_activite = val[14];
        this.libelle_type_contrat = val[15];
        this.diplome = val[16];
        this.lib_option = val[17];
        this.groupe_etablissement = val[18];
        this.etablissement = val[19];
        this.libelle = val[20];
        this.emploi_metier = val[21];
        this.type_permis = val[22];
        this.nom_agence = val[23];
        this.nom_employe = val[24];
        
        // The language list is read after the string array because it was written after it. Each
        // string is cut on tabs back into an array, so "a\tb" becomes {"a", "b"}. An empty string
        // gives an empty array, and an element that itself held a tab comes back as two elements.
        List<String> lng = new ArrayList<String>();
        parcel.readStringList(lng);
        for(String s:lng){
        	langues.add(TextUtils.split(s, "\t"));
        }
        
    }

    @Override
    public int describeContents() {
        // Zero declares no file descriptors or other special objects in the parcel, which holds
        // since only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Positions 0 to 24 of this array are what the Parcel constructor reads back; null fields
        // are written as null entries and come back as null.
        dest.writeStringArray(new String[]{
        				this.raison_sociale,
        				this.description_entreprise,
        				this.ref_offre,
        				this.date_offre,
        				this.nbr_postes_recherches,
        				this.intitule_poste,
        				this.description_em,
        				this.date_debut,
        				this.salaire,
        				this.caracteristiques_poste,
        				this.profil_rechercher,
        				this.competences_specifiques,
        				this.commentaire_mise_en_ligne,
        				this.ville,
        				this.secteur_activite,
        				this.libelle_type_contrat,
        				this.diplome,
        				this.lib_option,
        				this.groupe_etablissement,
        				this.etablissement,
        				this.libelle,
        				this.emploi_metier,
        				this.type_permis,
        				this.nom_agence,
        				this.nom_employe
        				});
        
        // Each language array is flattened with tabs, for example {"a", "b"} to "a\tb", because a
        // list of strings can be written directly. This write must stay after the array write to
        // match the read order.
        List<String> lng = new ArrayList<String>();
        for(String[] arr:langues){
        	lng.add(TextUtils.join("\t", arr));
        }
        dest.writeStringList(lng);
    }
	
	
}
