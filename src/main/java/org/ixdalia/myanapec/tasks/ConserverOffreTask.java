/*
 * Asks the server to keep an offer for a job seeker and reports the outcome. The request is a GET
 * on a URL built from both ids, and its JSON reply is parsed in the background. The reply's
 * "Message" is shown as a toast and its "Action" flag is passed to setSuccess. The dialog opened
 * in onPreExecute is cancelled in onPostExecute whatever the result.
 */
package org.ixdalia.myanapec.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONException;
import org.json.JSONObject;

public class ConserverOffreTask extends CompletionTask {
	
	String json;
	JSONObject root;
	
	ProgressDialog progress;
	
	boolean IsConnexion = false;
	boolean  isData = false;
	boolean  isCatch = false;

	String tag;
	Activity context;
	String id_offre;
	String id_chercheur;

	public ConserverOffreTask(Activity context, String id_offre, String id_chercheur, CompletionTask.Callback callback) {
		super(callback);
		this.context = context;
		this.id_offre = id_offre;
		this.id_chercheur = id_chercheur;
	}

    /**
     * Same as the four-argument constructor with a null callback.
     */
    public ConserverOffreTask(Activity context, String id_offre, String id_chercheur) {
		this(context, id_offre, id_chercheur, null);
	}
	
	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(context, context.getResources().getString(R.string.patienter), context.getResources().getString(R.string.chargement));
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		 if (ConnectivityUtil.isOnline(context))
		    {
			   System.out.println("connexion");
			   IsConnexion = true;
			   
			   // For id_offre "12" and id_chercheur "7", the request goes to URL_CONSERVER_OFFRE
			   // followed by "12/7/index".
			   json = Functions.getHttpGet(URLS.URL_CONSERVER_OFFRE+id_offre+"/"+id_chercheur+"/index");
			   System.out.println("json retour ==>"+json);
			  
			 try {
				
				 root = new JSONObject(json);
			 
				} catch (JSONException e) {
					isCatch = true;
					
				}
			  
		    }
		 else
		 {
			 IsConnexion = false;
		 }
		 return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (!IsConnexion) 
		{
			Toast.makeText(context, "Merci de vérifier votre connexion Internet", Toast.LENGTH_SHORT).show();
		}
		else 
		{
			if (isCatch)
			{
				Toast.makeText(context, "Un problème est survenu", Toast.LENGTH_SHORT).show();
			}
			else 
			{
				try {
					// getString throws when "Message" is absent, which skips setSuccess. A missing
					// "Action" is passed as false.
					Toast.makeText(context, root.getString("Message"), Toast.LENGTH_SHORT).show();
					setSuccess( root.optBoolean("Action", false) );
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		progress.cancel();
		
		super.onPostExecute(result);
	}

}
