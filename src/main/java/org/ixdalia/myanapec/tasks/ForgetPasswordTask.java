/*
 * Sends a password-recovery request built from the CIN, email and phone number, then reports the
 * outcome in a toast. doInBackground performs the GET only when online and records IsConnexion and
 * isCatch, plus root when the reply parses. onPostExecute picks one toast from those flags and
 * then closes the progress dialog shown in onPreExecute.
 */
package org.ixdalia.myanapec.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordTask extends AsyncTask<Void, Void, Void> {

	ProgressDialog progress;

	String cin;
	String email;
	String tel;
	Activity context;
	/**
	 * Stays false when offline, which makes onPostExecute show only the connection toast.
	 */
	boolean IsConnexion = false;
	boolean isCatch = false;

	JSONObject root;
	String json;
	String tag;

	public ForgetPasswordTask(Activity context, String cin, String email, String tel) {
		this.context = context;
		this.cin = cin;
		this.email = email;
		this.tel = tel;

	}

	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(context, context.getResources().getString(R.string.patienter), context
				.getResources().getString(R.string.chargement));
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		if (ConnectivityUtil.isOnline(context)) {
			System.out.println("connexion");
			IsConnexion = true;
			// The phone number goes in the "gsm" query parameter. Each value is URL-encoded.
			json = Functions.getHttpGet(URLS.URL_FORGET_PASSWORD + "?cin=" + Uri.encode(cin) + "&email=" + Uri.encode(email) + "&gsm=" + Uri.encode(tel));
			System.out.println("json retour ==>" + json);
			try {

				root = new JSONObject(json);
			} catch (JSONException e) {
				// Marks a reply that is not a JSON object, so onPostExecute does not read root in
				// that case.
				isCatch = true;
			}
		} else {
			IsConnexion = false;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Checks run in order: offline, then unreadable response, then the server's message. A
		// response without "Message" gets the generic toast.
		if (!IsConnexion) {
			Toast.makeText(context, "Merci de v\u00e9rifier votre connexion Internet", Toast.LENGTH_SHORT).show();
		}
		else
			if (isCatch) {
				Toast.makeText(context, "Un probl\u00e8me est survenu", Toast.LENGTH_SHORT).show();
			} else {
				try {
					// The text under "Message" is shown as the server wrote it.
					Toast.makeText(context, root.getString("Message"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "Un probl\u00e8me est survenu", Toast.LENGTH_SHORT).show();
				}
			}
		progress.cancel();
		super.onPostExecute(result);
	}
}
