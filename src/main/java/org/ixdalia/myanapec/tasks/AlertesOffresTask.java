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

/**
 * Fetches the next page of an alert's offers and appends it to the list in lv_alerte_result_list.
 */
public class AlertesOffresTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "AlertesOffresTask";
    boolean next;
    boolean IsConnexion = false;
    String tag;
    ProgressDialog progress;
    boolean isData = false;
    boolean isCatch = false;
    int pos;
    ArrayList<DerniereOffresModel> offresArrayAlertes = new ArrayList<DerniereOffresModel>();
    FragmentActivity context;
    JSONObject root;
    String json;

    public AlertesOffresTask(FragmentActivity context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    /**
     * Paging constructor: next true makes doInBackground request the link stored under "nextAlerte",
     * and pos is the list position selected once the page is shown.
     */
    public AlertesOffresTask(FragmentActivity context, String tag, boolean next,
                             int pos) {
        this.context = context;
        this.tag = tag;
        this.next = next;
        this.pos = pos;

    }

    @Override
    protected void onPreExecute() {
        progress = ProgressDialog
                .show(context,
                        context.getResources().getString(R.string.patienter),
                        context.getResources().getString(R.string.chargement));

        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... arg0) {

        if (ConnectivityUtil.isOnline(context)) {

            System.out.println("connexion");
            IsConnexion = true;
            if (next) {
                // The request path is the pagination link that onPostExecute saved under
                // "nextAlerte"; "" is read when none was saved.
                json = Functions
                        .getHttpGet(URLS.BASE_URL_IXDALIA
                                + Tools.readByApp(context, "nextAlerte", ""));
            }

            System.out.println("json retour ==>" + json);

            try {

                root = new JSONObject(json);
                JSONArray offresAlertes = root.getJSONArray("Offre");

                System.out.println("connexion + parsing");

                for (int i = 0; i < offresAlertes.length(); i++) {

                    JSONObject objAlerte = offresAlertes.getJSONObject(i);
                    DerniereOffresModel oAlert = new DerniereOffresModel();
                    oAlert.setId(objAlerte.optString("id"));
                    oAlert.setRef_offre(objAlerte.optString("ref_offre"));
                    oAlert.setDate_offre(objAlerte.optString("date_offre"));
                    oAlert.setIntitule_poste(objAlerte
                            .optString("intitule_poste"));
                    oAlert.setEntreprise(objAlerte.optString("entreprise"));
                    oAlert.setLieu_travail(objAlerte.optString("lieu_travail"));
                    offresArrayAlertes.add(oAlert);
                    System.out.println(offresArrayAlertes.size());
                }

                // Set even when the reply held no offers; nothing is then appended.
                isData = true;

                return null;

            } catch (JSONException e) {
                Log.d(TAG, " ++++++++++> " + e.getMessage());
                isCatch = true;
            }

        } else {
            // pas de connexion
            IsConnexion = false;
            if ((DerniereOffresModel.getAll() != null)
                    && (DerniereOffresModel.getAll().size() > 0)) {
                // si données dans la BD
                System.out
                        .println(context.getResources().getString(
                                R.string.text_content_connexion_internet_perdue)
                                + " data cached");
                // Offline, the cached rows are read; they hold the home list, so onPostExecute
                // appends none of them.
                offresArrayAlertes = DerniereOffresModel.getAll();
                isData = true;
            } else {
                // si données non dans la BD
                System.out
                        .println(context.getResources().getString(
                                R.string.text_content_connexion_internet_perdue)
                                + " data not available");
                isData = false;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        ListView alertesDetailList;
        Accueil_adapter alertesAdapter;

        if (isData && IsConnexion) {
            try {
                // root is only assigned on the online path, which this branch requires. A missing
                // "paginate" or "next" key throws, is only printed, and leaves the previously
                // saved link in place. A null link marks the last page, saved as "#".
                if (root.getJSONObject("paginate").getString("next") != null) {
                    Tools.saveByApp(context, "nextAlerte", root.getJSONObject("paginate").isNull("next") ? "#"
                            : root.getJSONObject("paginate").getString("next"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            alertesDetailList = (ListView) context
                    .findViewById(R.id.lv_alerte_result_list);
            // The page is appended after the rows the list already shows.
            alertesAdapter = (Accueil_adapter) alertesDetailList.getAdapter();
            for (int i = 0; i < alertesAdapter.getCount(); i++)
                offresArrayAlertes.add(i, alertesAdapter.getItem(i));
            alertesAdapter.setData(offresArrayAlertes);

            // Keeps the user at the last row seen before the page was appended.
            if (next)
                alertesDetailList.setSelection(pos);

        } else {
            if (!isData) {
                // data not available
                Log.d(TAG, "Pas de données à charger");

            }
            // Offline the stored offers are the home list's, not this alert's, so none is
            // appended; the user is told.
            if (!IsConnexion) {

                Toast.makeText(
                        context,
                        context.getResources()
                                .getString(
                                        R.string.text_content_connexion_internet_perdue),
                        Toast.LENGTH_SHORT).show();
            }
        }

        if (isCatch) {
            // Exception survenue
            Log.d(TAG, context.getResources().getString(R.string.text_content_probleme_survenu));

        }
        // Closes the dialog opened in onPreExecute on every path.
        progress.cancel();
        super.onPostExecute(result);
    }
}
