// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Play services maps):
// fromResource keeps the resource id instead of decoding the bitmap.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
