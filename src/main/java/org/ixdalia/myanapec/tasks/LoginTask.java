/*
 * Signs a job seeker in by posting the identifier and password as form fields, then opens the main
 * menu on success. doInBackground sets IsError for a missing or unreadable response and isRefused
 * when the reply's "Action" is false. On acceptance it stores the "Chercheur" data in the static
 * logins list. onPostExecute reads those flags; on success it starts MainMenuActivity and saves
 * the user's id and cin, which other screens read back, for example through "login_id".
 */
package org.ixdalia.myanapec.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.ixdalia.myanapec.model.Login;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.Tools;
import org.ixdalia.myanapec.util.URLS;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<Void, Void, Void> {

	ProgressDialog progress;

	String cin;
	String password;
	Activity context;
	boolean IsError = false;
	boolean isRefused = false;

	JSONObject root;

	String json;

	/**
	 * The list is static, so it outlives this task; each successful login replaces its content, so
	 * get(0) is the user who logged in last.
	 */
	public static ArrayList<Login> logins = new ArrayList<Login>();

	public LoginTask(Activity context, String cin, String password) {
		this.context = context;
		this.cin = cin;
		this.password = password;

	}

	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(context, context.getResources().getString(R.string.patienter), context
				.getResources().getString(R.string.chargement));
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		try {

			List<NameValuePair> valeursList = new ArrayList<NameValuePair>();

			valeursList.add(new BasicNameValuePair("data[cherch_empl][identifiant]", cin));
			valeursList.add(new BasicNameValuePair("data[cherch_empl][mot_pass]", password));
			valeursList.add(new BasicNameValuePair("rdio", "candidat"));
			try {
				json = Functions.post(context, URLS.URL_LOGIN, valeursList);
				System.out.println("--->" + json);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// A post that threw leaves json null, so it ends as IsError, like a null reply.
			if (json == null) {
				System.out.println("json null ou vide");
				IsError = true;
			} else {

				IsError = false;

				root = new JSONObject(json);
				// getBoolean throws when "Action" is missing, and each getString below throws on a
				// missing field; the outer catch turns both into IsError.
				if (root.getBoolean("Action")) {

					isRefused = false;

					JSONObject object = root.getJSONObject("Chercheur");
					Login login = new Login();

					login.setId(object.getString("id"));
					login.setCin(object.getString("cin"));
					login.setNom_candidat(object.getString("nom_candidat"));
					login.setPrenom(object.getString("prenom"));

					logins.clear();
					logins.add(login);
				} else
				{
					// A readable reply with "Action" false is a refusal; onPostExecute then shows
					// the server's message rather than the web-service error.
					isRefused = true;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// an unreadable response must not be taken for a successful login
			IsError = true;
		}

		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		progress.cancel();
		if (!IsError) {
			if (!isRefused) {
				Intent intentConnexion = new Intent(context, MainMenuActivity.class);
				intentConnexion.putExtra("isPublic", false);
				context.startActivity(intentConnexion);
				// Only reached when the login was accepted, so logins.get(0) is the entry just
				// added.
				Tools.saveByApp(context, "login_id", logins.get(0).getId());
				Tools.saveByApp(context, "login_cin", logins.get(0).getCin());

			} else
				try {
					Toast.makeText(context, root.getString("Message"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {

					// Shown when a refusal reply carries no "Message" key.
					Toast.makeText(context, "Merci de v\u00e9rifier les param\u00e8tres envoy\u00e9s", Toast.LENGTH_SHORT).show();
				}
		} else {
			Toast.makeText(context, "Erreur retour web service", Toast.LENGTH_SHORT).show();
		}
		System.out.println(logins);
		super.onPostExecute(result);
	}
}
