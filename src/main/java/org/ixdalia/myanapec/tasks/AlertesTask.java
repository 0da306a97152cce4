package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.Alertes_adapter;
import org.ixdalia.myanapec.model.Alerte;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Liste des alertes et définition de l'adapter (Alertes_adapter)
 */

public class AlertesTask extends AsyncTask<Void, Void, Void> {

    /**
     * These are static, so every instance shares them and the last run's adapter, list and data
     * stay reachable after the task ends.
     */
    public static Alertes_adapter adapter;
    public static ListView alertes_List;
    public static ArrayList<Alerte> alertesArray = new ArrayList<Alerte>();
    private static final String TAG = "AlertesTask";
    boolean IsConnexion = false;
    ProgressDialog progress;
    boolean isData = false;
    boolean isCatch = false;
    boolean isMsg = false;
    boolean around, all;
    String json;
    FragmentActivity context;

    public AlertesTask(FragmentActivity context) {
        this.context = context;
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
    protected Void doInBackground(Void... arg1) {

        if (ConnectivityUtil.isOnline(context)) {
            // si on est connecté à internet

            IsConnexion = true;
            // vide l'arraylist
            alertesArray.clear();
            // Recupere le Json du serveur
            json = Functions.getHttpGet(URLS.URL_ALERTES);
            Log.d(TAG, "json retour ==>" + json);

            try {

                JSONObject root = new JSONObject(json);
                JSONArray alerteCh = root.getJSONArray("AlerteChercheur");
                // Des lors qu'on arrive à parser les données, on remplit
                // l'arraylist
                // (qui servira à charger la listview).
                for (int j = 0; j < alerteCh.length(); j++) {

                    Alerte alerteobj = new Alerte();
                    JSONObject jo = alerteCh.getJSONObject(j);
                    alerteobj.setId(jo.optString("id"));
                    alerteobj.setTitre(jo.optString("titre"));
                    alerteobj.setDate_creation(jo.optString("date_creation"));
                    alerteobj.setFrequence(jo.optString("frequence"));
                    alerteobj.setEtat_alerte(jo.optString("etat_alerte"));
                    alertesArray.add(alerteobj);
                }

                // The table is replaced only when at least one alert was parsed, so an empty reply
                // keeps the previous rows.
                if (alertesArray != null && alertesArray.size() > 0) {

                    // Mise à jour de la base de données
                    // suppression données alertes
                    Alerte.truncate();

                    // insertion des alertes
                    for (Alerte alerte : alertesArray) {

                        alerte.save();
                    }
                }
                // Reached even for an empty array, which shows an empty list.
                isData = true;

                return null;
            } catch (JSONException e) {

                e.getMessage();

                isCatch = true;

            }

        } else {
            // si on n'est pas connecté à internet
            IsConnexion = false;

            // on charge les données à partir de la BD
            if ((Alerte.getAll() != null) && (Alerte.getAll().size() > 0)) {

                // Offline, the shared list is replaced by the database rows rather than cleared.
                alertesArray = Alerte.getAll();
                isData = true;
            } else {
                isData = false;
            }
        }
        return null;

    }

    @Override
    protected void onPostExecute(Void result) {

        Log.d(TAG, "::: " + alertesArray);

        // After a parse failure isData is false, and only the isCatch message is shown.
        if (isData) {

            alertes_List = (ListView) context.findViewById(R.id.alerte_listview);
            adapter = new Alertes_adapter(context, alertesArray);

            // Remplissage de la liste.
            alertes_List.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (!isCatch) {
            // Toast alerte si on n'est pas connecté à internet
            Toast.makeText(context, "Merci de vérifier votre connexion Internet",
                    Toast.LENGTH_SHORT).show();
        }
        if (isCatch)
        // Toast alerte si les données sont indisponibles.
        {
            Toast.makeText(context, "Un problème est survenu",
                    Toast.LENGTH_SHORT).show();
        }

        // Closes the dialog opened in onPreExecute on every path.
        progress.cancel();
        super.onPostExecute(result);
    }
}
