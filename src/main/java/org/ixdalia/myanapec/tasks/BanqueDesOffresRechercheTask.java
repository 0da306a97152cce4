/*
 * Runs a job-offer search, or fetches its next page, and appends the results to the adapter
 * already set on lv_resultat_list. The first constructor carries the search criteria; the paging
 * one sets next, so doInBackground instead requests the link last saved under "next". Online, a
 * non-empty page replaces the stored BanqueDesOffresResultatModel rows. Offline, the stored rows
 * are read, but onPostExecute then shows only a connection toast. After an online load,
 * onPostExecute saves the following page link for the next paging call and, when paging, moves the
 * selection to pos.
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
import org.ixdalia.myanapec.adapter.BanqueDesOffresResultat_adapter;
import org.ixdalia.myanapec.model.BanqueDesOffresResultatModel;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.Tools;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BanqueDesOffresRechercheTask extends
        AsyncTask<Void, Void, Void>
{

    private static final String TAG = "BanqueDesOffresRechercheTask";
    /**
     * The criteria are set only by the first constructor; jsonRes holds the raw server reply.
     */
    String tag, motcle, region, entreprise, secteur, ville, jsonRes;
    /**
     * next chooses which request is sent; the other three flags record the outcome for
     * onPostExecute.
     */
    boolean next, IsConnexion = false, isData = false, isCatch = false;
    ProgressDialog progress;
    /**
     * i is the parse loop's index; pos is the row selected after a paging append.
     */
    int i, pos;
    ArrayList<BanqueDesOffresResultatModel> offresArray = new ArrayList<BanqueDesOffresResultatModel>();
    FragmentActivity context;
    /**
     * Kept from doInBackground so that onPostExecute can read its "paginate" object; it is
     * assigned only on the online path.
     */
    private JSONObject rootJson;

    public BanqueDesOffresRechercheTask(FragmentActivity context, String tag,
                                        String motcle, String entreprise, String secteur, String ville, String region)
    {

        this.context = context;
        this.tag = tag;
        this.motcle = motcle;
        this.entreprise = entreprise;
        this.secteur = secteur;
        this.ville = ville;
        this.region = region;

    }

    /**
     * Paging constructor: the criteria stay null and the request uses the link saved under "next";
     * pos is the position selected after the append.
     */
    public BanqueDesOffresRechercheTask(FragmentActivity context, boolean next,
                                        int pos)
    {

        this.context = context;
        this.next = next;
        this.pos = pos;
    }

    @Override
    protected void onPreExecute()
    {
        progress = ProgressDialog
                .show(context,
                        context.getResources().getString(R.string.patienter),
                        context.getResources().getString(R.string.chargement));

        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... arg0)
    {

        if (ConnectivityUtil.isOnline(context))
        {

            System.out.println("connexion");
            IsConnexion = true;

            if (next)
            {
                // With no saved link, readByApp returns "", and the request goes to the base URL
                // alone.
                jsonRes = Functions.getHttpGet(URLS.BASE_URL_IXDALIA
                        + Tools.readByApp(context, "next", ""));
            }
            else
            {
                // Segments take the form "key:value" joined by "/". For motcle "dev", ville "Rabat" and
                // empty entreprise, secteur and region, the path is
                // "motclee:dev/entreprise:/gender:/ville:Rabat/region:". A null criterion is
                // concatenated as "null".
                jsonRes = Functions.getHttpGet(URLS.URL_RECHERCHE_RESULTAT
                        + "motclee:" + motcle + "/" + "entreprise:" + entreprise + "/" + "gender:"
                        + secteur + "/" + "ville:" + ville + "/" + "region:" + region);
            }

            System.out.println("json retour ==>" + jsonRes);

            try
            {

                // A reply that is not a JSON object, or that has no "Offre" array, throws
                // JSONException and ends in the catch below.
                rootJson = new JSONObject(jsonRes);
                JSONArray offres = rootJson.getJSONArray("Offre");

                System.out.println("connexion + parsing");

                for (i = 0; i < offres.length(); i++)
                {

                    JSONObject jsObj = offres.getJSONObject(i);
                    BanqueDesOffresResultatModel oMod = new BanqueDesOffresResultatModel();

                    oMod.setId(jsObj.optString("id"));
                    oMod.setRef_offre(jsObj.optString("ref_offre"));
                    oMod.setDate_offre(jsObj.optString("date_offre"));
                    oMod.setIntitule_poste(jsObj.optString("intitule_poste"));
                    oMod.setEntreprise(jsObj.optString("entreprise"));
                    oMod.setLieu_travail(jsObj.optString("lieu_travail"));

                    offresArray.add(oMod);
                    System.out.println(offresArray.size());

                }

                // Only a non-empty page replaces the stored rows, so an empty result keeps the
                // previous cache.
                if (offresArray != null && offresArray.size() > 0)
                {

                    System.out.println("connexion + data not null");

                    // supression données offres
                    BanqueDesOffresResultatModel.truncate();

                    // insertion des offres
                    for (BanqueDesOffresResultatModel offreSeule : offresArray)
                    {
                        System.out.println("save data");

                        // The table was cleared just before, so the store holds only this page and
                        // not the pages appended so far.
                        offreSeule.save();
                    }

                }

                // Set even for zero offers, so an empty page shows no "Aucun résultat" toast;
                // nothing is appended.
                isData = true;
                return null;

            }
            catch (JSONException e)
            {
                // isData stays false, so onPostExecute shows "Aucun résultat" and also logs the
                // isCatch line.
                isCatch = true;
            }

        }
        else
        {
            // pas de connexion
            IsConnexion = false;

            if ((BanqueDesOffresResultatModel.getAll() != null)
                    && (BanqueDesOffresResultatModel.getAll().size() > 0))
            {
                // si données dans la BD
                System.out.println("pas de connexion + data cached");
                // These rows are loaded, but onPostExecute shows only the connection toast when
                // offline, so they never reach the list.
                offresArray = BanqueDesOffresResultatModel.getAll();
                isData = true;
            }
            else
            {
                // si données non dans la BD
                System.out.println("pas de connexion + data not available");
                isData = false;
            }
        }
        return null;

    }

    @Override
    protected void onPostExecute(Void result)
    {

        if (isData)
        {

            if (IsConnexion)
            {
                try
                {
                    // Stores the link that the next paging instance reads. A missing "paginate" or
                    // "next" key throws, is only printed, and leaves the old link in place. A null
                    // link marks the last page, saved as "#".
                    if (rootJson.getJSONObject("paginate").getString("next") != null)
                    {
                        Tools.saveByApp(context, "next", rootJson.getJSONObject("paginate").isNull("next") ? "#"
                                : rootJson.getJSONObject("paginate").getString("next"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                ListView banqueResultat_List = (ListView) context
                        .findViewById(R.id.lv_resultat_list);
                BanqueDesOffresResultat_adapter banqueAdapter = (BanqueDesOffresResultat_adapter) banqueResultat_List
                        .getAdapter();
                // No adapter is created here, so the list must already hold a
                // BanqueDesOffresResultat_adapter when this task ends, including on a first
                // search.
                banqueAdapter.addData(offresArray);

                // Only a paging load moves the selection; a first search leaves the list position
                // as it is.
                if (next)
                    banqueResultat_List.setSelection(pos);
            }
            else
            {

                Toast.makeText(context,
                        "Merci de vérifier votre connexion Internet",
                        Toast.LENGTH_SHORT).show();
                Log.d(TAG, "::Not Connected::");
            }
        }
        else
        {
            // Reached offline with no stored rows, and also after a parse failure.
            Toast.makeText(context, "Aucun résultat", Toast.LENGTH_LONG).show();
            Log.d(TAG, "::Connected::");
        }

        if (isCatch)
        {
            Log.d(TAG, "::isCatch:: Un problème est survenu");
        }

        // The dialog opened in onPreExecute is closed on every path.
        progress.cancel();
        super.onPostExecute(result);
    }
}
