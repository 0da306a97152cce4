/*
 * Represents one recent job offer, with six text fields, and mirrors it as a row of the last_offre
 * table. save inserts the current values, getAll returns every stored row as an object with the
 * highest id first, and truncate deletes all rows. save never updates or removes rows, so
 * refreshing the stored offers means calling truncate and then saving each new offer.
 */
package org.ixdalia.myanapec.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.ixdalia.myanapec.data.SQLiteDB;

public class DerniereOffresModel {
	/**
	 * The id is text, and it is both the inserted key and the sort key used by getAll.
	 */
	private String id;
	private String ref_offre;
	private String date_offre;
	private String intitule_poste;
	private String entreprise;
	private String lieu_travail;

	public DerniereOffresModel() {
	}

	public String optId() {
		return id;
	}

	public DerniereOffresModel(String id, String ref_offre, String date_offre, String intitule_poste, String entreprise,
							   String lieu_travail) {
		this.id = id;
		this.ref_offre = ref_offre;
		this.date_offre = date_offre;
		this.intitule_poste = intitule_poste;
		this.entreprise = entreprise;
		this.lieu_travail = lieu_travail;
	}

	@Override
	public String toString() {
		return "DerniereOffresModel [id=" + id + ", ref_offre=" + ref_offre + ", date_offre=" + date_offre
				+ ", intitule_poste=" + intitule_poste + ", entreprise=" + entreprise + ", lieu_travail=" + lieu_travail
				+ "]";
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
		// SQLiteDatabase is used to perform queries helper
		SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();

		ContentValues values = new ContentValues();
		// A null field is stored as SQL NULL, and getAll later reads it back as null.
		values.put("id", id);
		values.put("ref_offre", ref_offre);
		values.put("date_offre", date_offre);
		values.put("intitule_poste", intitule_poste);
		values.put("entreprise", entreprise);
		values.put("lieu_travail", lieu_travail);

		// A failed insert returns -1 rather than throwing, and the method returns void, so failure
		// goes unseen by the caller.
		db.insert("last_offre", null, values);
	}
	
	/********* RETRIEVE DATA FROM DATABASE *********/
	public static ArrayList<DerniereOffresModel> getAll(){
		//ArrayList of DerniereOffresModel class means that result of the query is an array of the class
		ArrayList<DerniereOffresModel> offres = new ArrayList<>();

		// SQLiteDatabase is used to perform queries helper
		SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();

		// data columns
		String[] fields = new String[] { "id", "ref_offre", "date_offre", "intitule_poste", "entreprise",
				"lieu_travail" };

		// Orders by id, largest first; if the stored ids are text, the comparison is by string, so
		// '9' sorts ahead of '10'.
		Cursor cursor = db.query("last_offre", fields, null, null, null, null, "id DESC");
		// An empty table leaves the cursor after the last row here, so the loop never runs and the
		// list stays empty.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			// Positions 0 to 5 follow the fields array, which must stay in the constructor's
			// parameter order for each value to land in the right field.
			offres.add(new DerniereOffresModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4), cursor.getString(5)));
			cursor.moveToNext();
		}

		cursor.close();
		return offres;
	}
	
	/********* DELETE TABLE DATA *********/
	public static void truncate(){
		SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();
		// Passing null as the where clause deletes every row in last_offre.
		db.delete("last_offre", null, null);
	}
}
