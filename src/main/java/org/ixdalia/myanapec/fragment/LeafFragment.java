package org.ixdalia.myanapec.fragment;

import org.ixdalia.myanapec.activity.MainMenuActivity;

/*
 * A "leaf" fragment shows the Back button in the action bar.
 */
public class LeafFragment extends MainEmbeddedFragment {

	@Override
	public void onResume() {
		super.onResume();
		// mainActivity() can return null, so the Back button is set only when it is not.
		MainMenuActivity act = mainActivity();
		if (act != null)
			act.displayBackButton(true);
	}

}
