// Stand-in for com.google.android.gms.maps.UiSettings (Google Play services maps): the settings are
// kept; the plain map of rows has no zoom buttons or compass to show.
package com.google.android.gms.maps;

public class UiSettings {
	private boolean zoomControlsEnabled = true;
	private boolean compassEnabled = true;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}
}
