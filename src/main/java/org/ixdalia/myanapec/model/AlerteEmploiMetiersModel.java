/*
 * Stores job alert entries as rows of the alertes_emploi table, each an integer id and a job name,
 * through the shared database helper returned by SQLiteDB.getInstance(). save inserts the current
 * fields. getAll reads every row, getIdByJob finds rows by name, getJobName turns one id back into
 * a name, and truncate empties the table.
 */
package org.ixdalia.myanapec.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import org.ixdalia.myanapec.data.SQLiteDB;

public class AlerteEmploiMetiersModel {

	private int ID;
	private String EMPLOI_METIER;

	public AlerteEmploiMetiersModel() {
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public AlerteEmploiMetiersModel(int ID, String eMPLOI_METIER) {
		super();
		this.ID = ID;
		EMPLOI_METIER = eMPLOI_METIER;
	}

	@Override
	public String toString() {
		return "AlerteEmploiMetiersModel [ID=" + ID + ", EMPLOI_METIER=" + EMPLOI_METIER + "]";
	}

	public String getEMPLOI_METIER() {
		return EMPLOI_METIER;
	}

	public void setEMPLOI_METIER(String eMPLOI_METIER) {
		EMPLOI_METIER = eMPLOI_METIER;
	}

	/** INSERT ROW INTO DATA BASE **/
	public void save() {
		SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();

		// ID is an int, so an object built with the no-arg constructor and never given an id is
		// inserted with id 0.
		values.put("id", ID);
		values.put("emploi_metier", EMPLOI_METIER);

		// insert reports failure by returning -1 instead of throwing, and save returns nothing, so
		// a rejected row completes without any signal.
		db.insert("alertes_emploi", null, values);

	}

	/** RETREIVE DATA FROM DATA BASE **/
	public static ArrayList<AlerteEmploiMetiersModel> getAll() {

		ArrayList<AlerteEmploiMetiersModel> alertesEmploi = new ArrayList<>();

		SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();

		String[] fields = new String[] { "id", "emploi_metier" };
		Cursor cursor = db.query("alertes_emploi", fields, null, null, null, null, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			alertesEmploi.add(new AlerteEmploiMetiersModel(cursor.getInt(0), cursor.getString(1)));
			cursor.moveToNext();
		}
		cursor.close();
		return alertesEmploi;
	}

	public static ArrayList<AlerteEmploiMetiersModel> getIdByJob(String value) {
		ArrayList<AlerteEmploiMetiersModel> alertesEmploi = new ArrayList<>();

		// A null or empty value skips the query entirely and yields an empty list; otherwise the
		// value is bound through the ? placeholder.
		if (!TextUtils.isEmpty(value)) {
			SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();

			String[] fields = new String[] { "id", "emploi_metier" };

			// COLLATE NOCASE folds only ASCII letters, so "comptable" matches a stored "COMPTABLE"
			// but accented letters must match exactly.
			String where = "emploi_metier=? COLLATE NOCASE";

			Cursor cursor = db.query("alertes_emploi", fields, where, new String[] { value }, null, null, null);

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				alertesEmploi.add(new AlerteEmploiMetiersModel(cursor.getInt(0), cursor.getString(1)));
				cursor.moveToNext();
			}

			cursor.close();
		}
		return alertesEmploi;
	}

	public static String getJobName(int job) {
		String name = "";
		SQLiteDatabase db = SQLiteDB.getInstance().getReadableDatabase();
		String[] fields = new String[] { "id", "emploi_metier" };
		
		// For job 12 the clause reads id = '12'; the int is written into the text because no
		// argument array is passed.
		String where = "id = '" + job + "'";
		
		Cursor cursor = db.query("alertes_emploi",fields,where,null,null,null,null);
		
		cursor.moveToFirst();
		
		// isFirst is false on an empty cursor, so an unknown id returns ""; with several matching
		// rows only the first one's name is read.
		if(cursor.isFirst()){
			name = cursor.getString(1);
		}
		
		cursor.close();
		
		return name;
	}
	
	/** DELETE ALL ALERT FROM DATA BASE ***/
	public static void truncate(){
		SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();
		db.delete("alertes_emploi", null, null);
	}
}
