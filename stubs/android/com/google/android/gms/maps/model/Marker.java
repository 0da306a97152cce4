// Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps): a marker added
// by GoogleMap.addMarker. Each one is its own identity (the app keys a HashMap with markers).
package com.google.android.gms.maps.model;

public final class Marker {
	private final String title;
	private final String snippet;
	private final LatLng position;

	public Marker(MarkerOptions options) {
		title = options.getTitle();
		snippet = options.getSnippet();
		position = options.getPosition();
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public LatLng getPosition() {
		return position;
	}
}
