// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Play services maps): a move of the
// camera, applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
	private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

	private final LatLng target;	// null keeps the current target
	private final float zoom;	// NaN keeps the current zoom
	private final LatLngBounds bounds;	// when set, target and zoom are fitted to it
	private final int padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	/** The camera after this move, from the current one; the view gives the size bounds are fitted to. */
	CameraPosition apply(CameraPosition current, View view) {
		if (bounds == null)
			return CameraPosition.fromLatLngZoom(target != null ? target : current.target,
					Float.isNaN(zoom) ? current.zoom : zoom);
		// The world is 256 dp wide at zoom 0 and doubles at each level (Web Mercator).
		float density = view != null ? view.getResources().getDisplayMetrics().density : 1f;
		float widthDp = view != null && view.getWidth() > 0 ? (view.getWidth() - 2 * padding) / density : 256;
		float heightDp = view != null && view.getHeight() > 0 ? (view.getHeight() - 2 * padding) / density : 256;
		double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
		double latFraction = (mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) / (2 * Math.PI);
		double fit = Math.min(log2(Math.max(widthDp, 1) / 256.0 / lngFraction),
				log2(Math.max(heightDp, 1) / 256.0 / latFraction));
		float z = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, fit));	// one point gives +Infinity: MAX_ZOOM
		return CameraPosition.fromLatLngZoom(bounds.getCenter(), z);
	}

	private static double mercator(double latitude) {
		return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
	}

	private static double log2(double x) {
		return Math.log(x) / Math.log(2);
	}
}
