/*
 * Loads the first page of offers for one alert and installs it as a new list in
 * lv_alerte_result_list, with a progress dialog shown from onPreExecute until onPostExecute.
 * doInBackground runs off the UI thread: it requests the alert's results, parses the "Offre" array
 * into models and saves the next-page link under "nextAlerte". onPostExecute then builds a fresh
 * Accueil_adapter from the collected offers. The fields IsConnexion, isData and isCatch carry the
 * outcome from one method to the other. Offline, no stored offers are read, and only a toast is
 * shown.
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
import org.ixdalia.myanapec.util.Tools;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertesResultatTask extends AsyncTask<Void, Void, Void> {

    boolean IsConnexion = false;
    /**
     * Appended unchanged to URLS.URL_ALERTES_RESULTAT to form the request URL.
     */
    String idAlerte;
    ProgressDialog progress;
    boolean isData = false;
    boolean isCatch = false;
    /**
     * Filled on the worker thread and read only in onPostExecute, after doInBackground has
     * returned.
     */
    ArrayList<DerniereOffresModel> offresArray = new ArrayList<DerniereOffresModel>();
    FragmentActivity context;
    String json;

    public AlertesResultatTask(FragmentActivity context, String idAlerte) {
        this.context = context;
        this.idAlerte = idAlerte;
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
            System.out.println("id->" + idAlerte);
            System.out.println("connexion");
            IsConnexion = true;

            json = Functions.getHttpGet(URLS.URL_ALERTES_RESULTAT + idAlerte);

            System.out.println("json retour resultat alerte ==>" + json);

            try {

                JSONObject root = new JSONObject(json);
                JSONArray offres = root.getJSONArray("Offre");

                System.out.println("connexion + parsing");

                for (int i = 0; i < offres.length(); i++) {

                    JSONObject obj = offres.getJSONObject(i);
                    DerniereOffresModel o = new DerniereOffresModel();
                    o.setId(obj.optString("id"));
                    o.setRef_offre(obj.optString("ref_offre"));
                    o.setDate_offre(obj.optString("date_offre"));
                    o.setIntitule_poste(obj.optString("intitule_poste"));
                    o.setEntreprise(obj.optString("entreprise"));
                    // The city is read from "ville" and stored as lieu_travail, so the adapter
                    // shows it in the same slot as other tasks' "lieu_travail".
                    o.setLieu_travail(obj.optString("ville"));
                    offresArray.add(o);
                    System.out.println(offresArray.size());
                }
                // Link of this alert's next page, read by Accueil_adapter and AlertesOffresTask; "#" when none.
                JSONObject paginate = root.optJSONObject("paginate");
                Tools.saveByApp(context, "nextAlerte", paginate != null && !paginate.isNull("next") ? paginate.optString("next") : "#");
                // Set even when "Offre" is empty, so the list is then replaced by an empty one.
                isData = true;

                return null;

            } catch (JSONException e) {

                // A parse failure leaves isData false, but IsConnexion is true, so onPostExecute
                // shows only the "indisponibles" toast and not the connection one.
                isCatch = true;

            }

        } else {
            // pas de connexion
            IsConnexion = false;
            System.out.println("pas de connexion + data not available");
            // No stored rows are read offline, so the list already on screen is left as it was.
            isData = false;

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        if (isData) {

            // A new adapter replaces whatever the list showed before; later pages are appended to
            // this adapter by AlertesOffresTask, which reads it back from the list.
            Accueil_adapter adapter = new Accueil_adapter(context, offresArray, "alertes");

            ListView alertesDetailList = (ListView) context
                    .findViewById(R.id.lv_alerte_result_list);
            alertesDetailList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            if (!IsConnexion) {

                Toast.makeText(context,
                        "Merci de vérifier votre connexion Internet",
                        Toast.LENGTH_SHORT).show();

            }
        }

        if (isCatch) {
            Toast.makeText(context, "Les données sont indisponibles",
                    Toast.LENGTH_SHORT).show();
        }

        // The dialog opened in onPreExecute is closed on every path.
        progress.cancel();
        super.onPostExecute(result);
    }
}
