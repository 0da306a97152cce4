package org.ixdalia.myanapec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.tasks.OffresMemoriseesTask;

/**
 * Offers the member has kept, loaded by OffresMemoriseesTask into offres_memorises_listview. A row
 * opens the offer's detail (Accueil_adapter).
 */
public class Offres_memorises_fragment extends RootFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.offres_memorises_fragment, container, false);
		setTitle(R.string.menu_offres_mémorisees);

		new OffresMemoriseesTask(getActivity()).execute();

		return view;
	}

}
