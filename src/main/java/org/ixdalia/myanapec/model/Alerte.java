/*
 * Holds one alert as five strings and stores it in the SQLite table alertes. save inserts a row,
 * getAll reads all rows with the highest id first, delete_byID and delete remove rows by id, and
 * truncate empties the table. Each method fetches the shared SQLiteDB instance itself, so calls
 * share no state beyond the database.
 */
package org.ixdalia.myanapec.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;

import org.ixdalia.myanapec.data.SQLiteDB;

public class Alerte implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * All fields are strings, including id, which is written to the id column and matched against
	 * it as text.
	 */
	private String id,titre,date_creation,frequence,etat_alerte;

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


	public String optDate_creation() {
		return date_creation;
	}

	public Alerte()
	{
		
	}
	
	
	public Alerte(String id, String titre, String date_creation,
			String frequence, String etat_alerte) {
		super();
		this.id = id;
		this.titre = titre;
		this.date_creation = date_creation;
		this.frequence = frequence;
		this.etat_alerte = etat_alerte;
	}


	public void setDate_creation(String date_creation) {
		this.date_creation = date_creation;
	}


	public String optFrequence() {
		return frequence;
	}


	public void setFrequence(String frequence) {
		this.frequence = frequence;
	}


	public String optEtat_alerte() {
		return etat_alerte;
	}


	public void setEtat_alerte(String etat_alerte) {
		this.etat_alerte = etat_alerte;
	}


	public static long optSerialversionuid() {
		return serialVersionUID;
	}
	


	public void save() {
		ContentValues values = new ContentValues();
		// The id comes from the object rather than being generated, so the caller must supply it
		// before saving.
		values.put("id",this.id);
		values.put("titre", this.titre);
		values.put("date_creation", this.date_creation);
		values.put("frequence", this.frequence);
		values.put("etat_alerte", this.etat_alerte);
		
		
		SQLiteDB sqLiteDB = SQLiteDB.getInstance();

		sqLiteDB.getWritableDatabase().insert("alertes", null, values);
		
		
	}
	
	
	public static ArrayList<Alerte> getAll()
	{
		SQLiteDB sqLiteDB = SQLiteDB.getInstance();
		ArrayList<Alerte> alertes = new ArrayList<Alerte>();
		
		// Columns are read by position in this order, which matches the five-argument constructor.
		Cursor cursor = sqLiteDB.getWritableDatabase().query("alertes",
				new String[] { "id", "titre", "date_creation", "frequence", "etat_alerte" },
				null, null, null, null, "id DESC");
		
		// An empty table leaves the cursor after the last row, so the loop is skipped and an empty
		// list is returned.
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) 
		{
			alertes.add(new Alerte(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
			cursor.moveToNext();
			
		}
		
		cursor.close();
		
		return alertes;
	}


	public static void delete_byID(String id) {
		
		SQLiteDB sqLiteDB = SQLiteDB.getInstance();

		// Removes every row whose id equals the given string; an id that is not present deletes
		// nothing.
		sqLiteDB.getWritableDatabase().delete("alertes","id=?", new String[]{id});
		
		
	}
	
	
	public static void delete(String id)
	{
		SQLiteDB sqLiteDB = SQLiteDB.getInstance();
		ArrayList<Alerte> alertes = new ArrayList<Alerte>();
		
		Cursor cursor = sqLiteDB.getWritableDatabase().query("alertes",
				new String[] { "id", "titre", "date_creation", "frequence", "etat_alerte" },
				null, null, null, null, "id DESC");
		
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) 
		{
			alertes.add(new Alerte(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
			cursor.moveToNext();
			
		}
		
		cursor.close();
		
		// Removes the rows with the given id, which has the same effect on the table as
		// delete_byID.
		sqLiteDB.getWritableDatabase().delete("alertes", "id=?", new String[]{id});
	}


	@Override
	public String toString() {
		return "Alerte [id=" + id + ", titre=" + titre + ", date_creation="
				+ date_creation + ", frequence=" + frequence
				+ ", etat_alerte=" + etat_alerte + "]";
	}


	public static void truncate()
	{
		SQLiteDB sqLiteDB = SQLiteDB.getInstance();

		// Deletes every alert row, while the table itself remains.
		sqLiteDB.getWritableDatabase().delete("alertes", null, null);
	}
	
}
