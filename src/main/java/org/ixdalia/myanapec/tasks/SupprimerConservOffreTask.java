/*
 * Requests the conservation-removal URL with the offer id appended and shows the reply's Message.
 * It then passes the reply's Action flag to CompletionTask through setSuccess. The two-argument
 * constructor passes a null callback to the superclass.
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

public class SupprimerConservOffreTask extends CompletionTask  {
	Activity context ;
	ProgressDialog progress;
	String json;
	JSONObject root;
	String tag ;
	boolean IsConnexion = false ;				
	boolean isData = false ;
	boolean isCatch = false;
	String id_offre ;
	String id_chercheur ;
	
	public SupprimerConservOffreTask(Activity context,String id_offre,Callback callback){
		super(callback);
		this.context = context ;
		this.id_offre = id_offre ;
	}
	
	public SupprimerConservOffreTask(Activity context,String id_offre){
		this(context,id_offre,null);
	}
		
	@Override
	protected void onPreExecute() {	
		progress = ProgressDialog.show(context,context.getResources().getString(R.string.patienter),context.getResources().getString(R.string.chargement));		
		super.onPreExecute();
	}
	@Override
	protected Void doInBackground(Void... params) {
		if(ConnectivityUtil.isOnline(context)){
			System.out.println("connexion");
			IsConnexion = true;
			json = Functions.getHttpGet(URLS.URL_SUPPRIMER_CONSERVATION_OFFRE+id_offre);
			System.out.println("json retour ==>" + json);

			try {
				root = new JSONObject(json);

			} catch (JSONException e) {

				// root stays null here, and onPostExecute checks isCatch before it would read
				// root.
				isCatch = true;
			}
		}
		else{
			IsConnexion = false;
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// Neither the offline branch nor the isCatch branch calls setSuccess.
		if(!IsConnexion){
			Toast.makeText(context,"Merci de vérifier votre connexion Internet", Toast.LENGTH_SHORT).show();
		}
		else{
			if(isCatch){
				Toast.makeText(context,"Un problème est survenu", Toast.LENGTH_SHORT).show();
			}
			else{
				try {
					Toast.makeText(context,root.getString("Message") , Toast.LENGTH_SHORT).show();
					// optBoolean yields false for a missing or non-boolean Action, so such a reply
					// reports failure. A missing Message throws first and skips setSuccess
					// entirely.
					setSuccess(root.optBoolean("Action", false));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
		progress.cancel();
		super.onPostExecute(result);
	}	
}
