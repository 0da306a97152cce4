// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Play services maps, the old API
// with getMap()). Its view is a plain scrolling list built in code, in which its GoogleMap shows the
// camera, the markers and the polylines as rows (see GoogleMap).
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class SupportMapFragment extends Fragment {

	// Made with the fragment, so getMap() is never null, even before the view exists.
	private final GoogleMap map = new GoogleMap();

	public SupportMapFragment() {
	}

	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView frame = new ScrollView(getActivity());
		frame.setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xD0));
		map.setView(frame);
		return frame;
	}
}
