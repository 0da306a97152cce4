/*
 * Loads the latest job offers for the home list, either as a fresh first page or, in next mode, as
 * the following page, and keeps them in the DerniereOffresModel store. Online, doInBackground
 * downloads and parses the "Offre" array; offline, it falls back to the stored offers.
 * onPostExecute reloads the whole store into the list's existing adapter, records the next-page
 * link and enables or disables loading more. Next mode requests the "next" value saved at the end
 * of the previous run, so pages must be fetched in order.
 */
package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.Accueil_adapter;
import org.ixdalia.myanapec.model.DerniereOffresModel;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.Tools;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DerniereOffresAccueilTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = DerniereOffresAccueilTask.class.getSimpleName();

    JSONObject root;
    String tag;
    ProgressDialog progress;
    boolean IsConnexion = false;
    boolean  isData = false;
    boolean  isCatch = false;
    int pos;
    ArrayList<DerniereOffresModel> offresArray = new ArrayList<>();
    FragmentActivity context;
    /**
     * When next is true, the request follows the stored next-page path and the stored offers are
     * kept rather than replaced. pos is the row the list moves to afterwards.
     */
    boolean next;

    public DerniereOffresAccueilTask(FragmentActivity context, String tag) {
        super();
        this.context = context;
        this.tag = tag;
    }

    public DerniereOffresAccueilTask(FragmentActivity context, String tag, boolean next, int pos) {
        super();
        this.context = context;
        this.tag = tag;
        this.next = next;
        this.pos = pos;
    }

    @Override
    protected void onPreExecute() {
        progress = ProgressDialog.show(context, context.getResources().getString(R.string.patienter), context.getResources().getString(R.string.chargement));
        super.onPreExecute();
    }

	 @Override
		protected Void doInBackground(Void... params) {
		 if (ConnectivityUtil.isOnline(context)) {
			 IsConnexion = true;
			 String json;
             if (next) {
                 // The path saved by an earlier run is appended to BASE_URL_IXDALIA. With nothing
                 // saved yet, the default "" requests the base URL alone; after the last page, the
                 // saved "#" is appended.
                 json = Functions.getHttpGet(URLS.BASE_URL_IXDALIA + Tools.readByApp(context, "next", ""));
             }else {
                 json = Functions.getHttpGet(URLS.URL_DERNIERE_OFFRE);
             }
			 System.out.println("json retour ==>" + json);
			 try {
				   root = new JSONObject(json);
				 // getJSONArray throws when "Offre" is missing, so nothing is saved and isData
				 // stays false.
				 JSONArray offres = root.getJSONArray("Offre");

				 Log.d(TAG, "connexion + parsing offres au nombre de: "+offres.length());
				 for (int i = 0; i < offres.length(); i++){
					 JSONObject obj = offres.getJSONObject(i);

					 DerniereOffresModel o = new DerniereOffresModel();
					 o.setId(obj.optString("id"));
					 o.setRef_offre(obj.optString("ref_offre"));
					 o.setDate_offre(obj.optString("date_offre"));
					 o.setIntitule_poste(obj.optString("intitule_poste"));
					 o.setEntreprise(obj.optString("entreprise"));
					 o.setLieu_travail(obj.optString("lieu_travail"));

					 offresArray.add(o);
				 }

				 // With an empty array the store is left unchanged, in both refresh and next mode.
				 if (offresArray != null && offresArray.size() > 0){
                     // Delete data only via refresh and not lazzy load
                     if (!next) {
                         DerniereOffresModel.truncate();
                     }
					 for (DerniereOffresModel offre : offresArray) {
						 offre.save();
					 }
				 }

				 isData = true;

			    } catch (JSONException e) {
				   e.printStackTrace();

				isCatch = true;
			}
		}
		else
		{
			 IsConnexion = false;

			ArrayList<DerniereOffresModel> lesOffres = DerniereOffresModel.getAll();
			if (lesOffres != null && lesOffres.size() > 0){
				Log.d(TAG, "Use of cached offres. Nbr="+lesOffres.size());
				offresArray = lesOffres;
				isData = true;
			}else {
				Log.d(TAG, "data not available");
				isData = false;
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		if (isData)
		{
            ListView accueil_List = (ListView) context.findViewById(R.id.lv_accueil_list);
            // The list must already carry an Accueil_adapter, because this task only replaces that
            // adapter's data.
            Accueil_adapter adapter = (Accueil_adapter) accueil_List.getAdapter();

            // The full store is shown rather than offresArray, so in next mode the new page
            // appears together with the rows saved by earlier pages.
            ArrayList<DerniereOffresModel> lesOffres = DerniereOffresModel.getAll();
            adapter.setData(lesOffres);
            if (IsConnexion) {
                if (next) {
                    // Moves the list to row pos once the appended page is loaded.
                    accueil_List.setSelection(pos);
                }
                // root is non-null here, because isData together with IsConnexion means the JSON
                // above was parsed.
                JSONObject paginate = root.optJSONObject("paginate");
                if (paginate != null) {
                    // A missing or null link marks the last page.
                    String nextPath = paginate.isNull("next") ? "#" : paginate.optString("next");
                    if(nextPath != null) {
                        Tools.saveByApp(context, "next", nextPath);
                    }
                }
                adapter.setLoadMoreDataEnabled(true);
            } else {
                adapter.setLoadMoreDataEnabled(false);
                Toast.makeText(context, context.getResources().getString(R.string.text_content_connexion_internet_perdue), Toast.LENGTH_SHORT).show();
            }
		}
		else
		{
			// This is reached offline without stored offers, and also after a parse failure, which
			// adds the toast below.
			Toast.makeText(context, context.getResources().getString(R.string.text_content_connexion_internet_perdue), Toast.LENGTH_SHORT).show();
		}

		if (isCatch)
		{
			Toast.makeText(context, context.getResources().getString(R.string.text_content_probleme_survenu), Toast.LENGTH_SHORT).show();
		}

		progress.cancel();
		super.onPostExecute(result);
	}
}
