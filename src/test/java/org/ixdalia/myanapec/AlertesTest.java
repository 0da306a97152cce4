/*
 * Exercises a member's job alerts: the list, the on/off switch, deletion with confirmation, the
 * add and edit form, and the paged offers that an alert returns. The helpers find a row by its
 * title by building each adapter position afresh, so a row's views and listeners come from getView
 * rather than from the ListView's children. reseau switches the application's ConnectivityManager
 * between no network and a connected Wi-Fi. After each action, finTaches waits for the app's
 * progress dialogs to close before the toast or the list is checked. Reopening the list through
 * alertes reloads it, so changes are checked as the server stored them.
 */
package org.ixdalia.myanapec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.ixdalia.myanapec.adapter.Accueil_adapter;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class AlertesTest extends AppTestBase {

	/** Opens the alerts from the member menu (through the legal notice, as the current entry is not reloaded) and returns their list once loaded. */
	private static ListView alertes(MainMenuActivity main) {
		finTaches();
		menu(main, 9);
		menu(main, 4);
		// Waits for the progress dialog of the alerts load, so the returned list already holds its
		// rows.
		finTaches();
		return (ListView) main.findViewById(R.id.alerte_listview);
	}

	/** Position of the alert with this title in the list, -1 when absent. */
	private static int ligne(ListView liste, String titre) {
		// Each pass builds a new row view, so finding a title costs one getView per row up to the
		// match.
		for (int i = 0; i < liste.getAdapter().getCount(); i++) {
			if (((TextView) rangee(liste, i).findViewById(R.id.tv_alartes_title)).getText().toString().equals(titre)) {
				return i;
			}
		}
		// Callers that pass this -1 on to rangee would ask the adapter for position -1, so a
		// missing title is checked only through ligne itself.
		return -1;
	}

	/** The row the list shows at this position, with its listeners. */
	private static View rangee(ListView liste, int position) {
		return liste.getAdapter().getView(position, null, liste);
	}

	private static ToggleButton bascule(ListView liste, String titre) {
		// The title must be in the list, or the row lookup gets position -1.
		return (ToggleButton) rangee(liste, ligne(liste, titre)).findViewById(R.id.iv_alartes_on_off);
	}

	/** Taps the row's delete button and returns the confirmation dialog. */
	private static Dialog supprimer(ListView liste, String titre) {
		rangee(liste, ligne(liste, titre)).findViewById(R.id.iv_alartes_delete).performClick();
		// The confirmation is a custom Dialog, not an AlertDialog, so it is read through
		// getLatestDialog and its own view ids.
		return ShadowDialog.getLatestDialog();
	}

	private static void reseau(boolean actif) {
		// The application's ConnectivityManager is the one the app's network checks read here.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!actif) {
			shadowOf(cm).setActiveNetworkInfo(null);
		} else {
			// Restores a connected Wi-Fi network with the arguments ShadowNetworkInfo takes:
			// state, type, subtype, availability and connection state.
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		}
	}

	@Test
	public void listeBasculeEtSuppression() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		ListView liste = alertes(main);
		ToggleButton cdi = bascule(liste, "Offres en CDI");
		// For AB123456 the alert Offres en CDI starts switched off.
		assertFalse(cdi.isChecked());
		cdi.performClick();
		finTaches();
		assertEquals("Alerte activée", dernierToast());
		// Reloading proves the switch was stored on the server, not only drawn on the row.
		liste = alertes(main);
		assertTrue(bascule(liste, "Offres en CDI").isChecked());

		Dialog confirmation = supprimer(liste, "Développeur à Casablanca");
		assertEquals("Voulez-vous supprimer cette alerte ?",
				((TextView) confirmation.findViewById(R.id.pop_up_redirect_site_text)).getText().toString());
		// bSite_web is the confirm button of the shared pop-up layout, and bAnnuler_site_web its
		// cancel button.
		confirmation.findViewById(R.id.bSite_web).performClick();
		finTaches();
		assertEquals("Alerte supprimée", dernierToast());
		// The row leaves the shown list at once and, by the next check, is gone after a reload
		// too.
		assertEquals(-1, ligne(liste, "Développeur à Casablanca"));
		assertEquals(-1, ligne(alertes(main), "Développeur à Casablanca"));
	}

	@Test
	public void basculeEtSuppressionSansReseauOuAnnulees() throws Exception {
		MainMenuActivity main = seConnecter("CD789012", "secret2");
		ListView liste = alertes(main);
		// For CD789012 Serveur starts switched on, so the first tap switches it off.
		bascule(liste, "Serveur").performClick();
		finTaches();
		assertEquals("Alerte désactivée", dernierToast());

		// With no network, the switch and the deletion both stop with the same toast, and the row
		// stays in the list.
		reseau(false);
		bascule(liste, "Serveur").performClick();
		finTaches();
		assertEquals("Merci de vérifier votre connexion Internet", dernierToast());
		supprimer(liste, "Serveur").findViewById(R.id.bSite_web).performClick();
		finTaches();
		assertEquals("Merci de vérifier votre connexion Internet", dernierToast());
		assertTrue(ligne(liste, "Serveur") >= 0);
		reseau(true);

		Dialog confirmation = supprimer(liste, "Serveur");
		// Cancel only closes the dialog and sends nothing.
		confirmation.findViewById(R.id.bAnnuler_site_web).performClick();
		assertFalse(confirmation.isShowing());
		liste = alertes(main);
		// After the reload Serveur is still off: the offline tap and the cancelled deletion
		// changed nothing.
		assertFalse(bascule(liste, "Serveur").isChecked());
	}

	/** Selects the spinner's entry that shows this text. */
	private static void choisir(Activity a, int id, String texte) {
		Spinner s = (Spinner) a.findViewById(id);
		for (int i = 0; i < s.getCount(); i++) {
			// Items are compared as Strings, so the spinner's items must be the very labels given
			// here.
			if (texte.equals(s.getItemAtPosition(i))) {
				s.setSelection(i);
				return;
			}
		}
		// A label the spinner lacks fails the test instead of leaving the old selection.
		throw new AssertionError(texte + " absent");
	}

	private static String choix(Activity a, int id) {
		return (String) ((Spinner) a.findViewById(id)).getSelectedItem();
	}

	@Test
	public void creationPuisModification() throws Exception {
		MainMenuActivity main = seConnecter("CD789012", "secret2");
		alertes(main);
		main.findViewById(R.id.menu_add_alert).performClick();
		// Pausing the main activity and resuming it later, as leaving the screen does, is what
		// makes the alerts list reload with the new alert.
		getInstrumentation().callActivityOnPause(main);
		Activity ajout = suivre(main);
		finTaches();
		// The same form serves both modes, and the title Ajouter marks creation.
		assertEquals("Ajouter", ((TextView) ajout.findViewById(R.id.alerte_update_title)).getText().toString());
		saisir(ajout, R.id.et_newAlerte_titre, "Comptable à Rabat");
		choisir(ajout, R.id.btn_update_alerte_emploi_metier, "COMPTABLE");
		choisir(ajout, R.id.btn_update_alerte_lieu_travail, "RABAT AGDAL");
		choisir(ajout, R.id.btn_update_alerte_type_contrat, "CDD");
		choisir(ajout, R.id.btn_update_alerte_frequence, "CHAQUE MOIS");
		ajout.findViewById(R.id.b_newAlerte_enregistrer).performClick();
		finTaches();
		// The toast quotes the saved title between guillemets.
		assertEquals("Alerte « Comptable à Rabat » créée", dernierToast());
		assertTrue(ajout.isFinishing());
		getInstrumentation().callActivityOnResume(main);
		finTaches();
		ListView liste = (ListView) main.findViewById(R.id.alerte_listview);
		int n = ligne(liste, "Comptable à Rabat");
		assertTrue(n >= 0);

		// The row's modify icon opens the form in edit mode, filled in from the stored alert.
		liste.getAdapter().getView(n, null, liste).findViewById(R.id.iv_alartes_modify).performClick();
		Activity edition = suivre(main);
		finTaches();
		assertEquals("Modifier", ((TextView) edition.findViewById(R.id.alerte_update_title)).getText().toString());
		assertEquals("Comptable à Rabat", ((TextView) edition.findViewById(R.id.et_newAlerte_titre)).getText().toString());
		assertEquals("COMPTABLE", choix(edition, R.id.btn_update_alerte_emploi_metier));
		assertEquals("RABAT AGDAL", choix(edition, R.id.btn_update_alerte_lieu_travail));
		assertEquals("CDD", choix(edition, R.id.btn_update_alerte_type_contrat));
		assertEquals("CHAQUE MOIS", choix(edition, R.id.btn_update_alerte_frequence));
		saisir(edition, R.id.et_newAlerte_titre, "Comptable CDD");
		choisir(edition, R.id.btn_update_alerte_frequence, "CHAQUE JOUR");
		edition.findViewById(R.id.b_newAlerte_enregistrer).performClick();
		finTaches();
		assertEquals("Alerte « Comptable CDD » modifiée", dernierToast());
		assertTrue(edition.isFinishing());
		// After the edit, the old title is gone and only the new one is listed.
		liste = alertes(main);
		assertEquals(-1, ligne(liste, "Comptable à Rabat"));
		assertTrue(ligne(liste, "Comptable CDD") >= 0);
	}

	/** The form refuses a title of 2 characters or less (trimmed) and a form without any criterion over 2 characters. */
	@Test
	public void controlesDuFormulaire() throws Exception {
		MainMenuActivity main = seConnecter("CD789012", "secret2");
		alertes(main);
		main.findViewById(R.id.menu_add_alert).performClick();
		Activity ajout = suivre(main);
		finTaches();
		String refus = "Veuillez remplir le titre, la frequence et au moins un critére";
		// The three cases are a title that trims to AB (2 characters), an empty keyword, and a
		// keyword that trims to ab; each must be refused.
		String[][] cas = { { "  AB ", "java" }, { "Java Casablanca", "" }, { "Java Casablanca", " ab " } };
		for (String[] c : cas) {
			saisir(ajout, R.id.et_newAlerte_titre, c[0]);
			saisir(ajout, R.id.et_newAlerte_motCle, c[1]);
			// The dialog count is taken before the save so the check below proves that a refused
			// form opens no progress dialog, that is, sends no request.
			int dialogues = ShadowDialog.getShownDialogs().size();
			ajout.findViewById(R.id.b_newAlerte_enregistrer).performClick();
			assertEquals(refus, dernierToast());
			assertEquals(dialogues, ShadowDialog.getShownDialogs().size());
		}
		// A contract type supplies the one criterion the form needs once the keyword is too short.
		choisir(ajout, R.id.btn_update_alerte_type_contrat, "CIP");
		// a save that fails keeps the form; a job cleared after it is not sent with the next save
		choisir(ajout, R.id.btn_update_alerte_emploi_metier, "COMPTABLE");
		// The offline save fails with the connection toast and leaves the form open and filled.
		reseau(false);
		ajout.findViewById(R.id.b_newAlerte_enregistrer).performClick();
		finTaches();
		reseau(true);
		assertEquals("Merci de vérifier votre connexion Internet", dernierToast());
		((Spinner) ajout.findViewById(R.id.btn_update_alerte_emploi_metier)).setSelection(0);
		// The save is repeated with the job spinner set back to position 0, its empty entry.
		ajout.findViewById(R.id.b_newAlerte_enregistrer).performClick();
		finTaches();
		assertEquals("Alerte « Java Casablanca » créée", dernierToast());
		assertTrue(ajout.isFinishing());
		ListView liste = alertes(main);
		rangee(liste, ligne(liste, "Java Casablanca")).findViewById(R.id.iv_alartes_modify).performClick();
		Activity edition = suivre(main);
		finTaches();
		assertEquals("CIP", choix(edition, R.id.btn_update_alerte_type_contrat));
		// The job comes back null, so the job cleared after the failed save was not stored, while
		// CIP was.
		assertNull(choix(edition, R.id.btn_update_alerte_emploi_metier));
	}

	@Test
	public void resultatsPaginesPuisDetail() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		ListView alertes = alertes(main);
		// Tapping an alert's row replaces the content with that alert's offers; the looper runs
		// the transaction.
		alertes.getAdapter().getView(ligne(alertes, "Offres en CDI"), null, alertes).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		finTaches();
		ListView offres = (ListView) main.findViewById(R.id.lv_alerte_result_list);
		Accueil_adapter adapter = (Accueil_adapter) offres.getAdapter();
		// The first page holds 10 offers.
		assertEquals(10, adapter.getCount());
		reseau(false);
		// Binding the last row while offline asks for the next page, gets the lost-connection
		// toast and adds nothing.
		adapter.getView(9, null, offres);
		finTaches();
		reseau(true);
		assertEquals("Connexion Internet perdue", dernierToast());
		assertEquals(10, adapter.getCount());
		// Binding the last row, as scrolling to the end does, appends the alert's next page until the last one;
		// bound again while that page loads, it asks for it once.
		int avant;
		// Each pass binds the last row twice and waits; the loop stops on the first pass that adds
		// no row, after the last page.
		do {
			avant = adapter.getCount();
			adapter.getView(avant - 1, null, offres);
			adapter.getView(avant - 1, null, offres);
			finTaches();
		} while (adapter.getCount() > avant);
		// More than 20 rows means at least three pages were appended.
		assertTrue(adapter.getCount() > 20);
		// Ids must fall strictly from row to row across pages, so an offer repeated at a page
		// boundary would fail here.
		for (int i = 1; i < adapter.getCount(); i++) {
			assertTrue(Integer.parseInt(adapter.getItem(i).optId()) < Integer.parseInt(adapter.getItem(i - 1).optId()));
		}
		// Past the last page, binding the last row opens no progress dialog, so no further request
		// is made.
		int dialogues = ShadowDialog.getShownDialogs().size();
		adapter.getView(adapter.getCount() - 1, null, offres);
		assertEquals(dialogues, ShadowDialog.getShownDialogs().size());

		// Tapping row 3 opens the offer detail, whose title must match that row's job title.
		adapter.getView(3, null, offres).performClick();
		finTaches();
		assertEquals(adapter.getItem(3).optIntitule_poste(),
				((TextView) main.findViewById(R.id.detail_offre_title)).getText().toString());
	}
}
