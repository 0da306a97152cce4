/*
 * Stores contract type labels as rows of the alertes_contrat table, each an integer id and a
 * label. save inserts one row from the fields, and getAll rebuilds one object per row.
 * getIdByContrat finds rows whose label matches ignoring ASCII case, getContratName maps an id
 * back to its label, and truncate deletes all rows.
 */
package org.ixdalia.myanapec.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import org.ixdalia.myanapec.data.SQLiteDB;

public class AlerteTypeContrat {

	private int ID;
	private String LIBELLE_TYPE_CONTRAT;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getLIBELLE_TYPE_CONTRAT() {
		return LIBELLE_TYPE_CONTRAT;
	}

	public void setLIBELLE_TYPE_CONTRAT(String lIBELLE_TYPE_CONTRAT) {
		LIBELLE_TYPE_CONTRAT = lIBELLE_TYPE_CONTRAT;
	}

	@Override
	public String toString() {
		return "AlerteTypeContrat [ID=" + ID + ", LIBELLE_TYPE_CONTRAT=" + LIBELLE_TYPE_CONTRAT + "]";
	}

	public AlerteTypeContrat(int iD, String lIBELLE_TYPE_CONTRAT) {
		super();
		ID = iD;
		LIBELLE_TYPE_CONTRAT = lIBELLE_TYPE_CONTRAT;
	}

	public AlerteTypeContrat() {

	}

	/** INSERT ROW INTO DATA BASE **/
	public void save() {
		SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();

		// ID defaults to 0 when the no-arg constructor is used and setID is never called, and that
		// 0 is what gets inserted.
		values.put("id", ID);
		values.put("libelle_type_contrat", LIBELLE_TYPE_CONTRAT);

		// A failed insert returns -1 rather than throwing, and save passes nothing back, so the
		// caller cannot tell whether the row was written.
		db.insert("alertes_contrat", null, values);

	}

	/** RETREIVE DATA FROM DATA BASE **/
	public static ArrayList<AlerteTypeContrat> getAll() {
		ArrayList<AlerteTypeContrat> alertesContrat = new ArrayList<>();
		SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();

		String[] fields = new String[] { "id", "libelle_type_contrat" };

		Cursor cursor = db.query("alertes_contrat", fields, null, null, null, null, null);

		cursor.moveToFirst();

		// On an empty table the cursor is already after the last row once moveToFirst runs, so the
		// loop body never executes and an empty list is returned.
		while (!cursor.isAfterLast()) {
			alertesContrat.add(new AlerteTypeContrat(cursor.getInt(0), cursor.getString(1)));
			cursor.moveToNext();
		}

		cursor.close();

		return alertesContrat;
	}

	public static ArrayList<AlerteTypeContrat> getIdByContrat(String value) {
		ArrayList<AlerteTypeContrat> alertesContrat = new ArrayList<>();
		// Null or "" short-circuits to an empty list without opening the database.
		if (!TextUtils.isEmpty(value)) {
			SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();
			String[] fields = new String[] { "id", "libelle_type_contrat" };
			// NOCASE compares ASCII letters without case, so "cdi" finds a row labelled "CDI".
			String where = "libelle_type_contrat = ? COLLATE NOCASE";
			Cursor cursor = db.query("alertes_contrat", fields, where, new String[] { value }, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				alertesContrat.add(new AlerteTypeContrat(cursor.getInt(0), cursor.getString(1)));
				cursor.moveToNext();
			}

			cursor.close();
		}
		return alertesContrat;
	}
	
	public static String getContratName(int contrat) {
		String name = "";
		SQLiteDatabase db = SQLiteDB.getInstance().getReadableDatabase();
		String[] fields = new String[] { "id", "libelle_type_contrat" };
		
		// For contrat 3 the clause becomes id = '3', with the value written straight into the
		// text.
		String where = "id = '" + contrat + "'";
		Cursor cursor = db.query("alertes_contrat", fields, where, null, null, null, null);
		
		cursor.moveToFirst();
		          
		// An id with no row leaves the cursor empty, isFirst returns false and the method returns
		// "".
		if (cursor.isFirst()) {
		    name = cursor.getString(1);
		}

		cursor.close();

		return name;
	}
	
	/** DELETE ALL ALERT FROM DATA BASE ***/
	public static void truncate(){
		SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();
		db.delete("alertes_contrat", null, null);
	}
	
}
