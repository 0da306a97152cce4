/*
 * Plain holder for eight string values, set one by one through setters and read back unchanged
 * through the opt-prefixed getters; there is no validation, conversion or derived value.
 */
package org.ixdalia.myanapec.model;

public class MaSituationModel {
	/**
	 * Every field starts null and stays null until its setter runs, so each getter can return
	 * null.
	 */
	private String e_mail;
	private String n_gsm;
	private String cin;
	private String nom_candidat;
	private String prenom;
	/**
	 * The status id and its label are two independent strings; nothing here keeps them consistent,
	 * so a caller that changes one must set the other too.
	 */
	private String statut_activite_id;
	private String libelle_statut_activite;
	private String motif;
	

	public String optE_mail() {
		return e_mail;
	}


	public void setE_mail(String e_mail) {
		this.e_mail = e_mail;
	}


	public String optN_gsm() {
		return n_gsm;
	}


	public void setN_gsm(String n_gsm) {
		this.n_gsm = n_gsm;
	}


	public String optCin() {
		return cin;
	}


	public void setCin(String cin) {
		this.cin = cin;
	}


	public String optNom_candidat() {
		return nom_candidat;
	}


	public void setNom_candidat(String nom_candidat) {
		this.nom_candidat = nom_candidat;
	}


	public String optPrenom() {
		return prenom;
	}


	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}


	public String optStatut_activite_id() {
		return statut_activite_id;
	}


	public void setStatut_activite_id(String statut_activite_id) {
		this.statut_activite_id = statut_activite_id;
	}


	public String optLibelle_statut_activite() {
		return libelle_statut_activite;
	}


	public void setLibelle_statut_activite(String libelle_statut_activite) {
		this.libelle_statut_activite = libelle_statut_activite;
	}


	public String optMotif() {
		return motif;
	}


	public void setMotif(String motif) {
		this.motif = motif;
	}

}
