/*
 * Drives the app through Robolectric as a member or a guest and checks the offer screens: paging
 * of the home list, the four home shortcuts, the offer detail with keep, remove, share and apply,
 * international offers, hidden empty blocks and the offline home. Each test logs in or enters as a
 * guest, then reaches views through the fragment now in the main content container, so a helper
 * sees whatever screen is on top. Lists are not ready at once, so taps first wait on the adapter.
 * A missing network is made by clearing the shadow ConnectivityManager's active network.
 */
package org.ixdalia.myanapec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.ixdalia.myanapec.activity.AuthentificationActivity;
import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.ixdalia.myanapec.fragment.Actualites_FragmentMain;
import org.ixdalia.myanapec.fragment.Agences_fragment;
import org.ixdalia.myanapec.fragment.BanqueDesOffres_FragmentMain;
import org.ixdalia.myanapec.fragment.Conseils_FragmentMain;
import org.ixdalia.myanapec.fragment.DetailOffreFragment;
import org.ixdalia.myanapec.model.DetailOffreModel;
import org.ixdalia.myanapec.util.Tools;
import org.ixdalia.myanapec.util.Utils;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home list, offer detail, international and kept offers. */
public class OffresTest extends AppTestBase {

	/**
	 * Every view lookup below goes through this, so after a fragment replace it finds the new
	 * screen.
	 */
	static Fragment contenu(MainMenuActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
	}

	/** Opens the side menu with its button, then taps the entry. */
	static void entree(MainMenuActivity main, int position) {
		main.findViewById(R.id.activity_main_content_button_menu).performClick();
		menu(main, position);
	}

	/**
	 * Looks only inside the content fragment's view; ids outside it, like bSearchTop below, need
	 * main.findViewById.
	 */
	static View vue(MainMenuActivity main, int id) {
		return contenu(main).getView().findViewById(id);
	}

	static String texte(MainMenuActivity main, int id) {
		return ((TextView) vue(main, id)).getText().toString();
	}

	/** Taps the row of a list, then waits for the offer's detail. */
	static void ouvrirLigne(MainMenuActivity main, ListView liste, int position) {
		// The row exists only once the adapter is set and has more than position rows.
		attendre(() -> liste.getAdapter() != null && liste.getAdapter().getCount() > position);
		// getView builds a fresh row, and performClick fires only listeners set on that row, not
		// the ListView's item click.
		liste.getAdapter().getView(position, null, liste).performClick();
		attendre(() -> contenu(main) instanceof DetailOffreFragment);
	}

	static void reseau(Context c, boolean actif) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With false the shadow reports no active network, which the app sees as offline.
		shadowOf(cm).setActiveNetworkInfo(actif ? cm.getActiveNetworkInfo() : null);
	}

	@Test
	public void accueilPagineJusquALaFinEtSesBoutons() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		ListView liste = (ListView) main.findViewById(R.id.lv_accueil_list);
		// The first page holds 10 rows.
		attendre(() -> liste.getAdapter() != null && liste.getAdapter().getCount() == 10);
		attendre(() -> "0800000000".equals(Tools.readByApp(main, "numTelKey", "")));
		// Loops until the stored next value is "#"; page is the page each pass asks for, counted
		// from 2.
		for (int page = 2; !"#".equals(Tools.readByApp(main, "next", "")); page++) {
			// Rows expected after this page: 10 per page, capped at 52, e.g. page 3 gives 30 and
			// page 6 gives min(60, 52) = 52.
			int attendu = Math.min(10 * page, 52);
			// Building the last row is what asks for the next page.
			liste.getAdapter().getView(liste.getAdapter().getCount() - 1, null, liste);
			attendre(() -> liste.getAdapter().getCount() == attendu);
		}
		assertEquals(52, liste.getAdapter().getCount());
		// Compared by identity: the assertion treats a new dialog as a new request, and idle runs
		// posted work before the check.
		Dialog avant = ShadowDialog.getLatestDialog();
		liste.getAdapter().getView(51, null, liste);
		shadowOf(main.getMainLooper()).idle();
		assertSame("après la dernière page, aucune requête", avant, ShadowDialog.getLatestDialog());

		int[] boutons = {R.id.bConseils, R.id.bActualite, R.id.bAgences, R.id.bSearchTop};
		Class<?>[] ecrans = {Conseils_FragmentMain.class, Actualites_FragmentMain.class, Agences_fragment.class,
				BanqueDesOffres_FragmentMain.class};
		for (int i = 0; i < boutons.length; i++) {
			(i < 3 ? vue(main, boutons[i]) : main.findViewById(boutons[i])).performClick();
			shadowOf(main.getMainLooper()).idle();
			// Exact class match, so a subclass of the expected screen would fail.
			assertEquals(ecrans[i], contenu(main).getClass());
			finTaches();
			// Back pops the shortcut's screen, so the next button is found on the home again.
			main.onBackPressed();
			shadowOf(main.getMainLooper()).idle();
			finTaches();
		}
	}

	@Test
	public void uneOffreConserveeParUnInviteSOuvreApresConnexion() throws Exception {
		Activity auth = suivre(lancer());
		auth.findViewById(R.id.b_auth_acces_public).performClick();
		MainMenuActivity invite = (MainMenuActivity) suivre(auth);
		ouvrirLigne(invite, (ListView) invite.findViewById(R.id.lv_accueil_list), 1);
		String titre = texte(invite, R.id.detail_offre_title);
		CheckBox garder = (CheckBox) vue(invite, R.id.ib_detail_offre_footer_conserver);
		// A guest cannot keep an offer: the tap asks to log in instead.
		garder.performClick();
		AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Veuillez vous connecter d'abord", shadowOf(dialogue).getMessage().toString());
		// Accepting finishes the guest screen and starts the login.
		dialogue.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(invite.getMainLooper()).idle();
		assertTrue(invite.isFinishing());

		Activity connexion = suivre(invite);
		assertTrue(connexion instanceof AuthentificationActivity);
		saisir(connexion, R.id.et_auth_cin, "AB123456");
		saisir(connexion, R.id.et_auth_mot_de_passe, "secret1");
		connexion.findViewById(R.id.b_auth_connexion).performClick();
		attendre(() -> shadowOf(connexion).peekNextStartedActivity() != null);
		MainMenuActivity membre = (MainMenuActivity) suivre(connexion);
		// After login the app goes straight to the kept offer's detail, not the home list.
		attendre(() -> contenu(membre) instanceof DetailOffreFragment);
		assertEquals(titre, texte(membre, R.id.detail_offre_title));
		assertEquals("0", Tools.readByApp(membre, "id_offre_key", ""));
	}

	@Test
	public void detailConserverRetirerPostulerPartager() throws Exception {
		MainMenuActivity main = seConnecter("CD789012", "secret2");
		ouvrirLigne(main, (ListView) main.findViewById(R.id.lv_accueil_list), 0);
		String titre = texte(main, R.id.detail_offre_title);
		assertEquals(View.VISIBLE, vue(main, R.id.detail_offre_entreprise).getVisibility());
		CheckBox garder = (CheckBox) vue(main, R.id.ib_detail_offre_footer_conserver);
		assertFalse(garder.isChecked());

		garder.performClick();
		attendre(() -> dernierToast() != null && dernierToast().contains("ajout"));
		// Entry 3 is the kept offers list; the test expects the offer just kept in row 0.
		entree(main, 3);
		ListView gardees = (ListView) main.findViewById(R.id.offres_memorises_listview);
		ouvrirLigne(main, gardees, 0);
		assertEquals(titre, texte(main, R.id.detail_offre_title));
		CheckBox retirer = (CheckBox) vue(main, R.id.ib_detail_offre_footer_conserver);
		assertTrue(retirer.isChecked());
		retirer.performClick();
		attendre(() -> dernierToast().contains("retir"));
		assertFalse(retirer.isChecked());

		reseau(main, false);
		// Offline the remove tap fails with a toast, and the box, checked by the tap, is set back
		// to unchecked.
		retirer.performClick();
		attendre(() -> dernierToast().contains("connexion"));
		assertFalse("l'échec remet la case", retirer.isChecked());
		reseau(main, true);

		vue(main, R.id.rl_detail_offre_footer_partager).performClick();
		// Share starts a chooser whose wrapped intent carries the offer text.
		Intent choix = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, choix.getAction());
		String partage = ((Intent) choix.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(partage, partage.contains(titre) && partage.contains("REF-"));

		// Text from "REF-" up to the first line break; that line break must come after "REF-", or
		// substring throws.
		String ref = partage.substring(partage.indexOf("REF-"), partage.indexOf('\n'));
		vue(main, R.id.rl_detail_offre_footer_postuler).performClick();
		shadowOf(main.getMainLooper()).idle();
		ViewPager onglets = (ViewPager) contenu(main).getView().findViewById(R.id.banquePager);
		// Apply opens the offer bank pager on tab index 2.
		assertEquals(2, onglets.getCurrentItem());
		// The apply form is the child fragment whose arguments hold referenceOffre; get() throws
		// if none does.
		Fragment postuler = contenu(main).getChildFragmentManager().getFragments().stream()
				.filter(f -> f.getArguments() != null && f.getArguments().containsKey("referenceOffre")).findFirst().get();
		assertEquals(ref, postuler.getArguments().getString("referenceOffre"));
	}

	@Test
	public void offresInternationalesOuvrentLeDetail() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		// Entry 2 is the international offers list.
		entree(main, 2);
		ListView liste = (ListView) main.findViewById(R.id.offres_international_listview);
		ouvrirLigne(main, liste, 0);
		assertTrue(liste.getAdapter().getCount() == 4);
		assertTrue(texte(main, R.id.detail_offre_title).contains("("));
	}

	@Test
	public void blocsVidesCaches() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		attendreAccueil(main);
		// Only title, city and diploma are set; every other field stays empty, so its block or row
		// must hide.
		DetailOffreModel offre = new DetailOffreModel();
		offre.setIntitule_poste("Soudeur");
		offre.setVille("SAFI");
		offre.setDiplome("Bac");
		Utils.addFragmentPop(main, new DetailOffreFragment(offre, "1", false), R.id.activity_main_content_fragment,
				"DetailOffreFragment");
		shadowOf(main.getMainLooper()).idle();
		assertEquals(View.GONE, vue(main, R.id.detail_offre_entreprise_bloc).getVisibility());
		assertEquals(View.GONE, vue(main, R.id.detail_offre_profil_bloc).getVisibility());
		assertEquals(View.VISIBLE, vue(main, R.id.detail_offre_descriptif_offre_bloc).getVisibility());
		assertEquals(View.VISIBLE, vue(main, R.id.detail_offre_ville).getVisibility());
		assertEquals(View.GONE, vue(main, R.id.detail_offre_salaire).getVisibility());
		assertEquals(View.VISIBLE, vue(main, R.id.detail_offre_diplome).getVisibility());
		// With languages empty, the separator after the diploma is the last one, so it hides too.
		assertEquals("séparateur final caché", View.GONE, vue(main, R.id.degree_div).getVisibility());
		assertEquals(View.GONE, vue(main, R.id.languages_label).getVisibility());
	}

	@Test
	public void horsLigneLAccueilMontreLesOffresGardees() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		ListView liste = (ListView) main.findViewById(R.id.lv_accueil_list);
		attendre(() -> liste.getAdapter() != null && liste.getAdapter().getCount() == 10);
		reseau(main, false);
		// Going to entry 1 and back to 0 rebuilds the home while offline.
		entree(main, 1);
		entree(main, 0);
		ListView horsLigne = (ListView) main.findViewById(R.id.lv_accueil_list);
		// A new ListView proves the home was rebuilt rather than kept.
		assertNotSame(liste, horsLigne);
		attendre(() -> horsLigne.getAdapter().getCount() == 10);
		assertTrue(ShadowToast.showedToast(main.getString(R.string.text_content_connexion_internet_perdue)));
		Dialog avant = ShadowDialog.getLatestDialog();
		// Building the last row, which online asks for the next page, must open no dialog here.
		horsLigne.getAdapter().getView(9, null, horsLigne);
		assertSame("hors ligne, pas de page suivante", avant, ShadowDialog.getLatestDialog());
	}
}
