/*
 * Runs one request that switches an alert on or off. onPreExecute shows a progress dialog.
 * doInBackground sends a GET to the alert-state URL followed by the id and "Activer" or
 * "Desactiver". onPostExecute shows the server's "Message" field as a toast and closes the dialog.
 * Flags set on the background thread tell the UI step which outcome to report.
 */
package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivateDesactivAlerteTask extends AsyncTask<Void, Void, Void> {

	JSONObject root;
	String json;
	ProgressDialog progress;
	FragmentActivity context;
	boolean IsConnexion = false;
	String id;
	boolean etat;
	boolean isData=false;
	boolean isCatch=false;
	boolean IsExpired=false;

	public ActivateDesactivAlerteTask(FragmentActivity context, String id, boolean etat) {
		this.context = context;
		this.id = id;
		this.etat = etat;
	}

	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(context, context
				.getResources().getString(R.string.patienter), context
				.getResources().getString(R.string.chargement));
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (ConnectivityUtil.isOnline(context)) {
				System.out.println("connexion");
				IsConnexion = true;
				System.out.println("URL---->"+URLS.URL_ALERTES_CHANGE_ETAT);
				if (etat) {
					// With id "12" and etat true, the request path ends in "12/Activer".
					json = Functions.getHttpGet(URLS.URL_ALERTES_CHANGE_ETAT + id + "/"
							+ "Activer");
				} else {
					
					json = Functions.getHttpGet(URLS.URL_ALERTES_CHANGE_ETAT + id + "/"
							+ "Desactiver");
				}
				System.out.println("json retour ==>" + json);
				// isData is set only when a body came back and parsed as a JSON object; a parse
				// failure jumps to the catch and leaves it false.
				if (json != null) {
					root = new JSONObject(json);	
					isData=true;
				}
				
			} else {
				IsConnexion = false;
				isData=false;
			}

		} catch (Exception e) {
			isCatch=true;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if(isData){
		try {
			Toast.makeText(context, root.getString("Message"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		}
		else{
			Toast.makeText(context,
					"Merci de vérifier votre connexion Internet", Toast.LENGTH_SHORT).show();
		}
		// A background failure therefore shows two toasts: the connection message above and this
		// one.
		if(isCatch){
			Toast.makeText(context,"Un problème est survenu", Toast.LENGTH_SHORT).show();
		}
		progress.cancel();
		super.onPostExecute(result);
	}
}
