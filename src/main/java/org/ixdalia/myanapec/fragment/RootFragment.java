package org.ixdalia.myanapec.fragment;

import org.ixdalia.myanapec.activity.MainMenuActivity;

/**
 * A fragment that has a title bar for the main activity. The back arrow is 
 * never activated.
 */
public class RootFragment extends MainEmbeddedFragment {
    /**
     * Top-level screens hide the back button on every resume. This is skipped when the host is not
     * MainMenuActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainMenuActivity act = mainActivity();
        if (act != null) {
            act.displayBackButton(false);
        }
    }
}
