/*
 * Drives the agencies screens of a member logged in as AB123456 through the UI and checks what
 * they show. agencesAutourDeMoi opens the menu entry and waits for the list adapter. lignes, carte
 * and textes then read the rows back from the Agences_adapter or from the text views inside a map
 * fragment, and choisirVille picks a city through the dialog's own adapter. Network loss is
 * produced by clearing the ConnectivityManager's active network. The directions address is changed
 * through a system property before a detail opens. The expected names, distances and route lengths
 * are the data the server returns for the device position that the base class sets.
 */
package org.ixdalia.myanapec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.ixdalia.myanapec.activity.ActivityMap;
import org.ixdalia.myanapec.activity.Agences_Detail_fragment_activity;
import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.ixdalia.myanapec.adapter.Agences_adapter;
import org.ixdalia.myanapec.fragment.MapFragment;
import org.ixdalia.myanapec.model.Agences;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Agencies around me, all, by city; detail with route; map of the list; ActivityMap. */
public class AgencesTest extends AppTestBase {

	/** Member menu, "Agences" entry, and the list of the first load (around me). */
	private ListView agencesAutourDeMoi(MainMenuActivity main) {
		// The home offers load first, so the menu is tapped on a home screen whose own load has
		// ended.
		attendreAccueil(main);
		menu(main, 7);
		ListView liste = (ListView) main.findViewById(R.id.agences_listview);
		// The adapter is set only when the load ends, so a non-null adapter marks the first load
		// as done; attendre polls up to 300 times, 50 ms apart.
		attendre(() -> liste.getAdapter() != null);
		return liste;
	}

	/**
	 * The cast holds only while the list uses Agences_adapter; getData gives the rows of the load
	 * that is currently shown.
	 */
	private static List<Agences> lignes(ListView liste) {
		return ((Agences_adapter) liste.getAdapter()).getData();
	}

	/** The rows the map stand-in shows in the view of the SupportMapFragment with id map. */
	private static List<TextView> carte(Fragment carte) {
		// The fragment's root holds one ViewGroup whose children are all TextViews; any other kind
		// of child would make the cast in the loop throw ClassCastException.
		ViewGroup lignes = (ViewGroup) ((ViewGroup) carte.getView()).getChildAt(0);
		List<TextView> vues = new ArrayList<TextView>();
		for (int i = 0; i < lignes.getChildCount(); i++) {
			vues.add((TextView) lignes.getChildAt(i));
		}
		return vues;
	}

	/**
	 * Plain strings let callers use contains and indexOf on the shown text.
	 */
	private static List<String> textes(List<TextView> vues) {
		List<String> t = new ArrayList<String>();
		for (TextView v : vues) {
			t.add(v.getText().toString());
		}
		return t;
	}

	/**
	 * The city dialog's adapter is taken to be an ArrayAdapter of String, which the compiler
	 * cannot check.
	 */
	@SuppressWarnings("unchecked")
	private static void choisirVille(MainMenuActivity main, String ville) {
		// Tapping the city row opens an AlertDialog, which getLatestAlertDialog then returns.
		main.findViewById(R.id.ll_agences_ville).performClick();
		AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
		ListView villes = dialogue.getListView();
		// getPosition gives -1 for a city the dialog does not list, and the assertion reports that
		// before any click.
		int position = ((ArrayAdapter<String>) villes.getAdapter()).getPosition(ville);
		assertTrue(ville + " absente du dialogue", position >= 0);
		// The row view is built so the click goes through the list's item listener, with the
		// position also passed as the id.
		villes.performItemClick(villes.getAdapter().getView(position, null, villes), position, position);
	}

	@Test
	public void autourDeMoiToutesEtParVille() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		ListView liste = agencesAutourDeMoi(main);
		List<Agences> proches = lignes(liste);
		// The first load, around me, gives 10 rows, nearest first.
		assertEquals(10, proches.size());
		assertEquals("Casablanca Sidi Belyout", proches.get(0).optAgency());
		assertEquals("Kenitra", proches.get(9).optAgency());
		// The distance is shown with one decimal and a km unit, as in 3.7 km.
		TextView distance = (TextView) liste.getAdapter().getView(0, null, liste).findViewById(R.id.tv_agences_location);
		assertEquals("3.7 km", distance.getText().toString());

		// Switching off "around me" reloads every agency, 18 rows, on a background task, so the
		// test waits for the count.
		main.findViewById(R.id.toggle_around).performClick();
		attendre(() -> lignes(liste).size() == 18);

		choisirVille(main, "Rabat");
		// The dialog's item click is posted, so the looper must run before the label and the rows
		// are read.
		shadowOf(main.getMainLooper()).idle();
		assertEquals("Rabat", ((TextView) main.findViewById(R.id.tv_agences_ville)).getText().toString());
		assertEquals(2, lignes(liste).size());
		for (Agences a : lignes(liste)) {
			assertEquals("Rabat", a.optCity());
		}
	}

	/** With "around me" on, a city switches it off and reloads; the city's rows are the ones left. */
	@Test
	public void villeDepuisAutourDeMoiEtVilleSansAgence() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		ListView liste = agencesAutourDeMoi(main);
		// The old adapter is kept so the wait below can tell a finished reload (a new adapter)
		// from the first list.
		Object avant = liste.getAdapter();
		choisirVille(main, "Sale");
		attendre(() -> liste.getAdapter() != avant && lignes(liste).size() == 1);
		assertFalse(((ToggleButton) main.findViewById(R.id.toggle_around)).isChecked());
		assertEquals("Sale", lignes(liste).get(0).optCity());

		// Zagora has no agency, and the list is empty at once with no wait, so this filter applies
		// to the loaded rows.
		choisirVille(main, "Zagora");
		assertEquals(0, liste.getAdapter().getCount());
		// The map button still swaps in the MapFragment when the list is empty.
		main.findViewById(R.id.map).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment) instanceof MapFragment);
	}

	/** Offline, the cached agencies are shown: numbers compared as numbers, fewer than 10 all kept. */
	@Test
	public void horsLigneLeCacheTrieParDistance() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		attendreAccueil(main);
		// The cache is emptied so that only the four rows saved below take part.
		Agences.truncate();
		// Distances are stored as text: sorted as strings they would give 0.4, 100.0, 12.5, 9.8,
		// so the expected order can only come from comparing them as numbers.
		for (String d : new String[] { "9.8", "12.5", "0.4", "100.0" }) {
			new Agences("A" + d, "adresse", "Casablanca", "0522000000", "33.6", "-7.6", d).save();
		}
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the list read the local cache instead of the server.
		shadowOf(cm).setActiveNetworkInfo(null);
		List<String> noms = new ArrayList<String>();
		for (Agences a : lignes(agencesAutourDeMoi(main))) {
			noms.add(a.optAgency());
		}
		assertEquals(List.of("A0.4", "A9.8", "A12.5", "A100.0"), noms);
	}

	@Test
	public void detailAvecItineraireEtRetour() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		ListView liste = agencesAutourDeMoi(main);
		// The row built at position 1 carries the click listener that starts the detail activity,
		// which suivre then builds.
		liste.getAdapter().getView(1, null, liste).performClick();
		FragmentActivity detail = (FragmentActivity) suivre(main);
		assertTrue(detail instanceof Agences_Detail_fragment_activity);
		assertEquals("Casablanca Maarif", ((TextView) detail.findViewById(R.id.agence_detail_nom)).getText().toString());
		assertEquals("12, rue des Érables, Maarif", ((TextView) detail.findViewById(R.id.agence_detail_adresse)).getText().toString());
		assertEquals("0522000101", ((TextView) detail.findViewById(R.id.agence_detail_phone)).getText().toString());

		Fragment carte = detail.getSupportFragmentManager().findFragmentById(R.id.map);
		// The route line appears only after the directions reply is parsed; the server's route has
		// 9 points.
		attendre(() -> textes(carte(carte)).contains("Itinéraire : 9 points"));
		List<String> lignes = textes(carte(carte));
		// The device position 33.5731, -7.5898 is shown with five decimals, as 33.57310, -7.58980.
		assertTrue(lignes.toString(), lignes.contains("Ma position : 33.57310, -7.58980"));
		assertTrue(lignes.toString(), lignes.contains("Agence Casablanca Maarif\n12, rue des Érables, Maarif"));

		// The detail's back button finishes the activity and does not start another.
		detail.findViewById(R.id.detail_content_button_back).performClick();
		assertTrue(detail.isFinishing());
	}

	/** Offline, the detail and the route map say so while they wait for the network. */
	@Test
	public void horsLigneLeDetailEtLaCarteLeDisent() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		ListView liste = agencesAutourDeMoi(main);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		liste.getAdapter().getView(1, null, liste).performClick();
		Activity detail = suivre(main);
		// The offline message is posted later on the main looper, so its clock is moved on 5
		// seconds.
		shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(5));
		AlertDialog horsLigne = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connexion Internet perdue", shadowOf(horsLigne).getMessage().toString());
		detail.finish();

		// ActivityMap reads its agency from the Parcelable extra under the key agences.
		Intent intent = new Intent(main, ActivityMap.class).putExtra("agences", (Parcelable) lignes(liste).get(1));
		Robolectric.buildActivity(ActivityMap.class, intent).setup();
		shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// ActivityMap must show its own offline dialog, not leave the detail's one as the latest.
		assertNotSame(horsLigne, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Connexion Internet perdue", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void itineraireIndisponibleLeToast() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		ListView liste = agencesAutourDeMoi(main);
		// The directions address is changed after login and before the tap, so only the detail's
		// route request gets the missing path; the base class sets the working address again
		// before each test.
		System.setProperty("ixdalia.directions.url", serveur.baseUrl() + "maps/api/directions/absent");
		liste.getAdapter().getView(0, null, liste).performClick();
		Activity detail = suivre(main);
		attendre(() -> "Itinéraire indisponible".equals(dernierToast()));
		Fragment carte = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.map);
		// A failed route adds no route line to the map.
		assertFalse(textes(carte(carte)).toString().contains("Itinéraire :"));
	}

	@Test
	public void carteDesAgencesOuvreLeDetail() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		List<Agences> proches = lignes(agencesAutourDeMoi(main));
		// The map button replaces the main content with the MapFragment; the looper runs the
		// transaction.
		main.findViewById(R.id.map).performClick();
		shadowOf(main.getMainLooper()).idle();
		Fragment frag = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
		// The map sits in the content fragment's child manager, not in the activity's own manager.
		Fragment carte = frag.getChildFragmentManager().findFragmentById(R.id.map);
		List<TextView> marqueurs = carte(carte);
		List<String> lignes = textes(marqueurs);
		// Each agency of the list has a marker whose text is its name, a newline and its address.
		for (Agences a : proches) {
			assertTrue(lignes.toString(), lignes.contains(a.optAgency() + "\n" + a.optAddress()));
		}
		// The Mohammedia marker must be present, since indexOf gives -1 otherwise and get would
		// throw; its click opens that agency's detail.
		marqueurs.get(lignes.indexOf("Mohammedia\n3, avenue des Fleurs")).performClick();
		Activity detail = suivre(main);
		assertEquals("Mohammedia", ((TextView) detail.findViewById(R.id.agence_detail_nom)).getText().toString());
	}

	@Test
	public void activityMapAvecUneAgence() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		// Row 3 of the around-me list is the Mohammedia agency that the checks below expect.
		Agences agence = lignes(agencesAutourDeMoi(main)).get(3);
		Intent intent = new Intent(main, ActivityMap.class).putExtra("agences", (Parcelable) agence);
		FragmentActivity carte = Robolectric.buildActivity(ActivityMap.class, intent).setup().get();
		Fragment f = carte.getSupportFragmentManager().findFragmentById(R.id.map);
		attendre(() -> textes(carte(f)).contains("Itinéraire : 9 points"));
		List<String> lignes = textes(carte(f));
		assertTrue(lignes.toString(), lignes.contains("Mohammedia\n3, avenue des Fleurs"));
		// With one agency the map also shows a marker for the user's own position.
		assertTrue(lignes.toString(), lignes.contains("Votre position"));
	}
}
