package org.ixdalia.myanapec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.tasks.ConseilsInformationsTask;

/**
 * Page 0 of the advice pager: the advice titles, loaded by ConseilsInformationsTask into
 * lv_conseils_titles. A tap on a title is handled by ConseilsTitlesAdapter.
 */
public class ConseilsTitlesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.conseils_titles_fragment, container, false);

		new ConseilsInformationsTask(getActivity()).execute();

		return view;
	}

}
