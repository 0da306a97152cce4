/*
 * Downloads the advice texts and shows their titles in lv_conseils_titles. doInBackground fetches
 * the JSON and hands it to ParseConseils, which builds a tree. Each text holds its contents, and a
 * content of type "accordion" holds one more level of nested contents. When online, onPostExecute
 * sets a new ConseilsTitlesAdapter over the resulting list; otherwise it shows a toast. No
 * progress dialog is shown, and nothing is stored for offline use.
 */
package org.ixdalia.myanapec.tasks;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.ConseilsTitlesAdapter;
import org.ixdalia.myanapec.model.ConseilContentModel;
import org.ixdalia.myanapec.model.ConseilTextsModel;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Functions;
import org.ixdalia.myanapec.util.URLS;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConseilsInformationsTask extends AsyncTask<Void, Void, Void> {

	boolean IsConnexion = false;
	FragmentActivity context;
	/**
	 * Filled by ParseConseils on the worker thread and read in onPostExecute.
	 */
	ArrayList<ConseilTextsModel> conseils = new ArrayList<ConseilTextsModel>();
	String json;
	static String TAG = "ConseilsInformationsTask";

	public ConseilsInformationsTask(FragmentActivity context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		if (ConnectivityUtil.isOnline(context)) {

			System.out.println("connexion");
			IsConnexion = true;
			json = Functions
					.getHttpGet(URLS.URL_CONSEILS_TEXT);
			System.out.println("json retour ==>" + json);
			// Parse errors are caught inside ParseConseils, so IsConnexion stays true and
			// onPostExecute still sets an adapter over whatever texts were parsed before the
			// failure.
			ParseConseils(json);

		} else {
			// pas de connexion : le message est affiché dans onPostExecute
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (IsConnexion) {
			System.out.println("size conseils : " + conseils.size());
			ListView lvConseilsTitles = (ListView) context
					.findViewById(R.id.lv_conseils_titles);
			ConseilsTitlesAdapter adapter = new ConseilsTitlesAdapter(context,
					conseils);
			lvConseilsTitles.setAdapter(adapter);
		} else {
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.text_content_connexion_internet_perdue),
					Toast.LENGTH_SHORT).show();
			Log.d(TAG, "::Not Connected::");
		}

		super.onPostExecute(result);
	}

	void ParseConseils(String json) {
		JSONArray texts;

		try {
			JSONObject root = new JSONObject(json);
			texts = root.getJSONArray("texts");

			// A text is added only after all its contents parse. With three texts and a malformed
			// second one, the list keeps only the first.
			for (int i = 0; i < texts.length(); i++) {
				// A new list is made for each text, so texts never share content lists.
				ArrayList<ConseilContentModel> conseils_contents = new ArrayList<ConseilContentModel>();
				JSONObject obj_texts = texts.getJSONObject(i);
				ConseilTextsModel text = new ConseilTextsModel();
				text.setTitle(obj_texts.optString("title"));
				// Unlike the optString fields, which fall back to "", a missing "contents" array
				// throws and ends the parse.
				JSONArray contents = obj_texts.getJSONArray("contents");
				for (int j = 0; j < contents.length(); j++) {
					// Created for every content but attached only when the content is an
					// accordion.
					ArrayList<ConseilContentModel> conseils_contents_acc = new ArrayList<ConseilContentModel>();
					JSONObject obj_content = contents.getJSONObject(j);
					ConseilContentModel content = new ConseilContentModel();
					content.setTitle(obj_content.optString("title"));
					content.setBody(obj_content.optString("body"));
					content.setPicture(obj_content.optString("picture"));
					content.setType(obj_content.optString("type"));
					// Only an accordion reads a nested "contents" array; the nested items are not
					// checked for further nesting, so the tree stops at this level.
					if (content.optType().equalsIgnoreCase("accordion")) {
						JSONArray contents_accordion = obj_content
								.getJSONArray("contents");
						for (int k = 0; k < contents_accordion.length(); k++) {
							JSONObject obj_content_acc = contents_accordion
									.getJSONObject(k);
							ConseilContentModel contentAcc = new ConseilContentModel();
							contentAcc.setTitle(obj_content_acc
									.optString("title"));
							contentAcc.setBody(obj_content_acc
									.optString("body"));
							contentAcc.setPicture(obj_content_acc
									.optString("picture"));
							contentAcc.setType(obj_content_acc
									.optString("type"));
							conseils_contents_acc.add(contentAcc);
						}
						content.setContents(conseils_contents_acc);
					}
					conseils_contents.add(content);
				}
				text.setContents(conseils_contents);
				conseils.add(text);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
