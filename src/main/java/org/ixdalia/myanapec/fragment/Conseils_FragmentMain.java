/*
 * Hosts the advice section as swipeable pages from ConseilsAdapter. A title indicator is bound to
 * the pager, and a text view shows the title of the page that is current at creation.
 */
package org.ixdalia.myanapec.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.viewpagerindicator.TitlePageIndicator;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.ConseilsAdapter;

public class Conseils_FragmentMain extends RootFragment {

	private static final String TAG = "Conseils_FragmentMain";

	FragmentPagerAdapter mAdapterConseils;
	ViewPager mPagerConseils;
	TextView textView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view;
		view = inflater.inflate(R.layout.conseils_fragment_main, null);

		// The pages are nested fragments, so the adapter uses this fragment's child fragment
		// manager.
		mAdapterConseils = new ConseilsAdapter(getChildFragmentManager());

		mPagerConseils = (ViewPager) view.findViewById(R.id.conseilsPager);

		mPagerConseils.setAdapter(mAdapterConseils);

		TitlePageIndicator titleIndicator = (TitlePageIndicator) view.findViewById(R.id.titles);
		titleIndicator.setViewPager(mPagerConseils);

		textView = (TextView) view.findViewById(R.id.conseils_main_textview);

		// This text is set only once, from the current item; nothing in this class updates it when
		// the page changes.
		textView.setText(mAdapterConseils.getPageTitle(mPagerConseils.getCurrentItem()), null);
		
		setTitle(R.string.menu_conseils);
		
		return view;
	}

}
