/*
 * Launches the app and checks the splash screen before it hands over: it has set the static
 * lati/longi to the test location, the SQLite singleton exists, and it is finishing with the login
 * activity started next.
 */
package org.ixdalia.myanapec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.ixdalia.myanapec.activity.AuthentificationActivity;
import org.ixdalia.myanapec.activity.SplashscreenActivity;
import org.ixdalia.myanapec.data.SQLiteDB;
import org.junit.Test;

public class DemarrageTest extends AppTestBase {

	@Test
	public void leLanceurOuvreLaConnexion() throws Exception {
		Activity splash = lancer();
		assertTrue(splash instanceof SplashscreenActivity);
		// The coordinates are doubles, so they are compared within 1e-9 rather than exactly.
		assertEquals(LATITUDE, SplashscreenActivity.lati, 1e-9);
		assertEquals(LONGITUDE, SplashscreenActivity.longi, 1e-9);
		assertNotNull(SQLiteDB.getInstance());
		assertTrue(splash.isFinishing());
		Activity connexion = suivre(splash);
		assertTrue(connexion instanceof AuthentificationActivity);
		assertNotNull(connexion.findViewById(R.id.b_auth_connexion));
	}
}
