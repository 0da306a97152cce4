package org.ixdalia.myanapec.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.data.SQLiteDB;
import org.ixdalia.myanapec.tasks.VillesTask;

/**
 * Launcher. Keeps the device's last known position, creates the database, stores the cities, then
 * opens the login screen.
 */
public class SplashscreenActivity extends FragmentActivity {

	/**
	 * Last known position of the device; 0,0 when there is none.
	 */
	public static double lati, longi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);

		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		for (String fournisseur : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location position = locationManager.getLastKnownLocation(fournisseur);
			if (position != null) {
				lati = position.getLatitude();
				longi = position.getLongitude();
				break;
			}
		}

		new SQLiteDB(getApplicationContext());
		// The cities only go to the database; the task touches no view, so it may outlive this
		// screen.
		new VillesTask(this).execute();

		startActivity(new Intent(this, AuthentificationActivity.class));
		finish();
	}
}
