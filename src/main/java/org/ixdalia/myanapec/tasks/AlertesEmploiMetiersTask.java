package org.ixdalia.myanapec.tasks;

import android.support.v4.app.FragmentActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.ixdalia.myanapec.model.AlerteEmploiMetiersModel;
import org.ixdalia.myanapec.model.AlerteTypeContrat;
import org.ixdalia.myanapec.model.AlerteVilleModel;
import org.ixdalia.myanapec.util.Tools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Seeds the local city, contract type and job tables from bundled JSON assets. It needs no network
 * and touches no views.
 */
public class AlertesEmploiMetiersTask extends CompletionTask {

	FragmentActivity context;
	String json;

	public AlertesEmploiMetiersTask(FragmentActivity context, Callback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// remplir la bd de la liste des villes
		saveVilles();
		// remplir la bd de la liste des types de contrats
		saveContrats();
		// remplir la bd de la liste des emploi metiers
		saveEmploiMetiers();

		return null;
	}

	private void saveContrats() {
		// recuperer la liste des types de contrats à partir de la base locale
		try {
			// Cities and contract types are imported only when their table is empty. A null list
			// skips the import.
			ArrayList<AlerteTypeContrat> contrats = AlerteTypeContrat.getAll();
			// remplir la liste des types de contrats si vide
			if (contrats != null && contrats.size() <= 0) {
				json = Tools.readFromAssests(context, "types_contrat.json");
				System.out.println("json retour ==>" + json);

				JSONArray root = new JSONArray(json);

				for (int i = 0; i < root.length(); i++) {

					AlerteTypeContrat contratObj = new AlerteTypeContrat();
					final JSONObject co = root.getJSONObject(i);

					// optInt gives 0 for a missing or non-numeric ID.
					contratObj.setID(co.optInt("ID"));
					contratObj.setLIBELLE_TYPE_CONTRAT(co
							.optString("LIBELLE_TYPE_CONTRAT"));
					contratObj.save();
				}
			}

		} catch (IOException e1) {
			// Errors are only logged. Rows saved before a failure stay, and the non-empty check
			// then skips this import on later runs.
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void saveVilles() {
		// recuperer la liste des villes à partir de la base locale
		try {
			ArrayList<AlerteVilleModel> villes = AlerteVilleModel.getAll();
			// remplir la liste des villes si vide
			if (villes != null && villes.size() <= 0) {
				json = Tools.readFromAssests(context, "alerte_villes.json");
				System.out.println("json retour ==>" + json);

				JSONArray root = new JSONArray(json);

				for (int i = 0; i < root.length(); i++) {

					AlerteVilleModel villeObj = new AlerteVilleModel();
					final JSONObject jo = root.getJSONObject(i);

					villeObj.setID(jo.optInt("ID"));
					villeObj.setVILLE(jo.optString("VILLE"));
					villeObj.setREGION_ID(jo.optInt("REGION_ID"));
					villeObj.save();
				}

			}

		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void saveEmploiMetiers() {
		// recuperer la liste des emplois metiers à partir de la base locale
		try {

			// Jobs are tracked by a stored flag rather than a row count, so an interrupted import
			// is redone.
			boolean isEmploiMetierTableFilled = Tools.readBooleanByApp(context,
					"isEmploiMetierTableFilled", false);

			// remplir la liste des emploi metiers si vide
			if (!isEmploiMetierTableFilled) {

				// Truncating first keeps a redone import from duplicating rows left by an earlier
				// attempt.
				AlerteEmploiMetiersModel.truncate();

				json = Tools.readFromAssests(context, "emploi_metier.json");
				System.out.println("json retour ==>" + json);

				JSONArray root = new JSONArray(json);

				for (int i = 0; i < root.length(); i++) {

					AlerteEmploiMetiersModel emploiObj = new AlerteEmploiMetiersModel();
					final JSONObject jo = root.getJSONObject(i);

					emploiObj.setID(jo.optInt("ID"));
					emploiObj.setEMPLOI_METIER(jo.optString("EMPLOI_METIER"));
					emploiObj.save();
				}

				// The flag is set only after every row is saved. A failure before this line
				// repeats the whole import on the next run.
				Tools.saveBooleanByApp(context, "isEmploiMetierTableFilled",
						true);

			}

		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

}
