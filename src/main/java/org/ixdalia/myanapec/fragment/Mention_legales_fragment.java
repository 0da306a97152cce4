/*
 * Legal notice screen. It inflates mention_legales_fragment, sets the shared title to the
 * legal-notice string and loads nothing else.
 */
package org.ixdalia.myanapec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.ixdalia.myanapec.R;

/**
 * Legal notice: a plain text screen.
 */
public class Mention_legales_fragment extends RootFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mention_legales_fragment, container, false);
		setTitle(R.string.menu_mentions_legales);
		return view;
	}

}
