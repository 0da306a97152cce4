/*
 * Supplies a three-page pager for the offer bank: search at position 0, map at position 1 and
 * apply at position 2, each titled in getPageTitle. What the apply page shows depends on ref. A
 * non-empty ref gives the CV application fragment with the reference passed in its arguments, and
 * an empty ref gives the offer application fragment.
 */
package org.ixdalia.myanapec.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.ixdalia.myanapec.fragment.BanqueDesOffres_CarteFragment;
import org.ixdalia.myanapec.fragment.BanqueDesOffres_Postuler_Cv_fragment;
import org.ixdalia.myanapec.fragment.BanqueDesOffres_Postuler_Offre_fragment;
import org.ixdalia.myanapec.fragment.BanqueDesOffres_Recherche_fragment;

public class BanqueAdapter extends FragmentPagerAdapter {

	/**
	 * The value "" means no offer is chosen, which is what the one-argument constructor leaves.
	 */
	String ref = "";

	public BanqueAdapter(FragmentManager fm) {
		super(fm);
	}

	public BanqueAdapter(FragmentManager fm, String ref) {
		super(fm);
		this.ref = ref;
	}

	@Override
	public Fragment getItem(int position) {

		// Any position outside 0 to 2 ends up as the search fragment.
		Fragment fragment = new BanqueDesOffres_Recherche_fragment();
		switch (position) {
		case 0:

			fragment = new BanqueDesOffres_Recherche_fragment();
			break;

		case 1:

			fragment = new BanqueDesOffres_CarteFragment();
			break;
		case 2:
			// With an offer reference, apply to that offer directly
			if (!ref.equals("")) {
				Bundle bundlePostuler = new Bundle();
				bundlePostuler.putString("referenceOffre", ref);
				// The reference reaches the fragment only through its arguments Bundle, under the
				// key "referenceOffre".
				fragment = new BanqueDesOffres_Postuler_Cv_fragment();
				fragment.setArguments(bundlePostuler);
			} else
				fragment = new BanqueDesOffres_Postuler_Offre_fragment();
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		String titre = "";
		switch (position) {
		case 0:
			titre = "Recherche";
			break;
		case 1:
			titre = "Carte";
			break;
		case 2:
			titre = "Postuler";
			break;
		default:
			break;
		}
		return titre;
	}

	@Override
	public int getCount() {
		// Fixed at 3 pages, matching the three cases handled in getItem and getPageTitle.
		return 3;
	}

}
