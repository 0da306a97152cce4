/*
 * Submits an application for one offer and reports the server's answer in a long toast. The
 * constructor stores the applicant and offer values. doInBackground posts them as form fields and
 * turns the JSON reply into messageResultat. onPostExecute closes the progress dialog and shows
 * that message. No connectivity check is made before the post.
 */
package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PostulerTask extends AsyncTask<Void, Void, Void> {
	
	String cin;
	String chercheurId;
	String motivation;
	String qualifCv ;
	String referOffre ;
	String jsonResultat = "" ;
	String messageOnly ;
	int codeOnly ;
	JSONObject rootJson;
	FragmentActivity context ; 
	ProgressDialog progressPostuler ;
	/**
	 * Used only as the log tag when the server message is logged.
	 */
	String tag;
	/** Shown as is when the post fails or its reply can't be read. */
	String messageResultat = "Un problème est survenu";
	public PostulerTask(FragmentActivity context ,
						String tag,
						String cin,
						String chercheurId,
						String motivation,
						String qualifCv ,
						String referOffre ){
		this.context = context ;
		this.tag = tag ;
		this.cin = cin ;
		this.chercheurId = chercheurId ;
		this.motivation = motivation ;
		this.qualifCv = qualifCv ;
		this.referOffre = referOffre ;
	}
	@Override
	protected void onPostExecute(Void result) {
		progressPostuler.cancel(); 
		Toast.makeText(context,messageResultat ,Toast.LENGTH_LONG).show();
		super.onPostExecute(result);
	}
	@Override
	protected void onPreExecute() {
		progressPostuler = ProgressDialog.show(context,context.getResources().getString(R.string.patienter),context.getResources().getString(R.string.chargement));
		super.onPreExecute();
	}
	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}
	@Override
	protected Void doInBackground(Void... params) {
		// Each constructor value is sent under its own key, for example motivation as commentaire
		// and qualifCv as qualifs.
		List<NameValuePair> valeursList = new ArrayList<NameValuePair>(2);
		valeursList.add(new BasicNameValuePair("cin", cin));
		valeursList.add(new BasicNameValuePair("chercheur_id", chercheurId));
		valeursList.add(new BasicNameValuePair("commentaire", motivation));
		valeursList.add(new BasicNameValuePair("qualifs", qualifCv));
		valeursList.add(new BasicNameValuePair("ref_offre_json", referOffre));
		try {
			// On any exception jsonResultat keeps its initial empty string, which makes the parse
			// below throw and leaves rootJson null.
			jsonResultat = Functions.post(context, URLS.URL_POSTULER,valeursList);
			System.out.println("--->" + jsonResultat);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		
		try {
			rootJson = new JSONObject(jsonResultat);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// unparsable response: nothing to read
		if (rootJson == null) {
			return null;
		}
		try {
			// A missing or non-boolean Action throws here and keeps the default message; so does a
			// missing Message, since the Log.d call reads it before messageResultat is assigned.
			if (rootJson.getBoolean("Action"))
		    {
				Log.d(tag,"getBoolean Action "+rootJson.getString("Message"));
				messageResultat = "Succes: "+rootJson.getString("Message");
				context.getSupportFragmentManager().popBackStack();
		    } 
			else{
				Log.d(tag,"getBoolean Action "+rootJson.getString("Message"));
				messageResultat = "Erreur: "+rootJson.getString("Message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
