// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps):
// a marker icon, kept as the drawable resource it comes from (the plain map shows no icons).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
