/*
 * Fetches one saved job alert by id and pre-fills the edit form with it. When online,
 * doInBackground requests the alert and copies the AlerteChercheur fields into a single
 * AlerteModAffiche, keeping only the first entry of the contract and city arrays. onPostExecute
 * writes the title and keywords into the text fields. It selects spinner entries by turning stored
 * ids into labels through the local models and matching those labels against each spinner's items.
 * Unlike the other alert tasks, it shows no progress dialog.
 */
package org.ixdalia.myanapec.tasks;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.data.Dictionnaries;
import org.ixdalia.myanapec.model.AlerteEmploiMetiersModel;
import org.ixdalia.myanapec.model.AlerteModAffiche;
import org.ixdalia.myanapec.model.AlerteTypeContrat;
import org.ixdalia.myanapec.model.AlerteVilleModel;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertesModificationAffichTask extends CompletionTask {
	private static final String TAG = "AlertesModificationAffichTask ";
	FragmentActivity context;

	String json;
	ArrayList<AlerteModAffiche> alertes = new ArrayList<AlerteModAffiche>();

	boolean IsConnexion = false;
	boolean isData = false;
	boolean isCatch = false;

	String id;
	/**
	 * Replaced by a fresh instance in each lookup helper.
	 */
	Dictionnaries dico = new Dictionnaries();

	public AlertesModificationAffichTask(FragmentActivity context, String id, Callback callback) {
		super(callback);
		this.context = context;
		this.id = id;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		if (ConnectivityUtil.isOnline(context)) {

			IsConnexion = true;

			System.out.println("URL AFFICHAGE ==>" + URLS.URL_ALERTES_EDIT + id);
			// The alert is read by GET on the edit URL with the id appended.
			json = Functions.getHttpGet(URLS.URL_ALERTES_EDIT + id);

			System.out.println("json retour ==>" + json);

			try {
				JSONObject root = new JSONObject(json);

				// ---------- Alertes
				JSONObject alerteCh = root.getJSONObject("AlerteChercheur");

				AlerteModAffiche alerteobj = new AlerteModAffiche();

				alerteobj.setId(alerteCh.optString("id"));
				alerteobj.setTitre(alerteCh.optString("titre"));
				alerteobj.setFrequence(alerteCh.optString("frequence"));
				alerteobj.setMots_cle(alerteCh.optString("mots_cle"));
				alerteobj.setType_mots_cle(alerteCh.optString("type_mots_cle"));
				alerteobj.setEntreprise(alerteCh.optString("entreprise"));
				alerteobj.setChercheur_id(alerteCh.optString("chercheur_id"));
				alerteobj.setEmploi_metier_id(alerteCh.optString("emploi_metier_id"));
				alerteobj.setEmploi_metier(alerteCh.optString("emploi_metier"));

				Log.d(TAG, "<<<<<<<<<< " + alerteCh.optJSONArray("ville_id"));
				Log.d(TAG, "<<<<<<<<<< " + alerteCh.optJSONArray("type_contrat_id"));

				// les types de contrat
				if (!alerteCh.optJSONArray("type_contrat_id").isNull(0)) {
					alerteobj.setTypeContrat(alerteCh.optJSONArray("type_contrat_id").getString(0));
				} else {
					alerteobj.setTypeContrat("6");
				}

				// les villes
				if (alerteCh.optJSONArray("ville_id").isNull(0)) {
					alerteobj.setLieuTravail("");
				} else {
					alerteobj.setLieuTravail(alerteCh.optJSONArray("ville_id").getString(0));
				}

				alertes.add(alerteobj);

				isData = true;

			} catch (JSONException e) {
				// A malformed reply leaves alertes empty and isData false, so both the
				// connectivity toast and the problem toast appear.
				Log.d(TAG, e.getMessage());
				isCatch = true;
			}

		} else {

			IsConnexion = false;

			isData = false;

		}

		return null;

	}

	/**
	 * Scans every entry whose slot 0 equals the id and returns its slot 1; the last match wins,
	 * and no match gives an empty name.
	 */
	String obtenirNomVille(String idVille) {

		dico = new Dictionnaries();
		// Cherch du ville corrspondant a l'id ville
		String nomVille = "";
		for (int i = 0; i < dico.ville.size(); i++) {
			if (idVille.equals(dico.ville.get(i)[0]))
				nomVille = dico.ville.get(i)[1];
		}
		return nomVille;
	}

	String obtenirTypeContrat(String idContrat) {

		dico = new Dictionnaries();
		// Cherch du type de contrat corrspondant a l'id contrat
		String nomContrat = "";
		// Ids from size plus one upward give an empty name, while smaller ids index the list
		// directly, so id 3 reads dico.contrat.get(3); a non-numeric id throws
		// NumberFormatException.
		if (Integer.valueOf(idContrat) >= dico.contrat.size() + 1)
			nomContrat = "";
		else
			nomContrat = dico.contrat.get(Integer.valueOf(idContrat));
		Log.d(TAG, "::tt::::: nomContrat :  " + nomContrat);

		return nomContrat;
	}

	/**
	 * Compares item, ignoring case, with each adapter entry read as a String and returns the first
	 * matching index; no match returns 0, so the spinner falls back to its first entry.
	 */
	private int findPositionInAdapter(Spinner spinner, String item) {

		SpinnerAdapter adapter = spinner.getAdapter();

		for (int i = 0; i < adapter.getCount(); i++) {
			String string = (String) adapter.getItem(i);
			if (item.equalsIgnoreCase(string)) {
				return i;
			}
		}

		return 0;
	}

	@Override
	protected void onPostExecute(Void result) {

		System.out.println(alertes.size());

		EditText etNewAlerteMotCle = (EditText) context
				.findViewById(R.id.et_newAlerte_motCle);
		EditText etNewAlerteTitre = (EditText) context
				.findViewById(R.id.et_newAlerte_titre);
		Spinner btnUpdateAlerteFrequence = (Spinner) context
				.findViewById(R.id.btn_update_alerte_frequence);
		Spinner btnUpdateAlerteTypeContrat = (Spinner) context
				.findViewById(R.id.btn_update_alerte_type_contrat);
		Spinner btnUpdateAlerteEmploiMetier = (Spinner) context
				.findViewById(R.id.btn_update_alerte_emploi_metier);
		Spinner btnUpdateAlerteLieuTravail = (Spinner) context
				.findViewById(R.id.btn_update_alerte_lieu_travail);

		// Remplissage du affichage
		if (isData) {
			// isData is set only after the single alert is added, so index 0 exists here.
			AlerteModAffiche alert = alertes.get(0);

			// optString yields the text "null" for a JSON null, so such fields are skipped and the
			// view keeps its current content.
			if (!alert.optMots_cle().equalsIgnoreCase("null")) {
				etNewAlerteMotCle.setText(alert.optMots_cle());
			}

			if (!alert.optTitre().equalsIgnoreCase("null")) {
				etNewAlerteTitre.setText(alert.optTitre());
			}

			if (!alert.optFrequence().equalsIgnoreCase("null")) {
				int position = findPositionInAdapter(
						btnUpdateAlerteFrequence, alert.optFrequence());
				btnUpdateAlerteFrequence.setSelection(position);
			}

			if (!alert.optEmploi_metier().equalsIgnoreCase("null")) {
				// The spinners hold labels, not ids, so each id is turned into its stored label
				// before searching; an unparsable id becomes 0 through parseInt.
				String jobName = AlerteEmploiMetiersModel
						.getJobName(parseInt(alert.optEmploi_metier_id()));
				int position = findPositionInAdapter(
						btnUpdateAlerteEmploiMetier, jobName);
				btnUpdateAlerteEmploiMetier.setSelection(position);
			}

			if (!alert.optLieuTravail().equalsIgnoreCase("null")) {
				String cityName = AlerteVilleModel
						.getCityName(parseInt(alert.optLieuTravail()));
				int position = findPositionInAdapter(
						btnUpdateAlerteLieuTravail, cityName);
				btnUpdateAlerteLieuTravail.setSelection(position);
			}

			if (!alert.optTypeContrat().equalsIgnoreCase("null")) {
				String contratName = AlerteTypeContrat
						.getContratName(parseInt(alert.optTypeContrat()));
				int position = findPositionInAdapter(
						btnUpdateAlerteTypeContrat, contratName);
				btnUpdateAlerteTypeContrat.setSelection(position);
			}

		} else {
			Toast.makeText(
					context,
					"Merci de vérifier votre connexion Internet !",
					Toast.LENGTH_SHORT).show();
		}

		if (isCatch) {
			Toast.makeText(context, "Un problème est survenu !",
					Toast.LENGTH_SHORT).show();
		}

		super.onPostExecute(result);

	}

	/**
	 * Returns 0 for text that is not an integer, such as an empty city id, and logs the exception
	 * instead of throwing it.
	 */
	private int parseInt(String str) {
		int retValue = 0;
		try {
			retValue = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			Log.e(TAG, "", e);
		}

		return retValue;
	}

}
