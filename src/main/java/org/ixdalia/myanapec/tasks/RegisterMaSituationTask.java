/*
 * Sends a job seeker's updated situation to the server and shows the result in a toast. The
 * constructor takes the seeker id and the raw status and cancellation choices. doInBackground
 * converts both through Mapping, posts them to the URL ending in the id, and keeps the parsed
 * reply in root. onPostExecute shows a connection toast when offline, the reply's Message when
 * isData is set, and a generic problem toast when isCatch is set, then closes the dialog.
 */
package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.data.Mapping;
import org.ixdalia.myanapec.model.MaSituationModel;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterMaSituationTask extends AsyncTask<Void, Void, Void> {
	
	/**
	 * Mapped status value for which a cancellation reason is sent.
	 */
	private static final String USER_STATUS_RECHERCHE_KEY = "Recherche";

	/**
	 * Attributes
	 */
	FragmentActivity context;
	ProgressDialog progress;
	String json;
	ArrayList<MaSituationModel> masituationArray = new ArrayList<MaSituationModel>() ;			
	boolean IsConnexion = false ;				
	boolean isData = false ;
	boolean isCatch = false;
	boolean IsExpired = false;
	String id;
	String status;
	String annulation;
	JSONObject root;
	/**
	 * Constructor
	 *
	 * @param context
	 */
	public RegisterMaSituationTask(FragmentActivity context,String id,String status ,String annulation){
		this.context = context ;
		this.id = id ;
		this.status = status;
		this.annulation = annulation;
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
			System.out.println("ID : "+id);
			String annulationValue = Mapping.getAnnulationValues(context, annulation);
			String statusValue = Mapping.getStatusValues(context, status);
			List<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("data[Chercheur][id]", id));
			p.add(new BasicNameValuePair("status", statusValue));
			// Only the Recherche status carries a cancellation value; for any other status the
			// field is still sent, but empty, so annulationValue is computed and then dropped.
			if (!USER_STATUS_RECHERCHE_KEY.equals(statusValue)) {
				p.add(new BasicNameValuePair("annulation","")); 
			}
			else {
				p.add(new BasicNameValuePair("annulation",annulationValue));
			}
			try {
				// The id is used twice: as the data[Chercheur][id] field and as the URL suffix.
				json = Functions.post(context, URLS.URL_REGISTER_MA_SITUATION + id, p);
				root = new JSONObject(json);
				System.out.println("--->" + json);
				for (int i=0; i < p.size(); i++ ) {
				    System.out.println("parametre "+ p.get(i).getName() + ": " + p.get(i).getValue());
				}
				// Either "Action" gives a reply whose message is shown, a refusal too. A missing
				// key or an unparsable response sets isCatch instead.
				root.getBoolean("Action");
				// Last statement of the try, so isData and isCatch never end up both true.
				isData = true;
			} catch (Exception e) {
				isCatch = true;
				e.printStackTrace();
			}
		}
		else{
			IsConnexion = false;
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if(!IsConnexion){
			Toast.makeText(context, "Merci de vérifier votre connexion Internet", Toast.LENGTH_SHORT).show();
		}
		if(isData){
			try {
				// Message is read only here on the UI thread; if it is missing, the exception is
				// printed and no message toast appears.
				Toast.makeText(context,root.getString("Message") , Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(isCatch){
			Toast.makeText(context,"Un problème est survenu", Toast.LENGTH_SHORT).show();
		}
		progress.cancel();
		super.onPostExecute(result);
	}

}
