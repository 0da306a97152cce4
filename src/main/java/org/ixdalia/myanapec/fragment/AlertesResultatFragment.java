/*
 * Shows the offers for one alert id. The id is set by the constructor or restored from saved
 * state. onCreateView starts AlertesResultatTask with the activity and that id each time the view
 * is built.
 */
package org.ixdalia.myanapec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.tasks.AlertesResultatTask;

/**
 * The offers matching one alert, loaded by AlertesResultatTask into lv_alerte_result_list.
 */
public class AlertesResultatFragment extends LeafFragment {

	private static final String ID_ALERTE_KEY = "ID_ALERTE_KEY";

	String idAlerte;

	/**
	 * Recreation by the framework goes through this empty constructor; the id comes back from
	 * onSaveInstanceState.
	 */
	public AlertesResultatFragment() {
	}

	public AlertesResultatFragment(String idAlerte) {
		this.idAlerte = idAlerte;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The id is saved even when it is null. onCreate reads it back only when a bundle is
		// passed.
		savedInstanceState.putString(ID_ALERTE_KEY, idAlerte);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A first creation has no bundle, so the constructor's id stands. After recreation, the
		// bundle's copy replaces it.
		if (savedInstanceState != null) {
			idAlerte = savedInstanceState.getString(ID_ALERTE_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.alertes_resultat_fragment, container, false);
		setTitle(R.string.alerts);

		// The task is given the activity, not the inflated view, and it starts before that view is
		// returned.
		new AlertesResultatTask(getActivity(), idAlerte).execute();

		return view;
	}

}
