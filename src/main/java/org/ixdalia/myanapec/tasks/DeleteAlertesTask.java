/*
 * Deletes one alert by id on the server and, when the reply parses, removes it from the local
 * Alerte store. It then rebuilds the list shown through AlertesTask's static adapter and list
 * view. The network call and JSON parsing run in doInBackground. onPostExecute turns the flags
 * into toasts and cancels the progress dialog.
 */
package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.Alertes_adapter;
import org.ixdalia.myanapec.model.Alerte;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAlertesTask extends AsyncTask<Void, Void, Void> {

	String json;
	JSONObject root;
	String id;
	
	ProgressDialog progress;
	
	boolean IsConnexion = false;
	boolean  isData = false;
	boolean  isCatch = false;

	FragmentActivity context;
	boolean etat;
	boolean IsExpired = false;
	
	public DeleteAlertesTask(FragmentActivity context, String id) {
		super();
		this.context = context;
		this.id = id;
	}
	
	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(context, context.getResources().getString(R.string.patienter), context.getResources().getString(R.string.chargement));
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		try {
			
			if (ConnectivityUtil.isOnline(context))
		    {
				System.out.println("connexion");
				IsConnexion = true;
				
				System.out.println("URL---->"+URLS.URL_ALERTES_DELETE);
				json = Functions.getHttpGet(URLS.URL_ALERTES_DELETE+id);
				System.out.println("json retour ==>"+json);
				// isData becomes true only after the reply parses. A parse error or any other
				// exception jumps to the catch and sets isCatch instead.
				if (json != null)
				{
					root = new JSONObject(json);
					isData = true;
				}			   
			  
		    }
			else
			{
			   IsConnexion = false;
			   isData = false;
			}
	     } catch (Exception e) {
		     isCatch = true;
	     }
         return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (isData)
		{
			try {

				// getString throws when "Message" is missing, which also skips the local delete
				// and the list refresh below.
				Toast.makeText(context, root.getString("Message"), Toast.LENGTH_SHORT).show();
				Alerte.delete_byID(id);
				// AlertesTask.alertes_List must already be assigned, because a new adapter over
				// the remaining alerts is installed on it.
				AlertesTask.adapter = new Alertes_adapter(context,Alerte.getAll());
				AlertesTask.alertes_List.setAdapter(AlertesTask.adapter);
				AlertesTask.adapter.notifyDataSetChanged();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
		{
			// This is reached offline and also after a caught failure, which then shows a second
			// toast below.
			Toast.makeText(context, "Merci de vérifier votre connexion Internet", Toast.LENGTH_SHORT).show();
		}

		if (isCatch)
		{
			Toast.makeText(context, "Un problème est survenu", Toast.LENGTH_SHORT).show();
		}

		progress.cancel();
		super.onPostExecute(result);
	}
}
