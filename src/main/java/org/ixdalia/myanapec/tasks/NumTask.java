/*
 * Fetches the hotline phone number from the server and stores it locally under "numTelKey". The
 * number is saved only when the reply has a "header" key and a "response" object containing
 * "hotline_number"; otherwise nothing is stored and no message says so. onPostExecute reports only
 * offline or unparseable replies by toast, logs the header in other cases, and closes the progress
 * dialog.
 */
package org.ixdalia.myanapec.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.Tools;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONException;
import org.json.JSONObject;

public class NumTask extends AsyncTask<Void, Void, Void> {

	private static final String TAG = "NumTask";
	ProgressDialog progress;

	String tel;
	Activity context;
	/**
	 * doInBackground has no offline branch, so this default false is what triggers the connection
	 * toast.
	 */
	boolean IsConnexion = false;
	boolean isCatch = false;

	JSONObject root;
	String json;

	public NumTask(Activity context) {
		this.context = context;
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
			json = Functions.getHttpGet(URLS.URL_CONTACT_NUM);
			System.out.println("json retour ==>" + json);
			try {
				// A reply that is not a JSON object, or a "response" value that is not an object,
				// throws here and sets isCatch.
				root = new JSONObject(json);
				if (root != null)
					if (!root.equals(""))
						if (root.has("header")) {
							if (root.has("response")) {
								JSONObject object = root.getJSONObject("response");
								if (object.has("hotline_number")) {

									Log.d(TAG, "tel: " + root.getJSONObject("response").getString("hotline_number"));
									Tools.saveByApp(context, "numTelKey", root.getJSONObject("response").getString("hotline_number"));

								}

							}
						}

			} catch (JSONException e) {
				e.printStackTrace();
				isCatch = true;
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (!IsConnexion) {
			Toast.makeText(context, "Merci de v\u00e9rifier votre connexion Internet", Toast.LENGTH_SHORT).show();
		}
		else
			if (isCatch) {
				Toast.makeText(context, "Un probl\u00e8me est survenu", Toast.LENGTH_SHORT).show();
			} else {

				try {

					// getString throws if "header" is missing; the exception is only printed, so
					// no toast appears in that case.
					Log.d(TAG, root.getString("header"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		progress.cancel();
		super.onPostExecute(result);
	}
}
