// Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps, the old API reached
// through SupportMapFragment.getMap()). It keeps the markers, polylines, camera, my-location switch and
// listeners, and shows them as plain rows in the view of its SupportMapFragment: the camera, my position
// (when enabled and the device has a fix), one row per marker (title, then snippet; a tap on it is the
// info-window click) and one row per polyline ("Itinéraire : N points", on the line's colour).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleMap {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMyLocationChangeListener {
		void onMyLocationChange(Location location);
	}

	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
	private boolean myLocationEnabled;
	private Location reportedLocation;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnCameraChangeListener cameraChangeListener;
	private OnMyLocationChangeListener myLocationChangeListener;
	private ViewGroup frame;	// the fragment's view, null until it is created
	private LinearLayout rows;

	GoogleMap() {
	}

	/** Called by SupportMapFragment each time it creates its view. */
	void setView(ViewGroup frame) {
		this.frame = frame;
		rows = new LinearLayout(frame.getContext());
		rows.setOrientation(LinearLayout.VERTICAL);
		frame.addView(rows);
		render();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		render();
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		render();
		return polyline;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera, frame);
		render();
		if (cameraChangeListener != null)
			cameraChangeListener.onCameraChange(camera);
	}

	/** No animation here: the camera is at its end at once. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		render();
	}

	/** The device's newest last-known fix among the enabled providers; null when disabled or none. */
	public Location getMyLocation() {
		if (!myLocationEnabled || frame == null)
			return null;
		Location best = null;
		try {
			LocationManager lm = (LocationManager) frame.getContext().getSystemService(Context.LOCATION_SERVICE);
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime()))
					best = l;
			}
		} catch (SecurityException e) {
			// no location permission: no position, as on a device
		}
		return best;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
		myLocationChangeListener = listener;
		render();
	}

	private void render() {
		if (rows == null)
			return;
		rows.removeAllViews();
		addRow(String.format(Locale.US, "Centre : %.5f, %.5f (zoom %.1f)",
				camera.target.latitude, camera.target.longitude, camera.zoom), Color.WHITE);
		Location me = getMyLocation();
		if (me != null)
			addRow(String.format(Locale.US, "Ma position : %.5f, %.5f", me.getLatitude(), me.getLongitude()), Color.WHITE);
		for (final Marker marker : markers) {
			String snippet = marker.getSnippet();
			TextView row = addRow(marker.getTitle() + (snippet == null || snippet.length() == 0 ? "" : "\n" + snippet),
					Color.rgb(0xFF, 0xF3, 0xC4));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (infoWindowClickListener != null)
						infoWindowClickListener.onInfoWindowClick(marker);
				}
			});
		}
		for (Polyline polyline : polylines)
			addRow("Itinéraire : " + polyline.getPoints().size() + " points", polyline.getColor());
		// A new fix is told once to the listener, as the real map does when the position changes.
		if (me != null && myLocationChangeListener != null && (reportedLocation == null
				|| reportedLocation.getLatitude() != me.getLatitude() || reportedLocation.getLongitude() != me.getLongitude())) {
			reportedLocation = me;
			myLocationChangeListener.onMyLocationChange(me);
		}
	}

	private TextView addRow(String text, int background) {
		TextView row = new TextView(rows.getContext());
		int pad = (int) (12 * rows.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.setText(text);
		row.setTextColor(Color.BLACK);
		row.setBackgroundColor(background);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = 2;
		rows.addView(row, lp);
		return row;
	}
}
