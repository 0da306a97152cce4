/*
 * Supplies the two pages of a swipeable pager: index 0 gives a ConseilsTitlesFragment titled
 * "Informations", and index 1 gives a Conseils_videos_fragment titled "Vidéos".
 */
package org.ixdalia.myanapec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.ixdalia.myanapec.fragment.ConseilsTitlesFragment;
import org.ixdalia.myanapec.fragment.Conseils_videos_fragment;

public class ConseilsAdapter extends FragmentPagerAdapter {

	 public ConseilsAdapter(FragmentManager supportFragmentManager) {
		 
	        super(supportFragmentManager);
	        
	    }

	    @Override
	    public Fragment getItem(int i) {
	    	
	        // A plain empty Fragment is returned for any index other than 0 or 1; a count of 2
	        // keeps the pager from asking for one.
	        Fragment fragment = new Fragment();
	                
	        switch (i) {
			case 0: 
				fragment = new ConseilsTitlesFragment(); 
				break;
			case 1:
				fragment = new Conseils_videos_fragment();
				break;
			default:
				break;
			}
	        return fragment;    
	        
	    }

	    @Override
	    public int getCount() {
	        // Show 2 total pages.
	        return 2;
	    }
	    
	    @Override
	    public CharSequence getPageTitle(int position) {

	    	// Positions outside 0 and 1 get an empty title.
	    	String titre = "";
	    	switch (position) {
			case 0:
				titre = "Informations";
				break;
			case 1:
				titre = "Vidéos";
				break;
			default:
				break;
			}
	        return titre;
	    }

}
