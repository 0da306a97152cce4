/*
 * Feeds a pager one GuideImageFragmentPager per page, built from the guide entry at that page's
 * position.
 */
package org.ixdalia.myanapec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import org.ixdalia.myanapec.fragment.GuideImageFragmentPager;
import org.ixdalia.myanapec.model.Guide;

public class GuideAdapter extends FragmentPagerAdapter {

	ArrayList<Guide> guides ;
   
	public GuideAdapter(FragmentManager fm, ArrayList<Guide> guides) {
      super(fm);
      this.guides = guides;
  }

  @Override
  public Fragment getItem(final int position) {      
      return new GuideImageFragmentPager(guides.get(position));
  }
  
  @Override
  public int getCount() {
      // The page count is fixed at four whatever the list size, so guides must hold at least four
      // entries; any beyond the fourth are not shown.
      return 4;
  }
}
