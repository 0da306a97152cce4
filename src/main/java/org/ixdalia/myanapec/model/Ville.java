/*
 * Stores city names in a local SQLite table "villes" with one "ville" column, reached through the
 * SQLiteDB singleton. save inserts this object's name as a new row, getAll reads every row back
 * into new Ville objects, and truncate empties the table.
 */
package org.ixdalia.myanapec.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;

import org.ixdalia.myanapec.data.SQLiteDB;

public class Ville implements Serializable {

	public String optVille() {
		return ville;
	}



	public void setVille(String ville) {
		this.ville = ville;
	}

	private static final long serialVersionUID = 1L;
	private String ville;
	
	public Ville() {
	}

	public Ville(String ville) {
		this.ville = ville;
	}

	@Override
	public String toString() {
		return "Ville [ville=" + ville + "]";
	}

	/**
	 * Each call adds a row, so saving the same name twice stores it twice.
	 */
	public void save() {
		ContentValues values = new ContentValues();
		values.put("ville", this.ville);
		SQLiteDB
				.getInstance()
				.getWritableDatabase()
				.insert("villes", null,
						values);
	}

	public static ArrayList<Ville> getAll() {
		ArrayList<Ville> villes = new ArrayList<Ville>();

		SQLiteDatabase db = SQLiteDB
				.getInstance()
				.getWritableDatabase();
		Cursor curs = db.query("villes",
				new String[] { "ville" },
				null, null, null, null, null);
		// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		curs.moveToFirst();
		while (!curs.isAfterLast()) {
			villes.add(new Ville(curs.getString(0)));
			curs.moveToNext();
		}
		curs.close();

		return villes;
	}

	public static void truncate() {
		SQLiteDB
				.getInstance()
				.getWritableDatabase()
				.delete("villes", null, null);
	}

}
