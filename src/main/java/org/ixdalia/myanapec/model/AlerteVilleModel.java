/*
 * Stores alert cities as rows of the alertes_villes table, each with an integer id, a city name
 * and a region id. save inserts the three fields, and getAll returns every row as objects.
 * getIdByCity matches a name ignoring ASCII case, getCityName maps an id back to its name, and
 * truncate clears the table.
 */
package org.ixdalia.myanapec.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import org.ixdalia.myanapec.data.SQLiteDB;

public class AlerteVilleModel {

	private int ID;
	private String VILLE;
	/**
	 * Region key kept next to each city; none of the queries here filter or sort on it.
	 */
	private int REGION_ID;

	public AlerteVilleModel() {
	}

	public int optID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String optVILLE() {
		return VILLE;
	}

	public void setVILLE(String vILLE) {
		VILLE = vILLE;
	}

	public AlerteVilleModel(int iD, String vILLE, int rEGION_ID) {
		super();
		ID = iD;
		VILLE = vILLE;
		REGION_ID = rEGION_ID;
	}

	@Override
	public String toString() {
		return "AlerteVilleModel [ID=" + ID + ", VILLE=" + VILLE + ", REGION_ID=" + REGION_ID + "]";
	}

	public int optREGION_ID() {
		return REGION_ID;
	}

	public void setREGION_ID(int rEGION_ID) {
		REGION_ID = rEGION_ID;
	}

	/** INSERT ROW INTO DATA BASE **/
	public void save() {
		SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("id", ID);
		values.put("ville", VILLE);
		values.put("region_id", REGION_ID);

		db.insert("alertes_villes", null, values);
	}

	public static ArrayList<AlerteVilleModel> getAll() {
		ArrayList<AlerteVilleModel> alertesVilles = new ArrayList<>();

		SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();

		String[] fields = new String[] { "id", "ville", "region_id" };
		Cursor cursor = db.query("alertes_villes", fields, null, null, null, null, null);

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			// Columns are read by position, so the order in fields (id, ville, region_id) has to
			// match the constructor's argument order.
			alertesVilles.add(new AlerteVilleModel(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
			cursor.moveToNext();
		}

		cursor.close();

		return alertesVilles;
	}

	public static ArrayList<AlerteVilleModel> getIdByCity(String value) {
		ArrayList<AlerteVilleModel> alertesVilles = new ArrayList<>();

		if (!TextUtils.isEmpty(value)) {
			SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();
			String[] fields = new String[] { "id", "ville", "region_id" };
			// With NOCASE, "lyon" matches a stored "Lyon"; an empty or null value never reaches
			// this query.
			String where = "ville = ? COLLATE NOCASE";
			Cursor cursor = db.query("alertes_villes", fields, where, new String[] { value }, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				alertesVilles.add(new AlerteVilleModel(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return alertesVilles;
	}

	public static String getCityName(int city) {
		String name = "";
		SQLiteDatabase db = SQLiteDB.getInstance().getReadableDatabase();
		String[] fields = new String[] { "id", "ville", "region_id" };
		// For city 75 the clause reads id = '75'.
		String where = "id = '" + city + "'";
		Cursor cursor = db.query("alertes_villes", fields, where, null, null, null, null);
		
		cursor.moveToFirst();
		
		// An empty result keeps isFirst false, so an unknown id yields "" rather than null.
		if(cursor.isFirst()){
			name = cursor.getString(1);
		}
		
		cursor.close();
		
		return name;
	}
	
	public static void truncate() {
		SQLiteDatabase db = SQLiteDB.getInstance().getWritableDatabase();
		// A null where clause makes delete remove every row of alertes_villes.
		db.delete("alertes_villes", null, null);
	}
}
