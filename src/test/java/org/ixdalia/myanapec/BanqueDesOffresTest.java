/*
 * Covers the offer bank reached from the side menu: the search form with its spinners and keyword,
 * the region map with its paged results, and applying by scanned or typed reference. onglet opens
 * the bank and moves its ViewPager without animation. rechercher submits the form and collects the
 * town of each result row. retour presses Back once loading dialogs have closed. Map regions are
 * reached by their position in the IxdaliaMapView's nested groups, and the fragment's private
 * popup field is read by reflection, so a renamed field or a changed grid breaks those steps
 * first. The current content fragment and its views are found through OffresTest's helpers.
 */
package org.ixdalia.myanapec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.ixdalia.myanapec.fragment.BanqueDesOffresResultat_fragment;
import org.ixdalia.myanapec.fragment.BanqueDesOffres_CarteFragment;
import org.ixdalia.myanapec.fragment.BanqueDesOffres_Postuler_Cv_fragment;
import org.ixdalia.myanapec.fragment.DetailOffreFragment;
import org.ixdalia.myanapec.view.IxdaliaMapView;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The offer bank's search, region map and apply tabs. */
public class BanqueDesOffresTest extends AppTestBase {

	/** Side menu → offer bank, moved to the given tab (0 Recherche, 1 Carte, 2 Postuler). */
	static View onglet(MainMenuActivity main, int onglet) {
		// Opens side-menu entry 1 through OffresTest and takes the view of the fragment it shows.
		OffresTest.entree(main, 1);
		View banque = OffresTest.contenu(main).getView();
		((ViewPager) banque.findViewById(R.id.banquePager)).setCurrentItem(onglet, false);
		// Running the looper lets the chosen page's fragment create its view before callers search
		// it.
		shadowOf(main.getMainLooper()).idle();
		return banque;
	}

	static void choisir(Spinner spinner, String libelle) {
		// The search starts at 1 because position 0 is the empty entry that removes the filter;
		// labels are trimmed because items may carry padding spaces.
		for (int i = 1; i < spinner.getCount(); i++) {
			if (libelle.equals(spinner.getItemAtPosition(i).toString().trim())) {
				spinner.setSelection(i);
				// Running the looper lets the spinner's selection listener run before the form is
				// submitted.
				shadowOf(spinner.getContext().getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(libelle);
	}

	/** Runs the search form and returns the towns of the result rows. */
	static Set<String> rechercher(MainMenuActivity main, View formulaire) {
		formulaire.findViewById(R.id.b_banqueDesOffres_rechercher_rechercher).performClick();
		shadowOf(main.getMainLooper()).idle();
		// The search must replace the form with the result fragment.
		assertTrue(OffresTest.contenu(main) instanceof BanqueDesOffresResultat_fragment);
		ListView liste = (ListView) main.findViewById(R.id.lv_resultat_list);
		finTaches();
		Set<String> villes = new HashSet<>();
		for (int i = 0; i < liste.getAdapter().getCount(); i++) {
			// A set keeps each town once, so two rows in CASABLANCA-ANFA give a one-element set.
			villes.add(((TextView) liste.getAdapter().getView(i, null, liste).findViewById(R.id.tv_ville)).getText().toString());
		}
		return villes;
	}

	/** Back once the loading dialog is gone (it holds Back until then), then the frames that lay the restored screen out. */
	static void retour(MainMenuActivity main) {
		finTaches();
		main.onBackPressed();
		shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void rechercheParCriteresPuisSansResultat() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		View formulaire = onglet(main, 0);
		// The bank's header reads Recherche on the first tab.
		assertEquals("Recherche", OffresTest.texte(main, R.id.fragment_main_textview));
		saisir(main, R.id.et_banqueDesOffres_rechercher_motCle, "java");
		saisir(main, R.id.et_banqueDesOffres_rechercher_entreprise, "atlas");
		choisir((Spinner) formulaire.findViewById(R.id.secteurSpinnerV), "Conseil en syst\u00e8mes informatiques");
		choisir((Spinner) formulaire.findViewById(R.id.citySpinnerV), "CASABLANCA-ANFA");
		// Keyword, company, sector and town together leave only offers in CASABLANCA-ANFA, two
		// rows.
		assertEquals(Set.of("CASABLANCA-ANFA"), rechercher(main, formulaire));
		ListView liste = (ListView) main.findViewById(R.id.lv_resultat_list);
		assertEquals(2, liste.getAdapter().getCount());
		liste.getAdapter().getView(0, null, liste).performClick();
		attendre(() -> OffresTest.contenu(main) instanceof DetailOffreFragment);
		assertEquals("D\u00e9veloppeur Java", OffresTest.texte(main, R.id.detail_offre_title));

		// The first Back leaves the detail for the results, and the second leaves the results for
		// the form.
		retour(main);
		retour(main);
		// The form's view is fetched again, since the one used before was replaced when the form
		// came back.
		formulaire = OffresTest.contenu(main).getView();
		saisir(main, R.id.et_banqueDesOffres_rechercher_motCle, "astronaute");
		assertTrue(rechercher(main, formulaire).isEmpty());
		// a keyword is sent whole, '#' included: no offer asks for C#
		retour(main);
		formulaire = OffresTest.contenu(main).getView();
		saisir(main, R.id.et_banqueDesOffres_rechercher_motCle, "C#");
		// C# must give no row, where a keyword cut at the '#' would have matched offers.
		assertTrue(rechercher(main, formulaire).isEmpty());
	}

	@Test
	public void leSpinnerCommenceParLeRetraitDuFiltre() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		View formulaire = onglet(main, 0);
		Spinner villes = (Spinner) formulaire.findViewById(R.id.citySpinnerV);
		// Position 0 holds a null item: the entry that removes the town filter.
		assertNull(villes.getItemAtPosition(0));
		choisir(villes, "AGADIR");
		assertEquals(Set.of("AGADIR"), rechercher(main, formulaire));
		retour(main);
		formulaire = OffresTest.contenu(main).getView();
		villes = (Spinner) formulaire.findViewById(R.id.citySpinnerV);
		// Back restores the form with the town it was searched with.
		assertEquals("AGADIR", villes.getSelectedItem());
		villes.setSelection(0);
		shadowOf(main.getMainLooper()).idle();
		// With the filter removed, the results cover more than one town.
		assertTrue(rechercher(main, formulaire).size() > 1);
	}

	@Test
	public void carteUneRegionListeSesOffresPaginees() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		onglet(main, 1);
		// The map is one of the pager's child fragments and is picked out by its type.
		Fragment carte = OffresTest.contenu(main).getChildFragmentManager().getFragments().stream()
				.filter(f -> f instanceof BanqueDesOffres_CarteFragment).findFirst().get();
		IxdaliaMapView regions = (IxdaliaMapView) carte.getView().findViewById(R.id.morocco_map);
		// The popup is a private field of the fragment, read by reflection after each tap.
		Field champ = BanqueDesOffres_CarteFragment.class.getDeclaredField("popup");
		champ.setAccessible(true);

		View tuile = ((ViewGroup) regions.getChildAt(3)).getChildAt(3); // region 16
		tuile.performClick();
		PopupMenu popup = (PopupMenu) champ.get(carte);
		// The popup's first item names the tapped region.
		assertEquals("Oriental", popup.getMenu().getItem(0).getTitle());
		popup.dismiss();
		// After the popup closes, the tile's background must be a ColorDrawable of exactly this
		// ARGB value; any other drawable would make the cast throw.
		assertEquals(0xFF2E7D32, ((android.graphics.drawable.ColorDrawable) tuile.getBackground()).getColor());

		((ViewGroup) regions.getChildAt(2)).getChildAt(2).performClick(); // region 11
		popup = (PopupMenu) champ.get(carte);
		assertEquals("Grand Casablanca", popup.getMenu().getItem(0).getTitle());
		// Running the popup's first item opens the region's results.
		popup.getMenu().performIdentifierAction(popup.getMenu().getItem(0).getItemId(), 0);
		shadowOf(main.getMainLooper()).idle();
		ListView liste = (ListView) main.findViewById(R.id.lv_resultat_list);
		// The first page of the region's offers holds 10 rows.
		attendre(() -> liste.getAdapter().getCount() == 10);
		// a layout pass binds the last row again while its page loads: that page comes once
		liste.getAdapter().getView(9, null, liste);
		liste.getAdapter().getView(9, null, liste);
		finTaches();
		// The second and last page adds 6 rows, for 16 in all.
		assertEquals(16, liste.getAdapter().getCount());
		liste.getAdapter().getView(15, null, liste);
		shadowOf(main.getMainLooper()).idle();
		// Binding the last row after the last page adds nothing, so the count stays 16.
		assertEquals(16, liste.getAdapter().getCount());
	}

	@Test
	public void postulerParCodeQrAvecCvEtMotivation() throws Exception {
		MainMenuActivity main = seConnecter("CD789012", "secret2");
		View banque = onglet(main, 2);
		// The QR option starts a scanner for a result; peek keeps its intent so the result can be
		// routed back to it.
		banque.findViewById(R.id.ll_banqueDesOffres_postuler_qr).performClick();
		Intent scan = shadowOf(main).peekNextStartedActivityForResult().intent;
		Activity lecteur = suivre(main);
		// The scanner's content holds a text field at child 0 and its confirm button at child 1.
		ViewGroup ecran = (ViewGroup) ((ViewGroup) lecteur.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) ecran.getChildAt(0)).setText("REF-1007");
		ecran.getChildAt(1).performClick();
		// The scanner's result code and data are delivered to the main activity as the system
		// would.
		shadowOf(main).receiveResult(scan, shadowOf(lecteur).getResultCode(), shadowOf(lecteur).getResultIntent());
		shadowOf(main.getMainLooper()).idle();

		// A valid reference leads to the CV step of the application.
		assertTrue(OffresTest.contenu(main) instanceof BanqueDesOffres_Postuler_Cv_fragment);
		OffresTest.vue(main, R.id.ll_postuler_cv).performClick();
		// Item 1 of the CV dialog is the second CV of the list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((EditText) OffresTest.vue(main, R.id.et_postuler_motivation)).setText("Disponible tout de suite.");
		OffresTest.vue(main, R.id.bPostuler_motivation).performClick();
		attendre(() -> dernierToast() != null && dernierToast().contains("REF-1007"));
		// endsWith allows text before the confirmation that names the reference.
		assertTrue(dernierToast(), dernierToast().endsWith("Votre candidature \u00e0 l'offre REF-1007 a bien \u00e9t\u00e9 envoy\u00e9e"));
	}

	@Test
	public void referenceDePlusDeCinqCaracteresEtInviteInviteASeConnecter() throws Exception {
		Activity auth = suivre(lancer());
		auth.findViewById(R.id.b_auth_acces_public).performClick();
		MainMenuActivity invite = (MainMenuActivity) suivre(auth);
		View banque = onglet(invite, 2);
		EditText reference = (EditText) banque.findViewById(R.id.et_banqueDesOffres_postuler_indiquer);
		// The latest dialog is kept so a refused reference can be shown to open no new one.
		AlertDialog avant = ShadowAlertDialog.getLatestAlertDialog();
		// Five characters are refused with a toast.
		reference.setText("12345");
		banque.findViewById(R.id.b_banqueDesOffres_postuler_enregistrer).performClick();
		assertEquals("Veuillez taper la r\u00e9f\u00e9rence exacte", dernierToast());
		assertSame(avant, ShadowAlertDialog.getLatestAlertDialog());
		// Six characters pass the length check, and a guest is then asked to log in.
		reference.setText("123456");
		banque.findViewById(R.id.b_banqueDesOffres_postuler_enregistrer).performClick();
		AlertDialog connexion = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Veuillez vous connecter d'abord", shadowOf(connexion).getMessage().toString());
		// Exactly one toast was shown: the refusal, since the login prompt is a dialog, not a
		// toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
