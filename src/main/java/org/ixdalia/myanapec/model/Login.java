/*
 * Holds a signed-in user's id, cin, family name and first name, with getters, setters and a
 * toString that prints all four.
 */
package org.ixdalia.myanapec.model;

public class Login {

	private String id;
	private String cin;

	/* user datas */
	private String nom_candidat;
	private String prenom;
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}	

	public String getCin() {
		return cin;
	}

	public void setCin(String cin) {
		this.cin = cin;
	}	

	@Override
	public String toString() {
		return "Login [id=" + id + ", cin=" + cin + ", nom_candidat="
				+ nom_candidat + ", prenom=" + prenom + "]";
	}

	public String getNom_candidat() {
		return nom_candidat;
	}

	public void setNom_candidat(String nom_candidat) {
		this.nom_candidat = nom_candidat;
	}

	public String getPrenom() {
		return prenom;
	}

	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}


	/**
	 * Joins the two names with one space, family name first, so "A" and "B" give "A B". If one is
	 * null the other is returned alone, and if both are null the result is null.
	 */
	public String getFullname() {
		if (nom_candidat == null) {
			return prenom;
		} else if (prenom == null) {
			return nom_candidat;
		} else {
			return nom_candidat + " " + prenom;
		}

	}
}
