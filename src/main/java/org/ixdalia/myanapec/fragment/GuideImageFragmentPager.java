package org.ixdalia.myanapec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.model.Guide;

/**
 * One page of GuideAdapter: the image of its guide. The image id is kept in the arguments, so the
 * page is restored by the empty constructor.
 */
public class GuideImageFragmentPager extends Fragment {

	private static final String IMAGE_KEY = "IMAGE_KEY";

	public GuideImageFragmentPager() {
	}

	public GuideImageFragmentPager(Guide guide) {
		Bundle args = new Bundle();
		args.putInt(IMAGE_KEY, guide.optImage());
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.guide_image_fragment_pager, container, false);
		ImageView ivGuide = (ImageView) view.findViewById(R.id.iv_guide_image);
		ivGuide.setImageResource(getArguments().getInt(IMAGE_KEY));
		return view;
	}

}
