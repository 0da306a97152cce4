package org.ixdalia.myanapec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Runs the app the way its users do: from the LAUNCHER intent of its manifest, on a device whose
 * location is set, against the stub server (stubs/server) started on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** Device position given to the splash screen (Casablanca). */
	public static final double LATITUDE = 33.5731, LONGITUDE = -7.5898;

	protected static StubServer serveur;

	@Before
	public void serveurEtPosition() {
		if (serveur == null) {
			serveur = StubServer.start(0);
		}
		System.setProperty("ixdalia.base.url", serveur.baseUrl());
		System.setProperty("ixdalia.directions.url", serveur.baseUrl() + "maps/api/directions/xml");
		Location position = new Location(LocationManager.GPS_PROVIDER);
		position.setLatitude(LATITUDE);
		position.setLongitude(LONGITUDE);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, position);
	}

	/** Lets the test's background tasks end and report on its own screen, so that none reports into the next test. */
	@After
	public void tachesTerminees() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		BooleanSupplier libre = () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
		do {
			attendre(libre);
			shadowOf(Looper.getMainLooper()).idle();
		} while (!libre.getAsBoolean());
	}

	/** Starts the activity that the manifest's LAUNCHER intent names and returns it. */
	protected Activity lancer() throws Exception {
		Intent lanceur = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(lanceur, 0).get(0);
		return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), lanceur).setup().get();
	}

	/** Opens the activity that the given one started last, as the system would. */
	protected Activity suivre(Activity depuis) throws Exception {
		Intent intent = shadowOf(depuis).getNextStartedActivity();
		assertTrue("aucune activité démarrée par " + depuis, intent != null);
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** Runs the main looper until the condition holds (tasks run on real threads). */
	protected static void attendre(BooleanSupplier condition) {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("délai dépassé");
	}

	/** Waits until every progress dialog that the app's tasks opened is closed (each task closes its own). */
	protected static void finTaches() {
		attendre(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	protected static String dernierToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void saisir(Activity a, int id, String texte) {
		((EditText) a.findViewById(id)).setText(texte);
	}

	/** Splash, then the login form, then the member menu of the given account. */
	protected MainMenuActivity seConnecter(String cin, String motDePasse) throws Exception {
		Activity auth = suivre(lancer());
		saisir(auth, R.id.et_auth_cin, cin);
		saisir(auth, R.id.et_auth_mot_de_passe, motDePasse);
		auth.findViewById(R.id.b_auth_connexion).performClick();
		attendre(() -> shadowOf(auth).peekNextStartedActivity() != null);
		return (MainMenuActivity) suivre(auth);
	}

	/** Splash, then the login form's guest button: the public menu. */
	protected MainMenuActivity invite() throws Exception {
		Activity auth = suivre(lancer());
		auth.findViewById(R.id.b_auth_acces_public).performClick();
		return (MainMenuActivity) suivre(auth);
	}

	/** Waits until the home screen shows its offers (its tasks write into its list when they end). */
	protected static void attendreAccueil(MainMenuActivity main) {
		attendre(() -> {
			ListView accueil = (ListView) main.findViewById(R.id.lv_accueil_list);
			return accueil != null && accueil.getAdapter() != null && accueil.getAdapter().getCount() > 0;
		});
	}

	/** Taps the side menu's entry at this position, once no loading dialog covers the screen. */
	protected static void menu(MainMenuActivity main, int position) {
		finTaches();
		ListView liste = (ListView) main.findViewById(R.id.activity_main_menu_listview);
		View ligne = liste.getAdapter().getView(position, null, liste);
		liste.performItemClick(ligne, position, liste.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
