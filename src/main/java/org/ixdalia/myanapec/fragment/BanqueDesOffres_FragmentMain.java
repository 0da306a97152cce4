/*
 * Hosts the offer bank as a paged view with a title indicator, in one of two modes. In normal mode
 * the adapter is built without a reference. In apply mode it is built with an offer reference and
 * opens on the third page. Activity results sent to this fragment are passed on to every child
 * apply fragment, because that child starts the QR reader through this parent.
 */
package org.ixdalia.myanapec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.viewpagerindicator.TitlePageIndicator;

import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.BanqueAdapter;

/**
 *
 *         Fragment principal de la Banque Des Offres
 */
public class BanqueDesOffres_FragmentMain extends RootFragment {

    private static final String TAG = "BanqueDesOffres_FragmentMain";
    /**
     * Set in onCreateView; the caption text is read from it.
     */
    FragmentPagerAdapter mAdapter;
    ViewPager mPager;
    TextView textView;

    /**
     * Defaults for the empty constructor, which gives normal mode with no reference.
     */
    String ref = "";
    boolean isPostuler = false;

    public BanqueDesOffres_FragmentMain() {
        this.ref = "";
    }

    /**
     * These values are also kept in the arguments, so an instance recreated through the empty
     * constructor gets them back in onCreateView.
     */
    public BanqueDesOffres_FragmentMain(boolean isPostuler, String ref) {
        this.isPostuler = isPostuler;
        this.ref = ref;
        Bundle args = new Bundle();
        args.putBoolean("isPostuler", isPostuler);
        args.putString("ref", ref);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent view, so no container layout parameters are applied to the
        // root.
        View view = inflater.inflate(R.layout.banque_des_offres_fragment_main, null);

        mPager = (ViewPager) view.findViewById(R.id.banquePager);

        // Values from the arguments take precedence over the fields, so an instance rebuilt by the
        // system gets back its mode and reference.
        if (getArguments() != null) {
            isPostuler = getArguments().getBoolean("isPostuler");
            ref = getArguments().getString("ref");
        }
        // Apply mode gives the adapter the reference and moves to index 2, the third page.
        if (isPostuler == true) {

            mAdapter = new BanqueAdapter(getChildFragmentManager(), this.ref);

            mPager.setAdapter(mAdapter);

            // POSITIONNER AU FRAGMENT POSTULER "POSITION 3"

            mPager.setCurrentItem(2, true);
        } else {
            mAdapter = new BanqueAdapter(getChildFragmentManager());

            mPager.setAdapter(mAdapter);
        }

        TitlePageIndicator titleIndicator = (TitlePageIndicator) view.findViewById(R.id.titles);
        // The indicator follows the pager's pages and titles.
        titleIndicator.setViewPager(mPager);

        textView = (TextView) view.findViewById(R.id.fragment_main_textview);

        // The caption shows the title of the page that is currently selected, which is page 2 in
        // apply mode and page 0 otherwise.
        textView.setText(mAdapter.getPageTitle(mPager.getCurrentItem()), null);

        setTitle(R.string.menu_banque);

        return view;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityResult(int, int,
     * android.content.Intent)
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "" + requestCode);

        // The apply fragment opens the QR reader with getParentFragment().startActivityForResult,
        // so the scan result arrives here. It is forwarded only to children of that type.
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        for (Fragment fr : fragments) {
            if (fr instanceof BanqueDesOffres_Postuler_Offre_fragment) {
                fr.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
