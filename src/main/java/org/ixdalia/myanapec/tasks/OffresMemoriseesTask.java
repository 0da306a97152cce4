/*
 * Fetches a list of offers from the server off the UI thread and fills the memorised-offers
 * ListView of the host activity. A progress dialog opened in onPreExecute stays up until
 * onPostExecute. That method chooses what to show from flags set by doInBackground: IsConnexion
 * for the network check, isData when the whole response parsed, and isCatch when parsing failed.
 * An empty "Offre" array still counts as data and gives an empty list with no toast.
 */
package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.Accueil_adapter;
import org.ixdalia.myanapec.model.DerniereOffresModel;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffresMemoriseesTask extends AsyncTask<Void, Void, Void> {
	
	/**
	 * Attributes
	 */
	FragmentActivity context;
	ProgressDialog progress;
	String json;
	ArrayList<DerniereOffresModel> offresArray = new ArrayList<DerniereOffresModel>() ;			
	boolean IsConnexion = false ;				
	boolean isData = false ;
	boolean isCatch = false;
	/**
	 * Constructor
	 *
	 * @param context
	 */
	public OffresMemoriseesTask(FragmentActivity context){
		this.context = context ;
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
			json = Functions.getHttpGet(URLS.URL_OFFRES_MEMORISEES);
			System.out.println("json retour resultat alerte ==>" + json);
			JSONObject root = null;
			JSONArray offres = null;
			DerniereOffresModel o;
			try {
				root = new JSONObject(json);
				// getJSONArray throws when the root has no "Offre" key or its value is not an
				// array, which leads to isCatch rather than to an empty list.
				offres = root.getJSONArray("Offre");
				System.out.println("connexion + parsing");
				
				for (int i = 0; i < offres.length(); i++)
				{
					JSONObject obj = offres.getJSONObject(i);
					o = new DerniereOffresModel();
					o.setId(obj.optString("id"));
					o.setRef_offre(obj.optString("ref_offre"));
					o.setDate_offre(obj.optString("date_offre"));
					o.setIntitule_poste(obj.optString("intitule_poste"));
					o.setEntreprise(obj.optString("entreprise"));
					o.setLieu_travail(obj.optString("lieu_travail"));
					offresArray.add(o);
					System.out.println(offresArray.size());
				}

				// Set after the loop, so isData and isCatch are never both true.
				isData = true ;
			} catch (JSONException e) {

				isCatch = true;
			}
		}
		else{
			IsConnexion = false;
			System.out.println("pas de connexion + data not available");
			isData = false ;
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if(isData){
		
			Accueil_adapter adapter = new Accueil_adapter(context,offresArray,"");
			ListView offresList =(ListView) context.findViewById(R.id.offres_memorises_listview);

			offresList.setAdapter(adapter);				
			adapter.notifyDataSetChanged();

		}
		else{
			// Offline gives only the connection toast; isCatch can't be set then because parsing
			// never ran.
			if(!IsConnexion){
				Toast.makeText(context,"Merci de vérifier votre connexion Internet", Toast.LENGTH_SHORT).show();
			}
		}
		if(isCatch){
			Toast.makeText(context,"Les données sont indisponibles", Toast.LENGTH_SHORT).show();
		}
		// Closes the dialog in every branch, including after either failure toast.
		progress.cancel();
		super.onPostExecute(result);
	}	

}
