/*
 * Supplies a two-page pager: position 0 holds text news and position 1 holds videos, each titled
 * in getPageTitle. getCount fixes the number of pages at 2.
 */
package org.ixdalia.myanapec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.ixdalia.myanapec.fragment.Actualites_texte_fragment;
import org.ixdalia.myanapec.fragment.Actualites_videos_fragment;

public class ActualitesAdapter extends FragmentPagerAdapter {

	public ActualitesAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

		// Any position other than 1 ends up as the text news fragment. The switch still makes a
		// new one for position 0.
		Fragment fragment = new Actualites_texte_fragment();
		switch (position) {
		case 0:

			fragment = new Actualites_texte_fragment();
			break;

		case 1:

			fragment = new Actualites_videos_fragment();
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
			titre = "Actualités";
			break;
		case 1:
			titre = "Vidéos";
			break;

		default:
			break;
		}
		// Positions outside 0 and 1 get an empty title.
		return titre;
	}

	@Override
	public int getCount() {
		return 2;
	}

}
