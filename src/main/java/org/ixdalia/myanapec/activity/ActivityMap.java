/*
 * Shows one agency on a Google map and draws a red driving route to it from a start point held in
 * static fields of SplashscreenActivity. onCreate reads the "agences" extra, places a marker at
 * each end and, if the device is online, starts PathLoader at once; if it is offline, it posts a
 * runnable that checks again every 4 seconds and shows a lost-connection dialog until it can start
 * the loader. A camera listener keeps the view near the agency. dispatchTouchEvent can swallow
 * pinch-in moves at low zoom. onDestroy stops the retry loop and closes the loader's dialog.
 */
package org.ixdalia.myanapec.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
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

public class ActivityMap extends FragmentActivity {
	
	
	/**
	 * Floor for pinch zooming: once the camera zoom is at or below this value, shouldZoomOut
	 * returns false and dispatchTouchEvent drops shrinking pinches.
	 */
	protected static final float MIN_ZOOM_LEVEL = 7.0f;

	GoogleMap mMap;
	double lat;
	double lng;
	Marker marker;
	MapView mapView;
    // Gesture tracking
    private float x1, y1, x2, y2, dist_pre = -1,  dist_curr = -1, dist_delta;
    /**
     * Uptime in ms of the last pinch step that was acted on. A new step is only judged once more
     * than 100 ms have passed since it.
     */
    private long mLastGestureTime;
    private float zoomLevel;
    public static final int GROW = 0, SHRINK = 1;
  
	double lngA;
	double latA;
	double centerLon;
	double centerLat;
	double centerLatFix, centerLonFix;
	String sName = "";
	
	Agences agences;
	int i, j;
	 private AlertDialog.Builder builder;
	    private AlertDialog alertDialog;
	    /** The route loader's dialog, closed with this screen if the route comes after it. */
	    private ProgressDialog progressDialog;
	    
	// le point de départ et le point d'arrivé
	private LatLng fromPosition;
	private LatLng toPosition;
	
	/**
	 * Both flags must be true before PathLoader is started, whether from onCreate or from the
	 * retry runnable.
	 */
	private boolean   fromPositionFind; // on a trouvé le point de départ
	private boolean   toPositionFind; // on a trouvé le point d'arrivé
	
	
	/**
	 * Returns true only when there is an active network that is both connected and available; a
	 * null NetworkInfo counts as offline.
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
	
	/**
	 * Created while the activity is built on the main thread, so the runnable and the dialog it
	 * shows run on that thread.
	 */
	final Handler messageHandler = new Handler();
	/**
	 * delay is the gap between offline retries, and period is the first wait posted by onCreate;
	 * both are 4 seconds.
	 */
	private static final int delay=4000;//milliseconds
	private static final int period=4000;//milliseconds
	
	/* retry while the network is unavailable, then load the path */
	private Runnable runnable = new Runnable(){
		
	    public void run(){
	    	
			// Once the activity is finishing, the loop ends because nothing is posted again.
			if(!isFinishing()){
				if(!isOnline()){
				   /**repeate the timer */
				   messageHandler.postDelayed(this, delay);
				   
			   	// The dialog is built from builder only once and then reused; later offline rounds
			   	// just show it again if it was dismissed. Any exception raised while showing it is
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
	    		  // Back online: start the route if both ends are known, then remove any pending
	    		  // retry so the loop stops here.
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
		setContentView(R.layout.activity_map);
		// Shown by the retry loop while the device is offline.
		builder = new AlertDialog.Builder(this).setMessage(R.string.text_content_connexion_internet_perdue);
		// Get a handle to the Map Fragment
        mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // If getMap returned null, nothing else is set up: no markers, no route and no retry loop.
        if(mMap!=null){
	        mMap.getUiSettings().setZoomControlsEnabled(false);
	        mMap.setMyLocationEnabled(false);
	        agences = (Agences) getIntent().getExtras().get("agences");
	        if(agences!=null){
		        // Any exception in this block, for example a NumberFormatException from
		        // coordinates that cannot be parsed, silently ends setup at that point.
		        try{
		        	String sLat = agences.optLatitude();
		        	String sLng = agences.optLongitude();
		        	String sNom = agences.optAgency();
		        	String sAdr = agences.optAddress();
		        
		        	// These finals shadow the lat and lng fields. The camera listener below
		        	// captures them, so it always pulls back to this agency.
		        	final double lat = Double.parseDouble(sLat);
		        	final double lng = Double.parseDouble(sLng);
		        	 // destination
		            toPosition = new LatLng(lat,lng);
					marker = mMap.addMarker(new MarkerOptions()
			            .title(sNom+"\n"+sAdr)
			            .snippet("")
			            .position(new LatLng(lat, lng))
			            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher)));
					toPositionFind = true;
					
					  //départ
		            fromPosition = new LatLng(SplashscreenActivity.lati, SplashscreenActivity.longi);
						
		            // The start point is read from SplashscreenActivity's static fields as they
		            // stand at this moment, and it is not updated later.
		            mMap.addMarker(new MarkerOptions().position(fromPosition).title("Votre position"));
		        
					fromPositionFind = true;
					    // When online, the route is loaded now. When offline, the 4 s retry loop
					    // begins and starts the loader once connectivity returns.
					    if(isOnline()){
					    	if(fromPositionFind &&toPositionFind){
					    	new PathLoader().execute("");
					    	
					    	}
					      }	
					      else
			   			  {
			   				  messageHandler.postDelayed(runnable, period);  
			   			  }
					    // toPosition was just set, so the camera opens on the agency at zoom 16
					    // and latA and lngA take its coordinates.
					    if(toPosition!=null){
					        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(toPosition, 16));
					        latA = toPosition.latitude;
			            	lngA =  toPosition.longitude;
			            	}else if(fromPosition!=null){
			            		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fromPosition, 16));
			            		latA = fromPosition.latitude;
				            	lngA =  fromPosition.longitude;
			            	}
		        	
		        	// Runs on every camera change to keep the user near the agency. It snaps back
		        	// to the agency at zoom 14 when the zoom has dropped to 11 or below, or when
		        	// Utils.DistanceTo from the map center to the agency exceeds 18000. Exceptions
		        	// in either check are ignored.
		        	mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

						@Override
						public void onCameraChange(CameraPosition position) {
							
							// ZoomControle
							try{
									// Example: a pinch out to zoom 10.5 passes 10.5 <= 11.0, so
									// the camera returns to the agency at zoom 14.
									if (mMap.getCameraPosition().zoom <=11.0) {
											mMap.animateCamera(CameraUpdateFactory.zoomTo(14));
											mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), 14));
									}
							}
							catch (Exception e) {
								
							} 
							try {
								LatLng pointCenterMapPosition = mMap.getCameraPosition().target;
					            // Both points are passed with their degrees multiplied by 1e6.
					            float distanceEnMetre = Utils.DistanceTo(pointCenterMapPosition.latitude * 1e6,
					            		pointCenterMapPosition.longitude * 1e6, lat*1e6, lng*1e6);
					            if (distanceEnMetre > 18000){
					            	mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), 14));
					            }
							}catch (Exception e) {
								
							}
							
						}
	        		});
		        	
		        	// Test si on a depasse la limite de deplacement
		            LatLng pointCenterMapPosition = mMap.getCameraPosition().target;
		            
		            // Calcul de la distance entre le centre de la carte et l'agence
		            
		            float distanceEnMetre = Utils.DistanceTo(pointCenterMapPosition.latitude * 1e6,
		            		pointCenterMapPosition.longitude * 1e6, lat*1e6, lng*1e6);
		            // This is the listener's distance limit, applied once at startup right after
		            // the camera was centered.
		            if (distanceEnMetre > 18000){
		            	mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), 14));
		            }
		        	
		        }catch(Exception e){
		        }
		    }
        }
	       
	
	}

	
	// Test si la limite du zoom de la carte est atteint
	private boolean shouldZoomOut() {
		// Also stores the current zoom in the zoomLevel field. Example: at zoom 7.0 this returns
		// false, and at 7.5 it returns true.
		zoomLevel = mMap.getCameraPosition().zoom;
		if (zoomLevel <= MIN_ZOOM_LEVEL)
			return false;
		else
			return true;
	}

	/**
	 * Only two-finger ACTION_MOVE events are inspected, and all other events go straight to super.
	 * dist_pre starts at -1, so the first two-finger move always has a positive delta and counts
	 * as GROW.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
        int opcao = -1;

        // Get the action that was done on this touch event
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_MOVE: // movement of 1 or more fingers

                // store the X and Y values of the first finger
                x1 = event.getX(0);
                y1 = event.getY(0);

                // if more than one finger is down then record their values
                if (event.getPointerCount() > 1)
                {
                    // store the X and Y values for second finger
                    x2 = event.getX(1);
                    y2 = event.getY(1);

                    // calculate the distance between the two fingers
                    dist_curr = (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
                    dist_delta = dist_curr - dist_pre ;

                   
                    long moveTime = SystemClock.uptimeMillis();
                    // Throttle: within 100 ms of the last accepted step, only dist_pre is updated
                    // and the event passes through.
                    if ( moveTime > mLastGestureTime + 100 )
                    {
                        // Cleared first so that, if a shrink is refused below, the next move is
                        // judged without waiting out the 100 ms.
                        mLastGestureTime = 0; // In case this zoom doesn't do anything.
                        // Example: fingers at (0,0) and (30,40) give a distance of 50. If dist_pre
                        // was 60, the delta is -10 and the move is SHRINK. An equal distance gives
                        // 2, which falls to default.
                        if ( dist_delta > 0 )
                        {
                            opcao = GROW;
                        } else if ( dist_curr == dist_pre ) {
                            opcao = 2;
                        } else {
                            opcao = SHRINK;
                        }
                        switch (opcao)
                        {
                        case SHRINK:
                            // Returning false here skips super, so the map never receives this
                            // move, and dist_pre keeps its old value.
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
		// The back key finishes the activity, and the event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	private void addPath(PolylineOptions rectLine) {
		 
        mMap.addPolyline(rectLine);
	}


	/**
	 * Builds the route polyline on a worker thread and draws it on the UI thread. The argument
	 * passed to execute is not read.
	 */
	private class PathLoader extends AsyncTask<Object, Void, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancelable only by the back key, not by touching outside. It is stored in the field
			// so that onDestroy can dismiss it if the screen closes first.
			progressDialog = ProgressDialog.show(ActivityMap.this, "", getResources().getString(R.string.patienter));
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			GMapV2Direction md = new GMapV2Direction();
        	
    		// Requests driving directions between the two markers. This runs off the UI thread
    		// because it may reach the network.
    		Document doc = md.getDocument(fromPosition ,toPosition, "driving");
    		
    		ArrayList<LatLng> directionPoint = md.getDirection(doc);
    		PolylineOptions rectLine = new PolylineOptions().width(2).color(
                    Color.RED);
    		 
            for (int i = 0; i < directionPoint.size(); i++) {
                rectLine.add(directionPoint.get(i));
            }
           
			return rectLine;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Dismissed before the finishing check, so the dialog closes even if the screen is
			// going away.
			progressDialog.dismiss();
		
			if(!isFinishing()){
				// A route with no points shows the route-unavailable toast instead of drawing an
				// empty line; nothing at all happens if the activity is finishing.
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
