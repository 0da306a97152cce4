/*
 * Fetches a job seeker's situation for an id and writes it into the text views of the current
 * screen. doInBackground performs the GET when online and, when the reply has a "Chercheur"
 * object, copies its fields into a MaSituationModel and keeps its motif as status. onPostExecute
 * looks the views up in the activity, so the layout holding them must already be shown. It then
 * either fills them or shows toasts chosen by isData, IsExpired and isCatch.
 */
package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.data.Mapping;
import org.ixdalia.myanapec.fragment.MaSituationFragment;
import org.ixdalia.myanapec.model.MaSituationModel;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONException;
import org.json.JSONObject;

public class MaSituationTask extends AsyncTask<Void, Void, Void> {

	ProgressDialog progress;

	ArrayList<MaSituationModel> masituationArray = new ArrayList<MaSituationModel>();
	boolean IsConnexion = false;
	boolean isData = false;
	boolean isCatch = false;
	/**
	 * Set only by a JSONException, together with isData and isCatch, so onPostExecute skips
	 * filling the views.
	 */
	boolean IsExpired = false;

	FragmentActivity context;
	String id;
	JSONObject root;
	String json;
	String status;
	String statusActiviteId;
	public MaSituationTask(FragmentActivity context, String id) {
		this.context = context;
		this.id = id;

	}

	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(context, context.getResources().getString(R.string.patienter), context
				.getResources().getString(R.string.chargement));
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (ConnectivityUtil.isOnline(context)) {
			System.out.println("connexion");
			IsConnexion = true;
			System.out.println("URL---->" + URLS.URL_GET_MA_SITUATION + id);
			json = Functions.getHttpGet(URLS.URL_GET_MA_SITUATION + id);
			System.out.println("json retour ==>" + json);
			try {
				if (json != null) {
					root = new JSONObject(json);
					if (root != null) {
						if (root.has("Chercheur")) {
							JSONObject object = root.getJSONObject("Chercheur");
							{

								System.out.println("connexion + parsing");
								MaSituationModel masituation_model = new MaSituationModel();
								masituation_model.setCin(object.optString("cin"));
								masituation_model.setNom_candidat(object.optString("nom_candidat"));
								masituation_model.setPrenom(object.optString("prenom"));
								masituation_model.setE_mail(object.optString("e_mail"));
								masituation_model.setN_gsm(object.optString("n_gsm"));
								masituation_model.setStatut_activite_id(
										object.optString("statut_activite_id"));
								masituation_model
										.setLibelle_statut_activite(object.optString("libelle_statut_activite"));
								masituation_model.setMotif(object.optString("motif"));
								// status keeps the motif so onPostExecute can map it to a
								// cancellation or status label.
								status = object.optString("motif");
								statusActiviteId=object.optString("statut_activite_id");
								masituationArray.add(masituation_model);

								System.out.println(masituationArray.size());
								isData = true;
							}
						}
					}

				}
			}

			catch (JSONException e) {
					// A parse failure sets isData so that the connection toast is not shown; the
					// failure is reported through IsExpired and isCatch instead.
					isData = true;
					IsExpired=true;
					isCatch = true;

			}

		} else {
			IsConnexion = false;
			isData = false;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		TextView tvMaSituationName=(TextView) context.findViewById(R.id.tv_ma_situation_name);
		TextView tvMaSituationCode=(TextView) context.findViewById(R.id.tv_ma_situation_code);
		TextView tvMaSituationEmail=(TextView) context.findViewById(R.id.tv_ma_situation_email);
		TextView tvMaSituationPhone=(TextView) context.findViewById(R.id.tv_ma_situation_phone);
		TextView tvMaSituationStatut=(TextView) context.findViewById(R.id.tv_ma_situation_statut);
		
		TextView tvMasituationListStatus=(TextView)context.findViewById(R.id.tv_masituation_list_one);
		TextView tvMasituationListAnnulation=(TextView)context.findViewById(R.id.tv_masituation_list_two);

		// A null reply or one without "Chercheur" leaves isData false, so an online request that
		// returned nothing usable also gets the connection toast.
		if (isData) {

			// root is non-null here only when the reply parsed but "Chercheur" was not an object;
			// a "Message" key in it is then shown, followed by the isCatch toast below.
			if (IsExpired) {
				try {
					if (root != null) {
						if (root.has("Message")) {
							Toast.makeText(context, root.getString("Message"), Toast.LENGTH_SHORT).show();
						}
					}
				
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
			else
			{
				// Element 0 exists here because isData without IsExpired is set only right after
				// the single add.
				tvMaSituationName.setText(masituationArray.get(0).optNom_candidat()+ " "
						+ masituationArray.get(0).optPrenom());
				tvMaSituationCode.setText(masituationArray.get(0).optCin());
				tvMaSituationEmail.setText(masituationArray.get(0).optE_mail());
				tvMaSituationPhone.setText(masituationArray.get(0).optN_gsm());
				tvMaSituationStatut.setText(masituationArray.get(0).optLibelle_statut_activite());
								
				// A motif with a cancellation mapping comes first: the fixed last-step text goes
				// in the first line and the mapped reason is shown in the second list row.
				String statusValue=Mapping.getAnnulationKeys(context, status);
				
				if(statusValue!=null)
				{
					tvMasituationListStatus.setText(context.getResources().getString(R.string.masituation_list_one_text_last));
					tvMasituationListStatus.setVisibility(View.VISIBLE);
					
					MaSituationFragment.llMasituationListTwo.setVisibility(View.VISIBLE);
					tvMasituationListAnnulation.setText(statusValue);
				}
				else {
					// Otherwise the motif is tried as a status; when neither mapping returns a
					// value, the list views are left as they were.
					statusValue=Mapping.getStatusKeys(context, status);
					if(statusValue!=null)
					{
						tvMasituationListStatus.setText(statusValue);
						tvMasituationListStatus.setVisibility(View.VISIBLE);
						MaSituationFragment.llMasituationListTwo.setVisibility(View.GONE);
					}
				}
				
				
			}

		} else {
			Toast.makeText(context, "Merci de v\u00e9rifier votre connexion Internet", Toast.LENGTH_SHORT).show();
		}
		// Checked separately from isData, so after a parse failure this toast follows any server
		// message.
		if (isCatch) {
			Toast.makeText(context, "Un probl\u00e8me est survenu", Toast.LENGTH_SHORT).show();

		}

		progress.cancel();
		super.onPostExecute(result);
	}
}
