/*
 * Sends changes to an existing job alert, identified by id, and reports the server's answer. When
 * online, it posts form fields built from the constructor values. onPostExecute turns the reply's
 * Message into a toast and its Action flag into setSuccess. It shows a toast instead when there is
 * no connection or the call failed.
 */
package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertesEditTask extends CompletionTask {

	FragmentActivity context;

	String json;

	boolean IsConnexion = false;
	boolean isData = false;
	boolean isCatch = false;
	boolean IsExpired = false;
	JSONObject root;

	ProgressDialog progress;

	String id;
	String title;
	String frequence;
	String emploi_id;
	String mot_cle;
	String type_contrat_id;
	String ville_id;

	public AlertesEditTask(FragmentActivity context, String id, String title,
			String frequence, String emploi_id, String mot_cle,
			String type_contrat_id, String ville_id, Callback callback) {
		// Passes the callback on to CompletionTask; the eight-argument constructor sends null.
		super(callback);
		this.context = context;
		this.id = id;
		this.title = title;
		this.frequence = frequence;
		this.emploi_id = emploi_id;
		this.mot_cle = mot_cle;
		this.type_contrat_id = type_contrat_id;
		this.ville_id = ville_id;
	}

	public AlertesEditTask(FragmentActivity context, String id, String title,
			String frequence, String emploi_id, String mot_cle,
			String type_contrat_id, String ville_id) {
		this(context, id, title, frequence, emploi_id, mot_cle,
				type_contrat_id, ville_id, null);

	}

	@Override
	protected void onPreExecute() {
		// demarrage de la notification pendant le traitement
		progress = ProgressDialog
				.show(context, context.getResources().getString(
						R.string.patienter), context.getResources().getString(
						R.string.chargement));

		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		if (ConnectivityUtil.isOnline(context)) {

			System.out.println("connexion");

			IsConnexion = true;

			// construction du tableau pour envoyer les
			// parametres
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			// The alert id selects which record the server updates; the job goes inside
			// AlerteChercheur as emploi_metier_id, and contract type and city are sent only at
			// index 0.
			p.add(new BasicNameValuePair("data[AlerteChercheur][id]", id));
			p.add(new BasicNameValuePair("data[AlerteChercheur][titre]", title));
			p.add(new BasicNameValuePair("data[AlerteChercheur][frequence]",
					frequence));
			p.add(new BasicNameValuePair("data[AlerteChercheur][emploi_metier_id]",
					emploi_id));
			p.add(new BasicNameValuePair("data[AlerteChercheur][mots_cle]",
					mot_cle));
			p.add(new BasicNameValuePair(
					"data[ContratsAlerteChercheur][0][type_contrat_id]",
					type_contrat_id));
			p.add(new BasicNameValuePair(
					"data[VillesAlerteChercheur][0][ville_id]", ville_id));
			try {

				// execution de la requete sur le serveur
				json = Functions.post(context, URLS.URL_ALERTES_EDIT, p);
				System.out.println("--->" + json);

				root = new JSONObject(json);

			} catch (Exception e) {
				isCatch = true;
				e.printStackTrace();
			}

		} else {
			IsConnexion = false;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		// Offline takes precedence: no server message is read, and isCatch stays false because no
		// request was made.
		if (IsConnexion == false) {

			Toast.makeText(
					context,
					"Merci de vérifier votre connexion Internet",
					Toast.LENGTH_SHORT).show();

		} else if (root != null) {

			// obtenir le message de la reponse serveur en rapport avec la
			// modification des alertes

			try {
				// A reply lacking Message throws here, so setSuccess is skipped for that reply.
				Toast.makeText(context, root.getString("Message"),
						Toast.LENGTH_SHORT).show();

				// Action defaults to false when it is absent or not a boolean.
				setSuccess(root.optBoolean("Action", false));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (isCatch) {
			Toast.makeText(context, "Un problème est survenu",
					Toast.LENGTH_SHORT).show();
		}

		// Closes the dialog opened in onPreExecute on every path, after the toasts are queued.
		progress.cancel();
		super.onPostExecute(result);
	}

}
