/*
 * Keeps a fragment's title and shows it in the title view owned by the hosting MainMenuActivity.
 * setTitle stores the text and writes it at once if the view is already known. onActivityCreated
 * fetches that view, and onResume writes the stored text into it again.
 */
package org.ixdalia.myanapec.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.ixdalia.myanapec.activity.MainMenuActivity;

public class MainEmbeddedFragment extends Fragment {

	private String mTitle = null;
	
	private TextView mTitleView = null;
	
	/**
	 * Returns null instead of throwing when the host is not a MainMenuActivity or no activity is
	 * attached, since instanceof is false for null.
	 */
	protected MainMenuActivity mainActivity() {
		Activity act = getActivity();
		if (!(act instanceof MainMenuActivity)) {
			act = null;
		}
		return (MainMenuActivity) act;
	}
	
	protected void setTitle(String title) {
		mTitle = title;
		if (mTitleView != null) {
			mTitleView.setText(title);
		}
	}
	
	protected void setTitle(int title) {
		Activity act = getActivity();
		if (act == null) {
			// Without an attached activity the resource cannot be resolved, so the title is
			// cleared rather than left at its old value.
			mTitle = null;
		} else {
			setTitle(act.getResources().getString(title));
		}
	}
	
	protected String getTitle() {
		return mTitle;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mTitleView = mainActivity().getTitleView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the title on each resume, so a title set before the view was known, for
		// example from onCreateView, still reaches it.
		if (mTitle != null && mTitleView != null)
			mTitleView.setText(mTitle);
	}
}
