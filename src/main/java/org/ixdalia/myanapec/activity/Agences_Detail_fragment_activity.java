/*
 * Shows one agency's name, address and phone, then, when Google Play Services is available, puts
 * it on a map with the user's location layer and draws a blue driving route to it from a start
 * point held in static fields of SplashscreenActivity. makeIntent packs the agency under the
 * "agences" key that onCreate reads back. If the device is offline, a runnable checks again every
 * 4 seconds, showing a lost-connection dialog, and starts PathLoader once the device is online and
 * both ends are known. dispatchTouchEvent can drop pinch-in moves at low zoom. onDestroy stops the
 * retry loop and closes the loader's dialog.
 */
package org.ixdalia.myanapec.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.model.Agences;
import org.ixdalia.myanapec.util.GMapV2Direction;
import org.ixdalia.myanapec.util.Utils;
import org.w3c.dom.Document;

public class Agences_Detail_fragment_activity extends FragmentActivity {
	/**
	 * Floor for pinch zooming: at or below this zoom, shouldZoomOut returns false and
	 * dispatchTouchEvent drops shrinking pinches.
	 */
	protected static final float MIN_ZOOM_LEVEL = 7.0f;
	GoogleMap mMap;
	MapView mapView;
	Agences agencesObj;
	private ImageButton mBackButton;
    // Gesture tracking
    private float x1, y1, x2, y2, dist_pre = -1,  dist_curr = -1, dist_delta;
    /**
     * Uptime in ms of the last accepted pinch step; a new step is judged only once more than 100
     * ms have passed since it.
     */
    private long mLastGestureTime;
    private float zoomLevel;
    public static final int GROW = 0, SHRINK = 1;
  
	double centerLon;
	double centerLat;
	double centerLatFix, centerLonFix;
	
	double latA;
	double lngA;
    private static final String TAG = "Agences_Detail_fragment_activity";
    TextView agenceDetailAdresse,
    	agenceDetailPhone,
    	agenceDetailNom;
    Marker marker;
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    /** The route loader's dialog, closed with this screen if the route comes after it. */
    private ProgressDialog progressDialog;
	/* Le point de départ et point d'arrivé */
	private LatLng fromPosition;
	private LatLng toPosition;
	
	private boolean   fromPositionFind; // le point de départ
	/**
	 * Both must be true before PathLoader runs, whether from onCreate or from the retry runnable.
	 */
	private boolean   toPositionFind; // le point d'arrivé
	
	/**
	 * The agency must be Parcelable: the cast makes putExtra store it as a Parcelable, which
	 * onCreate later reads back by the same key.
	 */
	public static Intent makeIntent(Context ctx,Agences agence) {
		Intent intent = new Intent(ctx, Agences_Detail_fragment_activity.class);
		intent.putExtra("agences", (Parcelable) agence);
		return intent;
	}
	
	/**
	 * Built on the main thread with the activity, so the retries and their dialog run on that
	 * thread.
	 */
	final Handler messageHandler = new Handler();
	/**
	 * delay spaces the offline retries and period is the first wait posted by onCreate; both are 4
	 * seconds.
	 */
	private static final int delay=4000;//milliseconds
	private static final int period=4000;//milliseconds
	
	/* retry while the network is unavailable, then load the path */
	private Runnable runnable = new Runnable(){
		
	    public void run(){
	    	
	    	
			// Once the activity is finishing, nothing is posted again and the loop ends.
			if(!isFinishing()){
				
				if(!isOnline()){
					   /**repeate the timer */
					   messageHandler.postDelayed(this, delay);
					   
				   	// The lost-connection dialog is created once and reused, and it is shown again
				   	// only if it is not already showing. Any exception raised while showing it is
				   	// ignored.
				   	try {
				   		if (alertDialog == null){
				   			alertDialog=builder.show();
				   		}
				   		
			   		if (!alertDialog.isShowing()) {

							    alertDialog.show();
						}
				   	}catch (Exception e) {
					    	
					    }
				}
	    	  else{
	    		// Online again: start the route if both ends are set, then cancel any pending
	    		// retry so the loop stops.
	    		if(toPositionFind &&fromPositionFind){
	    	    	new PathLoader().execute("");
	    		 }
	    	    	messageHandler.removeCallbacks(runnable);
	    	    }
			}
	    }
	 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agences_detail_fragment);
		// Shown by the retry loop while the device is offline.
		builder = new AlertDialog.Builder(this).setMessage(R.string.text_content_connexion_internet_perdue);
		// The text views are filled from this object before the Play Services check, so the
		// details show even when the map cannot be used.
		agencesObj = (Agences) getIntent().getExtras().get("agences");
		agenceDetailAdresse = (TextView) findViewById(R.id.agence_detail_adresse);
		agenceDetailPhone = (TextView) findViewById(R.id.agence_detail_phone);
		agenceDetailNom = (TextView) findViewById(R.id.agence_detail_nom);
		mBackButton = (ImageButton) findViewById(R.id.detail_content_button_back);
        
		agenceDetailAdresse.setText(agencesObj.optAddress());
	
		agenceDetailPhone.setText(agencesObj.optPhone());
		agenceDetailNom.setText(agencesObj.optAgency());
		
		mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
       });
		 // Vérifie la disponibilité de Google Play Services
        int status = 0;
        int requestCode = 10;
       
        // Only a SUCCESS status leads to any map setup. Any other status logs a message and shows
        // Play Services' own error dialog with request code 10.
        status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        if (status == ConnectionResult.SUCCESS) {
        	Log.d(TAG, "Réussite");
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			
			// Both a map and an agency are required. Otherwise the screen keeps only the text
			// details and the back button.
			if (mMap != null && agencesObj!=null) {
				mMap.getUiSettings().setZoomControlsEnabled(false);
				mMap.getUiSettings().setCompassEnabled(true);

				// Any exception in this block, such as unparsable coordinates, silently stops the
				// rest of the map setup: no markers, no route and no camera moves after that
				// point.
				try {

					String sLat = agencesObj.optLatitude();
					String sLng = agencesObj.optLongitude();
					String sNom = agencesObj.optAgency();
					String sAdr = agencesObj.optAddress();

					double lat = Double.parseDouble(sLat);
		        	double lng = Double.parseDouble(sLng);
		        	 
		        	// Turns on the my-location layer. The listener below only calls getMyLocation
		        	// and does not use its result.
		        	mMap.setMyLocationEnabled(true);
		            
		            mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {

		                @Override
		                public void onMyLocationChange(Location arg0) {
		                    mMap.getMyLocation();
		                }
		            });
		            toPosition = new LatLng(lat,lng);
					// The destination marker uses the pin drawable, with the title "Agence" plus
					// the name and the address as its snippet.
					marker = mMap.addMarker(new MarkerOptions()
							.title("Agence "+sNom)
							.snippet(sAdr)
							.position(new LatLng(lat, lng))
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.pin)));
					
					toPositionFind = true;

					//départ

					
					fromPosition = new LatLng(SplashscreenActivity.lati,SplashscreenActivity.longi);
					
					// The start point is read once from SplashscreenActivity's static fields and
					// is not updated by the location listener.
					fromPositionFind = true;
				    // When online, the route is loaded now. When offline, the retry loop starts
				    // after 4 s and keeps checking until it can load it.
				    if(isOnline()){
				    	if(fromPositionFind &&toPositionFind){
				    	new PathLoader().execute("");
				    	 }
				      }
				      else
		   			  {
				    	  messageHandler.postDelayed(runnable, period);  
		   			  }
				    // toPosition was just set, so this first move goes to the agency at zoom 4 and
				    // copies its coordinates into latA and lngA.
				    if(toPosition!=null){
				        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(toPosition, 4));
				        latA = toPosition.latitude;
		            	lngA =  toPosition.longitude;
		            	}else if(fromPosition!=null){
		            		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fromPosition, 4));
		            		latA = fromPosition.latitude;
			            	lngA =  fromPosition.longitude;
		            	}
					
					// Following these calls, the camera is centered on the agency at zoom 14.
					mMap.animateCamera(CameraUpdateFactory.zoomTo(14));

					mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
							lat, lng), 14));
					
					// Test si on a depasse la limite de deplacement
		            LatLng pointCenterMapPosition = mMap.getCameraPosition().target;
		            
		            // Calcul de la distance entre le centre de la carte et l'agence
		            
		            float distanceEnMetre = Utils.DistanceTo(pointCenterMapPosition.latitude * 1e6,
		            		pointCenterMapPosition.longitude * 1e6, lat*1e6, lng*1e6);
		            if (distanceEnMetre > 18000){
		            	mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), 14));
		            }

				} catch (Exception e) {

				}

			}
				
		//Google play service non disponible
        }else {
        	Log.d(TAG, getResources().getString(R.string.no_google_play_service));
        	
            // Dialog Google play service
        	Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
        			Agences_Detail_fragment_activity.this,requestCode);
            dialog.show(); 
            //fin dialog
        }
			

	}

	/**
	 * True only for an active network that is both connected and available; no network info counts
	 * as offline.
	 */
	public boolean isOnline() {
	     ConnectivityManager cm =
	         (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	     NetworkInfo netInfo = cm.getActiveNetworkInfo();
	     if (netInfo != null && netInfo.isConnected()&& netInfo.isAvailable()) {
	         return true;
	     }
	     return false;
	}
	
	// Test si la limite du zoom de la carte est atteint
	private boolean shouldZoomOut() {
		// Also records the zoom in the zoomLevel field. Example: zoom 7.0 gives false, so a
		// shrinking pinch is dropped, while 8.0 gives true.
		zoomLevel = mMap.getCameraPosition().zoom;
		if (zoomLevel <= MIN_ZOOM_LEVEL){
			
			return false;
		}else
			return true;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
        // Holds GROW, SHRINK or 2 for no change in finger distance; -1 means the move was not
        // judged.
        int opcao = -1;

       
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            // Only moves with two or more fingers are examined, and all other events go to super
            // unchanged.
            case MotionEvent.ACTION_MOVE:

                x1 = event.getX(0);
                y1 = event.getY(0);

                if (event.getPointerCount() > 1)
                {
                  
                    x2 = event.getX(1);
                    y2 = event.getY(1);

                    // calculate the distance between the two fingers
                    dist_curr = (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
                    // dist_pre starts at -1, so the first two-finger move always has a positive
                    // delta and is taken as GROW.
                    dist_delta = dist_curr - dist_pre ;
                    	
                    long moveTime = SystemClock.uptimeMillis();
                    // Moves within 100 ms of the last accepted step are not judged; they only
                    // update dist_pre and pass through.
                    if ( moveTime > mLastGestureTime + 100 )
                    {
                        // Cleared first so that, if this shrink is refused, the next move is
                        // judged without waiting 100 ms.
                        mLastGestureTime = 0; // In case this zoom doesn't do anything.
                        
                        // Example: fingers at (0,0) and (60,80) give a distance of 100. If
                        // dist_pre was 90, the delta is +10 and the move is GROW.
                        if ( dist_delta > 0 )
                        {
                            opcao = GROW;
                        } else if ( dist_curr == dist_pre ){
                        
                            opcao = 2;
                        } else {
                            opcao = SHRINK;
                        }
                        switch (opcao)
                        {
                        case SHRINK:
                            // When zoom is at or below 7, returning false skips super so the map
                            // never sees this pinch-in step, and dist_pre keeps its earlier value.
                            if (!shouldZoomOut())
                            	return false;
                            // $FALL_THROUGH$    
                        default:
                            mLastGestureTime = moveTime;
                        }
                    }
                    // update distance
                    dist_pre = dist_curr;
                }

                break;
        }
        return super.dispatchTouchEvent(event);
    }
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key ends the activity, and the event is still handed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Adds the polyline to the map. It is called only from PathLoader.onPostExecute with at least
	 * one point.
	 */
	private void addPath(PolylineOptions rectLine) {
		 
        mMap.addPolyline(rectLine);
	}

	/**
	 * Loads and draws the route. The work is split so that the directions request runs off the UI
	 * thread and the drawing runs on it.
	 */
	private class PathLoader extends AsyncTask<Object, Void, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the field so that onDestroy can close it if the screen is destroyed before
			// the route arrives. The back key can cancel it, but touching outside cannot.
			progressDialog = ProgressDialog.show(Agences_Detail_fragment_activity.this, "", getResources().getString(R.string.patienter));
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			GMapV2Direction md = new GMapV2Direction();
    		// Requests driving directions from the start point to the agency on the worker thread.
    		Document doc = md.getDocument(fromPosition ,toPosition, "driving");
    		ArrayList<LatLng> directionPoint = md.getDirection(doc);
    		PolylineOptions rectLine = new PolylineOptions().width(12).color(
    				Color.parseColor("#2DB5F7"));
    		 
            for (int i = 0; i < directionPoint.size(); i++) {
                rectLine.add(directionPoint.get(i));
            }
			return rectLine;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Closed before the finishing check, so the dialog never outlives the task.
			progressDialog.dismiss();
			
			if(!isFinishing()){
				// An empty route shows the route-unavailable toast instead of drawing; nothing
				// happens if the activity is finishing.
				if (result!=null && ((PolylineOptions) result).getPoints().size() >= 1)
					addPath((PolylineOptions) result);
				else
					Toast.makeText(getBaseContext(), getResources().getString(R.string.text_content_chemin_indisponible),
								Toast.LENGTH_SHORT).show();
			}
			
		}

	}

	@Override
	protected void onDestroy() {
		// The offline retries and the route dialog end with this screen.
		messageHandler.removeCallbacks(runnable);
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onDestroy();
	}
}
