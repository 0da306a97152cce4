/*
 * Inflates the international offers layout, sets the title and starts OffresInternationalTask with
 * the activity. The task fills the list, so the view returned here starts empty.
 */
package org.ixdalia.myanapec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.tasks.OffresInternationalTask;

/**
 * International offers, loaded by OffresInternationalTask into offres_international_listview. A
 * row opens the offer's detail (Accueil_adapter).
 */
public class Offres_international_fragment extends RootFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.offres_international_fragment, container, false);
		setTitle(R.string.menu_offres_international);

		// This runs every time onCreateView runs, so a rebuilt view reloads the offers.
		new OffresInternationalTask(getActivity()).execute();

		return view;
	}

}
