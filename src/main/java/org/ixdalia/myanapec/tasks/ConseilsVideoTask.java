/*
 * Loads the list of video tips and shows it in the gv_Conseils_videos grid. onPreExecute opens a
 * progress dialog. doInBackground either downloads and parses the JSON list, replacing the local
 * ConseilsVideoModel store with it, or, when offline, reads that store back. onPostExecute binds
 * the list that was built and closes the dialog. The flags isData, IsConnexion and isCatch are
 * written on the background thread and read only afterwards in onPostExecute.
 */
package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.Conseils_videos_adapter;
import org.ixdalia.myanapec.model.ConseilsVideoModel;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConseilsVideoTask extends AsyncTask<Void, Void, Void> {
	
	int codeOnly;
	String messageOnly = "" ;
	String jsonResultatsVideo = "";
	JSONObject rootJsonResVideo;
	ProgressDialog progressDiag;
	
	
	/**
	 * isData becomes true once the "response" array was read, even an empty one, or once a
	 * non-empty cache was found offline.
	 */
	boolean isData = false;
	boolean IsConnexion = false;
	boolean isCatch = false;
	
	FragmentActivity context;
    String tag;
    
    ArrayList<ConseilsVideoModel> conseilsVideoArray = new ArrayList<ConseilsVideoModel>();
    

	public ConseilsVideoTask(FragmentActivity context, String tag) {
		super();
		this.context = context;
		this.tag = tag;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (isData) {
			
			Conseils_videos_adapter conseilsVideoAdapter = new Conseils_videos_adapter(context, conseilsVideoArray);
			GridView resultatVideos_List = (GridView) context
					.findViewById(R.id.gv_Conseils_videos);
			resultatVideos_List.setAdapter(conseilsVideoAdapter);
			conseilsVideoAdapter.notifyDataSetChanged();
			
			// Inside the data branch this can only be true on the offline path, so the connection
			// message appears alongside cached videos.
			if (!IsConnexion)
			{
				Toast.makeText(context, "Merci de vérifier votre connexion Internet", Toast.LENGTH_SHORT).show();
				Log.d(tag, "::Not Connected::");
			} 
		}
		
		if (isCatch)
		{
			Log.d(tag, "::isCatch:: Un problème est survenu");
		}
		
		// The dialog is created in onPreExecute and is cancelled here on every outcome.
		progressDiag.cancel();
		super.onPostExecute(result);
	}


	@Override
	protected void onPreExecute() {
		progressDiag = ProgressDialog.show(context, context.getResources().getString(R.string.patienter), context.getResources().getString(R.string.chargement));
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		if (ConnectivityUtil.isOnline(context)) {
			System.out.println("connexion");
			IsConnexion = true;
			//-------------------- l'appel de la méthode HttpGet avec le passage du paramètre URL----
			try {
				// If the request throws, jsonResultatsVideo keeps its initial empty string and the
				// constructor below fails on it. rootJsonResVideo then stays null, so parsing is
				// skipped and isData stays false.
				jsonResultatsVideo = Functions.getHttpGet(URLS.URL_CONSEILS_VIDEOS);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// ---------- Instanciation d'un JSONObject avec le passage du JSON normé----
			try {
				rootJsonResVideo = new JSONObject(jsonResultatsVideo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// ---------- Parsing Video conseils----
			try {
				if (rootJsonResVideo != null)
				{
					// org.json get throws JSONException for a missing key, so an absent "response"
					// key ends in the catch below and sets isCatch.
					if (rootJsonResVideo.get("response") != null)
					{
						JSONArray videoConseils = rootJsonResVideo.getJSONArray("response");
						System.out.println("connexion + parsing");
						for (int y = 0; y <videoConseils.length(); y++) 
						{
							JSONObject jsObjVideo = videoConseils.getJSONObject(y);											
							
							ConseilsVideoModel conseilsVideoMod = new ConseilsVideoModel();

							conseilsVideoMod.setVideoId(jsObjVideo.optString("video_id"));
							conseilsVideoMod.setTitle(jsObjVideo.optString("title"));
							conseilsVideoMod.setImage(jsObjVideo.optString("image"));
							conseilsVideoMod.setDuration(jsObjVideo.optString("duration"));
							
							conseilsVideoArray.add(conseilsVideoMod);
							System.out.println(conseilsVideoArray.size());
						}
						
						// The store is truncated only when at least one video was parsed, so an
						// empty response keeps the previous cache for offline use.
						if (conseilsVideoArray != null && conseilsVideoArray.size() > 0){
							
							System.out.println("connexionVideo + data not null");
							ConseilsVideoModel.truncate();
							for (ConseilsVideoModel conseilsVideoSeule : conseilsVideoArray)
							{
								System.out.println("save data");
								conseilsVideoSeule.save();
							}
							Log.d(tag, "getMessage : "
										+ rootJsonResVideo
												.getString("response"));
						}

						isData = true;
					}
				}
				
			} catch (JSONException e) {
				
			  isCatch = true;
			  e.printStackTrace();
			}
			
			
			
		} 
		else
		{
			IsConnexion = false;

			// Offline, the videos saved by an earlier online run are reused. With none saved,
			// isData stays false and the grid is not rebound.
			if (ConseilsVideoModel.getAll() != null && ConseilsVideoModel.getAll().size() > 0)
			{
				System.out.println("Pas de connexion + data cached");
				conseilsVideoArray = ConseilsVideoModel.getAll();
				isData = true;
			}
			else
			{
				System.out.println("Pas de connexion + data not available");
				isData = false;
			}
		}
		return null;
	}
	

}
