/*
 * Loads the detail of one job offer and shows it in a new fragment. doInBackground fetches the
 * offer JSON from the server when the device is online, or reads the copy stored under "Offres:"
 * plus the offer id when offline. ParseDetail then fills detailModel and sets isData.
 * onPostExecute runs on the UI thread after that step, closes the progress dialog opened in
 * onPreExecute, and either adds a DetailOffreFragment or shows an alert. The fields root, isData
 * and IsConnexion carry the results from the background step to the UI step.
 */
package org.ixdalia.myanapec.tasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.fragment.DetailOffreFragment;
import org.ixdalia.myanapec.model.DetailOffreModel;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.Tools;
import org.ixdalia.myanapec.util.URLS;
import org.ixdalia.myanapec.util.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailOffreTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = "DetailOffreTask";
	/**
	 * Key prefix for the locally saved offer JSON; ParseDetail writes under it and the offline
	 * branch reads from it, so both must use the same prefix.
	 */
	private static final String OFFRES_PREFIX = "Offres:";

	ProgressDialog progress;

	String id_offre;
	FragmentActivity context;
	/**
	 * Gets one {langue, niveau} pair for each language entry while parsing, then is handed to the
	 * model as a whole.
	 */
	public List<String[]> langues = new ArrayList<String[]>();
	/**
	 * Recorded in doInBackground so onPostExecute can choose between the connection message and
	 * the generic one.
	 */
	boolean IsConnexion = false;
	boolean isData = false;

	DetailOffreModel detailModel = new DetailOffreModel();
	JSONObject root;

	public DetailOffreTask(FragmentActivity context, String id_offre) {
		this.context = context;
		this.id_offre = id_offre;
	}

	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(context, context.getResources().getString(R.string.patienter), context
				.getResources().getString(R.string.chargement));

		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		String json;
		// Offline, the JSON read back is the one stored under the same key, which ParseDetail
		// writes after a successful parse.
		IsConnexion = ConnectivityUtil.isOnline(context);
		if (IsConnexion) {
			json = Functions.getHttpGet(URLS.URL_DETAIL_OFFRE + id_offre + "/display");
		} else {
			json = Tools.readByApp(context, OFFRES_PREFIX + id_offre, "");
		}

		Log.i(TAG, "json retour ==>" + json);
		// Parsing also runs on the background thread; a failure only leaves isData false, which
		// onPostExecute reports as an alert.
		ParseDetail(json);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		progress.cancel();
		// isData is set only at the end of a parse that threw no JSONException.
		if (isData) {

			Log.i(TAG, detailModel.optDate_debut());
			// With no stored "login_id" the fragment always gets false; for a logged-in user it
			// gets whether the response carries a "Message" key.
			if (Tools.readByApp(context, "login_id", "").equalsIgnoreCase(""))
				Utils.addFragmentPop(context, new DetailOffreFragment(detailModel, id_offre, false),
						R.id.activity_main_content_fragment, "DetailOffreFragment");
			else
				Utils.addFragmentPop(context, new DetailOffreFragment(detailModel, id_offre, root.has("Message")),
						R.id.activity_main_content_fragment, "DetailOffreFragment");
		} else {
			String message = "Un probl\u00e8me est survenu, merci de r\u00e9essayer plus tard";
			// The connection wording replaces the generic one only when the device was offline; an
			// online request that failed to parse keeps the generic message.
			if (!IsConnexion) {
				message = "Merci de v\u00e9rifier votre connexion internet et de r\u00e9essayer";
			}

			new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
		}
		super.onPostExecute(result);
	}

	/**
	 * Reads the object under key "0" of the response; invalid JSON or a missing "0" throws
	 * JSONException before any field is set. Each nested section is optional: optJSONObject and
	 * optJSONArray give null for absent or mistyped keys, so that section is skipped, and
	 * optString gives "" for a missing value. For array sections only element 0 is used, except
	 * CompetenceLinguistique, where every object element is kept.
	 */
	void ParseDetail(String json) {
		try {

			root = new JSONObject(json);

			JSONObject object = root.getJSONObject("0");

			JSONObject entreprise = object.optJSONObject("Entreprise");
			if (entreprise != null) {
				detailModel.setRaison_sociale(entreprise.optString("raison_sociale"));
				detailModel.setDescription_entreprise(entreprise.optString("description_entreprise"));
			}
			JSONObject offre = object.optJSONObject("Offre");
			if (offre != null) {

				detailModel.setRef_offre(offre.optString("ref_offre"));
				detailModel.setDate_offre(offre.optString("date_offre"));
				detailModel.setNbr_postes_recherches(offre.optString("nbr_postes_recherches"));
				detailModel.setIntitule_poste(offre.optString("intitule_poste"));

				String desc = offre.optString("description_em");
				if (desc != null) {
					// The description arrives as HTML; Html.fromHtml converts it and toString
					// keeps only the text, so the model stores it without tags.
					detailModel.setDescription_em(Html.fromHtml(desc).toString());
				}

				detailModel.setDate_debut(offre.optString("date_debut"));
				detailModel.setSalaire(offre.optString("salaire"));
				detailModel.setCaracteristiques_poste(offre.optString("caracteristiques_poste"));
				String prof = offre.optString("profil_rechercher");
				if (prof != null) {
					detailModel.setProfil_rechercher(Html.fromHtml(prof).toString());
				}

				detailModel.setCompetences_specifiques(offre.optString("competences_specifiques"));
				detailModel.setCommentaire_mise_en_ligne(offre.optString("commentaire_mise_en_ligne"));
			}

			JSONObject ville = object.optJSONObject("Ville");
			if (ville != null) {
				detailModel.setVille(ville.optString("ville"));
			}

			JSONObject secteurActivite = object.optJSONObject("SecteurActivite");
			if (secteurActivite != null) {
				detailModel.setSecteur_activite(secteurActivite.optString("secteur_activite"));
			}

			JSONObject typeContrat = object.optJSONObject("TypeContrat");
			if (typeContrat != null) {
				detailModel.setLibelle_type_contrat(typeContrat.optString("libelle_type_contrat"));
			}

			JSONArray diplome = object.optJSONArray("Diplome");
			if (diplome != null) {
				JSONObject objDiplome = diplome.optJSONObject(0);
				if (objDiplome != null) {
					detailModel.setDiplome(objDiplome.optString("diplome"));
				}
			}

			JSONArray optionDiplome = object.optJSONArray("OptionDiplome");
			if (optionDiplome != null) {
				JSONObject objOptionDiplome = optionDiplome.optJSONObject(0);
				if (objOptionDiplome != null) {
					detailModel.setLib_option(objOptionDiplome.optString("lib_option"));
				}
			}

			JSONArray groupeEtablissement = object.optJSONArray("GroupeEtablissement");
			if (groupeEtablissement != null) {
				JSONObject objGroupeEtablissement = groupeEtablissement.optJSONObject(0);
				if (objGroupeEtablissement != null) {
					detailModel.setGroupe_etablissement(objGroupeEtablissement.optString("groupe_etablissement"));
				}
			}

			JSONArray etablissement = object.optJSONArray("Etablissement");
			if (etablissement != null) {
				JSONObject objEtablissement = etablissement.optJSONObject(0);
				if (objEtablissement != null) {
					detailModel.setEtablissement(objEtablissement.optString("etablissement"));
				}
			}

			JSONObject dureeExperience = object.optJSONObject("DureeExperience");
			if (dureeExperience != null) {
				detailModel.setLibelle(dureeExperience.optString("libelle"));
			}

			JSONObject emploiMetier = object.optJSONObject("EmploiMetier");
			if (emploiMetier != null) {
				detailModel.setEmploi_metier(emploiMetier.optString("emploi_metier"));
			}

			JSONArray permiConduire = object.optJSONArray("PermiConduire");
			if (permiConduire != null) {
				JSONObject objPermiConduire = permiConduire.optJSONObject(0);
				if (objPermiConduire != null) {
					detailModel.setType_permis(objPermiConduire.optString("type_permis"));
				}
			}

			JSONArray competenceLinguistique = object.optJSONArray("CompetenceLinguistique");
			if (competenceLinguistique != null) {
				// Elements that are not JSON objects give null from optJSONObject and are skipped,
				// so langues can be shorter than the array; an empty array still sets an empty
				// list on the model.
				for (int j = 0; j < competenceLinguistique.length(); j++) {
					JSONObject objCompetenceLinguistique = competenceLinguistique.optJSONObject(j);
					if (objCompetenceLinguistique != null) {
						langues.add(new String[] { objCompetenceLinguistique.optString("langue"),
								objCompetenceLinguistique.optString("niveau") });
					}
				}
				detailModel.setLangue(langues);

			}

			JSONObject agence = object.optJSONObject("Agence");
			if (agence != null) {
				detailModel.setNom_agence(agence.optString("nom_agence"));
			}

			JSONObject employe = object.optJSONObject("Employe");
			if (employe != null) {
				detailModel.setNom_employe(employe.optString("nom_employe"));
			}

			// save curent detail offre
			Tools.saveByApp(context, OFFRES_PREFIX + id_offre, json);

			// Saving happens only after every section was read, so the stored copy is always a
			// response whose "0" object parsed. It also runs in the offline case, rewriting the
			// same JSON.
			isData = true;
		} catch (JSONException e) {
			Log.e(TAG, "Error occured while parsing data", e);
		}
	}
}
