/*
 * Builds the news screen: a swipeable pager whose pages come from ActualitesAdapter, a title
 * indicator bound to that pager, and a text view showing a page title. The adapter uses the child
 * fragment manager because its pages are nested inside this fragment.
 */
package org.ixdalia.myanapec.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.viewpagerindicator.TitlePageIndicator;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.ActualitesAdapter;

/**
 * Fragment that manages a {@link ViewPager} of
 * fragments.
 */
@SuppressLint("InflateParams") public class Actualites_FragmentMain extends RootFragment 
{
    private static final String TAG = "Actualites_FragmentMain";
    /** The pager widget, which handles animation and allows swiping horizontally between pages. */
    ViewPager mPager;
    FragmentPagerAdapter mAdapter;
    TextView textView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	View view = inflater.inflate(R.layout.actualites_fragment_main, null);
    	// A new adapter is built on each view creation, so the pages are recreated with the view.
    	mAdapter = new ActualitesAdapter(getChildFragmentManager());
    	mPager = (ViewPager) view.findViewById(R.id.actuPager);
    	mPager.setAdapter(mAdapter);
    	
        TitlePageIndicator titleIndicator = (TitlePageIndicator) view.findViewById(R.id.titles);
        titleIndicator.setViewPager(mPager);

        textView = (TextView) view.findViewById(R.id.fragment_main_textview);
        // Set once from the page current at creation; nothing here updates it when the user
        // swipes.
        textView.setText(mAdapter.getPageTitle(mPager.getCurrentItem()), null);
        setTitle(R.string.menu_actualites);
        return view;
    }

}
