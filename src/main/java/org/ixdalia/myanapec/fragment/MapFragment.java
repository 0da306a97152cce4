/*
 * Shows a list of agencies as pins on a Google map and opens an agency detail screen when a pin's
 * info window is tapped. onCreate reads the agency list from the fragment arguments, and
 * onCreateView inflates the layout and sets the title. Once Play services are available,
 * onActivityCreated adds one marker per agency and remembers which marker belongs to which agency.
 * It also fits the camera to all pins after the first layout pass.
 */
package org.ixdalia.myanapec.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.activity.Agences_Detail_fragment_activity;
import org.ixdalia.myanapec.model.Agences;

public class MapFragment extends LeafFragment {

    /**
     * The argument key under which callers put a parcelable list of Agences.
     */
    public final static String POIS_ARG = "POIS_ARG";

    private List<Agences> mAgences;
    private GoogleMap mMap;

    /**
     * The padding around the fitted pins, in dp; it is converted to pixels when the camera moves.
     */
    private static int PADDING_DP = 25;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // A missing bundle or key leaves the list null, and the next step replaces that with an
        // empty list, so the marker loop needs no null check.
        if (args != null)
            mAgences = args.getParcelableArrayList(POIS_ARG);

        if (mAgences == null)
            mAgences = new ArrayList<Agences>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.map_fragment, container, false);

        // The title is set here, and MainEmbeddedFragment shows it once its title view is known,
        // at the latest on resume.
        setTitle(R.string.agences);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Activity act = getActivity();

        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);
        if (status == ConnectionResult.SUCCESS) {
            // The map is a child fragment declared in map_fragment, so it is found through the
            // child fragment manager by its id.
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mMap = mapFragment.getMap();
            // getMap can return null, and in that case no markers, camera move or click handling
            // are set up.
            if (mMap != null) {
                mMap.setMyLocationEnabled(true);

                // Markers carry no link back to their agency, so this map, captured by the click
                // listener below, resolves a tapped marker to its Agences.
                final HashMap<Marker, Agences> markerMap = new HashMap<Marker, Agences>();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // A single descriptor is built once and reused for every marker.
                BitmapDescriptor bdesc = BitmapDescriptorFactory.fromResource(R.drawable.pin);
                for (Agences ag : mAgences) {
                    // Coordinates are stored as strings: "48.85" parses to 48.85, while a
                    // non-numeric value makes parseDouble throw NumberFormatException.
                    double lat = Double.parseDouble(ag.optLatitude());
                    double lng = Double.parseDouble(ag.optLongitude());
                    LatLng pos = new LatLng(lat, lng);
                    Marker mark = mMap.addMarker(
                            new MarkerOptions()
                                    .title(ag.optAgency())
                                    .snippet(ag.optAddress())
                                    .position(pos)
                                    .icon(bdesc)
                    );
                    markerMap.put(mark, ag);

                    // Each position widens the bounds, so the camera later frames every pin.
                    builder.include(pos);
                }
                // build() throws IllegalStateException when no point was included, so an empty
                // agency list gives no bounds and the camera stays where it is.
                final LatLngBounds bounds = mAgences.isEmpty() ? null : builder.build();
                ViewTreeObserver vto = getView().getViewTreeObserver();
                // newLatLngBounds needs the map view to have a size, so the camera move waits for
                // a global layout pass.
                vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener()
                {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // For example, 25 dp on a screen of density 2.0 gives 50 pixels of
                        // padding.
                        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP, getResources().getDisplayMetrics());
                        if (bounds != null) {
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                            mMap.moveCamera(cu);
                        }
                        ViewTreeObserver obs = getView().getViewTreeObserver();
                        // The listener is removed after its first call, so later layout passes do
                        // not move the camera back after the user pans.
                        obs.removeGlobalOnLayoutListener(this);
                    }
                });

                mMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        final Agences agence = markerMap.get(marker);
                        MapFragment.this.startActivity(Agences_Detail_fragment_activity.makeIntent(act, agence));
                    }
                });
            }
        } else {
            int requestCode = 10;
            // Without Play services no map is set up, and the library's error dialog for the
            // returned status is shown instead.
            GooglePlayServicesUtil.getErrorDialog(status, act, requestCode).show();
        }
    }
}
