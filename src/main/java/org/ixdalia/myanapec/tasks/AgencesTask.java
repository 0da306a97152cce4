/*
 * Loads the list of agencies into agences_listview and keeps a local copy for offline use. When
 * online, doInBackground fetches either the full list or the list around the coordinates held by
 * SplashscreenActivity. It parses the response array into Agences objects and replaces the stored
 * table with them; when offline it reads the stored table instead. onPostExecute then reads the
 * stored rows again, filtered by ville or sorted by distance, and binds them to the list, while
 * the flags set in the background carry the outcome across threads.
 */
package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.activity.SplashscreenActivity;
import org.ixdalia.myanapec.adapter.Agences_adapter;
import org.ixdalia.myanapec.model.Agences;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgencesTask extends AsyncTask<Void, Void, Void> {

	FragmentActivity context;
	String json;
	ArrayList<Agences> agencesArray = new ArrayList<Agences>();

	boolean IsConnexion = false;
	boolean isData = false;
	boolean isCatch = false;
	boolean isMsg = false;

	/**
	 * Number of nearest agencies shown when around is set and no city filter applies.
	 */
	private static final int AROUND_ME_AGENCES_LIMIT = 10;
	ProgressDialog progress;

	boolean all;
	boolean around;
	String ville;

	public AgencesTask(FragmentActivity context, boolean all, boolean around,
			String ville) {
		this.context = context;
		this.all = all;
		this.around = around;
		this.ville = ville;
	}

	@Override
	protected void onPreExecute() {
		// demarrage de la notification pendant le traitement
		progress = ProgressDialog
				.show(context, context.getResources().getString(
						R.string.patienter), context.getResources().getString(
						R.string.chargement));

		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		if (ConnectivityUtil.isOnline(context)) {

			IsConnexion = true;
			// Only the two mixed combinations of all and around choose a request; the coordinates
			// are appended as lat/long/around after the base agencies URL.
			if (all && !around) {
				json = Functions.getHttpGet(URLS.URL_AGENCS);
			} else if (!all && around) {
				json = Functions.getHttpGet(URLS.URL_AGENCS
						+ SplashscreenActivity.lati + "/"
						+ SplashscreenActivity.longi + "/around");
			}

			System.out.println("json retour ==>" + json);

			try {
				JSONObject root = new JSONObject(json);

				String error = root.getJSONObject("header").getString("error");

				// A header error of "1" skips parsing, so agencesArray stays empty and the stored
				// table is kept.
				if (error.equalsIgnoreCase("1")) {
					isMsg = true;
				} else {

					isMsg = false;

					JSONArray response = root.getJSONArray("response");

					for (int i = 0; i < response.length(); i++) {

						final JSONObject obj = response.getJSONObject(i);
						Agences agenceO = new Agences();

						agenceO.setAgency(obj.optString("agency"));
						agenceO.setAddress(obj.optString("address"));
						agenceO.setCity(obj.optString("city"));
						agenceO.setPhone(obj.optString("phone"));
						agenceO.setLatitude(obj.optString("latitude"));
						agenceO.setLongitude(obj.optString("longitude"));

						agenceO.setDistance(obj.optString("distance"));

						agencesArray.add(agenceO);

					}
				}

				// The stored table is wiped and rewritten only when at least one agency was
				// parsed, so an empty reply or one with a header error never erases the offline
				// copy.
				if (agencesArray != null && agencesArray.size() > 0) {
					Agences.truncate();
					for (Agences agence : agencesArray) {
						agence.save();
					}
				}

				// Reached after any parseable reply, including one with a header error, so the
				// display then shows whatever is stored.
				isData = true;

			} catch (JSONException e) {
				e.getMessage();
				// A malformed reply leaves isData false, so onPostExecute shows both the
				// connectivity toast and the problem toast.
				isCatch = true;
			}

		} else {

			IsConnexion = false;

			// recuperation des donnes de la base de donnees locale

			if (Agences.getAll() != null && Agences.getAll().size() > 0) {
				agencesArray = Agences.getAll();
				isData = true;
			} else {
				isData = false;
			}

		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		System.out.println(agencesArray);
		// envoi des resultats a la partie affichage
		if (isData) {
			// A non-empty city name lists the stored agencies of that city in the order returned,
			// with no sorting and no limit.
			if (!ville.equalsIgnoreCase("")) {
				ListView agences_List = (ListView) context
						.findViewById(R.id.agences_listview);
				// gestion du remplissage/affichage dans la listview
				Agences_adapter adp = new Agences_adapter(context,
						Agences.getAllByCity(ville));
				agences_List.setAdapter(adp);
				adp.notifyDataSetChanged();

			} else {
				ListView agences_List = (ListView) context
						.findViewById(R.id.agences_listview);

				ArrayList<Agences> agences = Agences.getAll();
				// Orders by numeric distance after stripping the km suffix, so "12.5 km" becomes
				// 12.5 and sorts after "3 km".
				Collections.sort(agences, new Comparator<Agences>() {
					@Override
					public int compare(Agences o1, Agences o2) {
						final double valueLhs = Double.parseDouble(o1
								.optDistance().replace("km", "").trim());
						final double valueRhs = Double.parseDouble(o2
								.optDistance().replace("km", "").trim());
						return Double.compare(valueLhs, valueRhs);
					}
				});

				List<Agences> paginedList = agences;
				// With around set, at most ten of the nearest are shown: 14 agencies give the
				// first 10, and 7 give all 7.
				if (!agences.isEmpty() && around) {
					paginedList = agences.subList(0,
							agences.size() <= AROUND_ME_AGENCES_LIMIT ? agences
									.size() : AROUND_ME_AGENCES_LIMIT);
				}

				// gestion du remplissage/affichage dans la listview
				Agences_adapter adapter = new Agences_adapter(context,
						paginedList);
				agences_List.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(
					context,
					"Merci de vérifier votre connexion Internet",
					Toast.LENGTH_SHORT).show();
		}

		if (isCatch) {
			Toast.makeText(context, "Un problème est survenu", Toast.LENGTH_SHORT)
					.show();
		}

		// Dismisses the dialog opened in onPreExecute; both callbacks run on the UI thread.
		progress.cancel();
		super.onPostExecute(result);
	}

}
