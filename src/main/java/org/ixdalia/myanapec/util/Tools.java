/*
 * Reads text assets and stores or loads strings, booleans and string arrays through Android shared
 * preferences. Most save and read methods come in two forms. The ByApp forms use one named
 * preferences file shared across the app, while the others use the calling activity's own
 * preferences, so a value must be read with the same form that saved it. Arrays are saved as one
 * string joined by '|' and split back on read.
 */
package org.ixdalia.myanapec.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Tools {

	/**
	 * Reads the whole asset as UTF-8 and appends a newline after every line, the last one
	 * included. A failure to open the asset is logged and rethrown, while a failure during reading
	 * is logged and returns null.
	 */
	public static String readFromAssests(Context mContext, String path)
			throws IOException {
		InputStream is = null;
		BufferedReader reader = null;
		String line = null;
		StringBuilder sb = null;
		Log.v("getdataFromAssets", "getdataFromAssets");
		AssetManager am = mContext.getAssets();
		try {
			is = am.open(path);
		} catch (IOException e) {
			Log.e("get from assets", "Error get from assets" + e.toString());
			throw e;
		}
		// try read the file
		try {
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
			sb = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			String result = sb.toString();
			Log.v("RESULT getStringFromassets", result);
			return result;
		} catch (Exception e) {
			Log.e("log_tag", "Error converting result " + e.toString());
			return null;
		}
	}

	/**
	 * Returns true when the field holds at least one character, so a field of only spaces counts
	 * as not empty.
	 */
	public static boolean isNotEmpty(EditText editText) {
		if (editText.getText().toString().equals("")
				|| editText.getText().toString().length() <= 0)
			return false;
		else
			return true;
	}

	public static void saveByApp(Activity activity, String key, String strToSave) {
		SharedPreferences pref = activity.getSharedPreferences("org.ixdalia.myanapec",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, strToSave);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
	public static void save(Activity activity, String key, String strToSave) {
		SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, strToSave);
		editor.commit();
	}

	public static void saveBooleanByApp(Activity activity, String key, boolean boolToSave) {
		SharedPreferences pref = activity.getSharedPreferences("org.ixdalia.myanapec",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, boolToSave);
		editor.commit();
	}
	/**
	 * Clears only the app-wide file; values saved with save, saveBoolean or saveArray stay in the
	 * activity's preferences.
	 */
	public static void clearPreferences(Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences("org.ixdalia.myanapec", Context.MODE_PRIVATE);
	    pref.edit().clear().commit();
	  }

	public static void saveBoolean(Activity activity, String key, boolean boolToSave) {
		SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, boolToSave);
		editor.commit();
	}

	public static void saveArrayByApp(Activity activity, String key,
			String[] arrayToSave) {
	    String str ="";
		// An item that contains '|' is read back as several items.
		for (String item:arrayToSave){
		       str += item+"|";
		}
		// Drops the trailing '|': {"a","b"} becomes "a|b|" and then "a|b". An empty array gives
		// "", and Math.max keeps the end index at 0 instead of -1.
		str=str.substring(0, Math.max(str.length() - 1, 0));
		saveByApp(activity, key, str);
	}

	public static void saveArray(Activity activity, String key,
			String[] arrayToSave) {
		String str ="";
		for (String item:arrayToSave){
		       str += item+"|";
		}
		str=str.substring(0, Math.max(str.length() - 1, 0));
		save(activity, key, str);
	}

	public static String readByApp(Activity activity, String key, String defaultValue) {
		SharedPreferences pref = activity.getSharedPreferences("org.ixdalia.myanapec",Context.MODE_PRIVATE);
		return pref.getString(key, defaultValue);
	}

	public static String read(Activity activity, String key, String defaultValue) {
		SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
		return pref.getString(key, defaultValue);
	}

	public static boolean readBooleanByApp(Activity activity, String key,
			boolean defaultValue) {
		SharedPreferences pref = activity.getSharedPreferences("org.ixdalia.myanapec",Context.MODE_PRIVATE);
		return pref.getBoolean(key, defaultValue);
	}

	public static boolean readBoolean(Activity activity, String key,
			boolean defaultValue) {
		SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
		return pref.getBoolean(key, defaultValue);
	}

	public static String[] readArrayByApp(Activity activity, String key,
			String[] defaultValue) {
		// An empty stored string returns defaultValue, whether the key is missing or was saved
		// from an empty array or {""}. Otherwise split drops trailing empty items, so {"a","",""}
		// saved as "a||" reads back as {"a"}.
		String str = readByApp(activity, key, "");
		if (!str.equals("")) {
			return str.split("\\|");
		} else {
			return defaultValue;

		}
	}

	public static String[] readArray(Activity activity, String key,
			String[] defaultValue) {
		// Uses the same decoding as readArrayByApp, but reads from the activity's own preferences.
		String str = read(activity, key, "");
		if (!str.equals("")) {
			return str.split("\\|");
		} else {
			return defaultValue;

		}
	}
}
