// Stand-in for com.google.android.gms.maps.MapView (Google Play services maps): the app only
// declares fields of this type; the map itself is shown by SupportMapFragment.
package com.google.android.gms.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	public MapView(Context context) {
		super(context);
	}
}
