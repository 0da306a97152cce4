/*
 * Loads the news texts and videos for the news screen. Online, doInBackground fetches two JSON
 * feeds, turns each "response" array into model lists, and replaces the cached rows of each model
 * with the new ones. Offline, it loads the cached rows instead, but only when both caches are
 * non-empty. onPostExecute binds the text list to a ListView and the videos to a GridView of the
 * given activity, then closes the progress dialog opened in onPreExecute. isData, IsConnexion and
 * isCatch carry the outcome from the background thread to the UI thread.
 */
package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.ActualiteTextAdapter;
import org.ixdalia.myanapec.adapter.Actualites_videos_adapter;
import org.ixdalia.myanapec.model.ActualitesTextModel;
import org.ixdalia.myanapec.model.ActualitesVideoModel;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActualitesTask extends AsyncTask<Void, Void, Void> {
	ProgressDialog progress;

	int codeOnly;
	String messageOnly ="";
	/**
	 * These start as empty strings, so if a download throws, parsing below fails with a caught
	 * JSONException and leaves the matching root object null.
	 */
	String jsonResultatsText ="";
	String jsonResultatsVideo ="";
	JSONObject rootJsonResText; 
	JSONObject rootJsonResVideo;
	boolean isData=false;
	boolean IsConnexion = false;
	boolean isCatch=false;
	
	FragmentActivity context;
	/**
	 * Filled by doInBackground and read by onPostExecute; offline they are replaced by the lists
	 * loaded from the cache.
	 */
	ArrayList<ActualitesTextModel> actuTextArray = new ArrayList<ActualitesTextModel>();
	ArrayList<ActualitesVideoModel> actuVideoArray = new ArrayList<ActualitesVideoModel>();
	ArrayList<String> listPictureArticle;
	String tag;

	public ActualitesTask(FragmentActivity context,String tag) {
		this.context = context;
		this.tag=tag;
	}

	protected void onPostExecute(Void result) {
		// isData is true both for fresh data and for cached data loaded while offline. In the
		// offline case the adapters still fill the views, and a toast asks the user to check the
		// connection.
		if(isData){
		ActualiteTextAdapter actuTextAdapter = new ActualiteTextAdapter(context, actuTextArray);
		ListView resultatText_List = (ListView) context.findViewById(R.id.lv_actu_list);
		resultatText_List.setAdapter(actuTextAdapter);
		actuTextAdapter.notifyDataSetChanged();

		Actualites_videos_adapter actuVideoAdapter = new Actualites_videos_adapter(context, actuVideoArray);
		GridView resultatVideo_List = (GridView) context.findViewById(R.id.gv_Actualites_videos);
		resultatVideo_List.setAdapter(actuVideoAdapter);
		actuVideoAdapter.notifyDataSetChanged();
		
		
		if(IsConnexion==false){
			Toast.makeText(context,"Merci de vérifier votre connexion Internet", Toast.LENGTH_SHORT).show();
			Log.d(tag, "::Not Connected::");
		}

		}
		else{
			// Reached when nothing could be loaded, whether offline with an empty cache or online
			// with a failed download or parse.
			Toast.makeText(context,"Aucun résultat", Toast.LENGTH_LONG).show();
			Log.d(tag, "::Connected::");
		}
		
		if(isCatch==true){
			Log.d(tag, "::isCatch:: Un problème est survenu" );
		}
		progress.cancel();
		super.onPostExecute(result);
	}

	protected void onPreExecute() {
		progress = ProgressDialog.show(context,
				context.getResources().getString(R.string.patienter),
				context.getResources().getString(R.string.chargement));
		super.onPreExecute();
	}

	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	protected Void doInBackground(Void... params) {

		if (ConnectivityUtil.isOnline(context)) {
			System.out.println("connexion");
			IsConnexion = true;
					
			try {
				jsonResultatsText = Functions.getHttpGet(URLS.URL_ACTUALITES_TEXT);
				jsonResultatsVideo = Functions.getHttpGet(URLS.URL_ACTUALITES_VIDEOS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			try {
				rootJsonResText = new JSONObject(jsonResultatsText);
				rootJsonResVideo = new JSONObject(jsonResultatsVideo);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				
// Both feeds must have parsed. get throws if "response" is absent, and that JSONException is
// caught below, setting isCatch before anything is parsed or saved.
if(rootJsonResText != null && rootJsonResVideo != null && rootJsonResText.get("response")!=null){				
				JSONArray articleNews = rootJsonResText.getJSONArray("response");
				

				JSONArray videoNews = rootJsonResVideo.getJSONArray("response");
				

				System.out.println("connexion + parsing");
				
				for (int i = 0; i < articleNews.length(); i++) {
					JSONObject jsObj = articleNews.getJSONObject(i);
					ActualitesTextModel actuTextMod = new ActualitesTextModel();
					actuTextMod.setTitle(jsObj.optString("title"));
					actuTextMod.setBody(jsObj.optString("body"));
					actuTextMod.setDate(jsObj.optString("date"));
					
					// A new list is made for each article so each model keeps its own pictures; an
					// article without a "picture" array gets an empty list.
					listPictureArticle = new ArrayList<String>();
					if(jsObj.optJSONArray("picture")!=null){
					int len = jsObj.optJSONArray("picture").length();
					for (int j=0;j<len;j++){
						listPictureArticle.add(jsObj.optJSONArray("picture").get(j).toString());
					}
					}
					actuTextMod.setPicture(listPictureArticle);

					actuTextArray.add(actuTextMod);

					System.out.println(actuTextArray.size());
				}
				
				for (int y = 0; y < videoNews.length(); y++) {
					JSONObject jsObjVideo = videoNews.getJSONObject(y);
					ActualitesVideoModel actuVideoMod = new ActualitesVideoModel();
					actuVideoMod.setVideoId(jsObjVideo.optString("video_id"));
					actuVideoMod.setTitle(jsObjVideo.optString("title"));
					actuVideoMod.setImage(jsObjVideo.optString("image"));
					actuVideoMod.setDuration(jsObjVideo.optString("duration"));
					

					actuVideoArray.add(actuVideoMod);

					System.out.println(actuVideoArray.size());
				}

				

				// The old cache rows of a kind are deleted only when the new feed gave at least
				// one item, so an empty feed keeps what was cached before.
				if (actuTextArray != null && actuTextArray.size() > 0) {
					System.out.println("connexionText + data not null");
					ActualitesTextModel.truncate();
					for (ActualitesTextModel actuTextSeule : actuTextArray) {
						System.out.println("save data");
						actuTextSeule.save();
					}
				}

				if (actuVideoArray != null && actuVideoArray.size() > 0) {
					System.out.println("connexionVideo + data not null");
					ActualitesVideoModel.truncate();
					for (ActualitesVideoModel actuVideoSeule : actuVideoArray) {
						System.out.println("save data");
						actuVideoSeule.save();
					}
					
					Log.d(tag,"getMessage : "+rootJsonResVideo.getString("response"));
				}

			
				
				isData=true;
				return null;
			}} catch (JSONException e) {
				isCatch=true;
				e.printStackTrace();
			}

		} else {
			IsConnexion = false;
			// Cached data is used only when both tables hold rows; if either is empty nothing is
			// shown, even if the other has rows.
			if ((ActualitesTextModel.getAll() != null && ActualitesTextModel.getAll().size() > 0) && (ActualitesVideoModel.getAll() != null && ActualitesVideoModel.getAll().size() > 0)) {
				System.out.println("Pas de connexion + data cached");
					actuTextArray = ActualitesTextModel.getAll();
					actuVideoArray = ActualitesVideoModel.getAll();
					isData=true;
				
				
			} else {
					System.out.println("Pas de connexion + data not available");
					isData=false;

			}
		}

		return null;
	}

	
}
