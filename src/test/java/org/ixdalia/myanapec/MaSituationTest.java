/*
 * Covers "Ma situation": the member's profile and two linked choice lists, a status and, for some
 * statuses, a reason. Both are saved to the server and read back. maSituation logs in, lets
 * startup work finish, then opens the screen through rouvrir. rouvrir taps the menu header and
 * drains the main looper and background tasks, so the fields are filled when it returns. choisir
 * picks an entry by position in a list's dialog. The order of picks matters, because the status
 * decides whether the reason list is shown. The last test calls Mapping directly to check how
 * labels and codes are paired.
 */
package org.ixdalia.myanapec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.ixdalia.myanapec.data.Mapping;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MaSituationTest extends AppTestBase {

	/** Opens "Ma situation" from the side menu's header, once the home screen has loaded. */
	private MainMenuActivity maSituation() throws Exception {
		// The second account is used, whose saved status can be changed with a reason.
		MainMenuActivity main = seConnecter("CD789012", "secret2");
		finTaches();
		// rouvrir is also used after saving. Each call builds a new screen from the server, so
		// saved values are checked as the server returns them.
		rouvrir(main);
		return main;
	}

	/** Taps the menu's header: a new situation screen, loaded from the server. */
	private static void rouvrir(MainMenuActivity main) {
		main.findViewById(R.id.menu_actualiser_layout).performClick();
		// Work posted by the click runs on the main looper before background tasks are drained.
		// Both the new screen and its loaded data are then in place.
		shadowOf(Looper.getMainLooper()).idle();
		finTaches();
	}

	private static String texte(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the list's row and picks the entry at this position in its dialog. */
	private static void choisir(Activity a, int ligne, int position) {
		a.findViewById(ligne).performClick();
		AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
		// The item is chosen by position, and the looper is idled so the choice's listener has run
		// before any assertion.
		shadowOf(dialogue).clickOnItem(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void changerSonStatutAvecMotifPuisSiteWeb() throws Exception {
		MainMenuActivity main = maSituation();
		assertEquals("BENNANI Youssef", texte(main, R.id.tv_ma_situation_name));
		assertEquals("CD789012", texte(main, R.id.tv_ma_situation_code));
		assertEquals("youssef.bennani@example.ma", texte(main, R.id.tv_ma_situation_email));

		// Status 3 is "no longer searching", the one status that reveals the reason list.
		choisir(main, R.id.ll_masituation_list_one, 3);
		assertEquals("Je ne suis plus en recherche d'emploi", texte(main, R.id.tv_masituation_list_one));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_masituation_list_two).getVisibility());
		choisir(main, R.id.ll_masituation_list_two, 0);
		main.findViewById(R.id.bMaSituation_actualiser).performClick();
		finTaches();
		assertEquals("Votre situation a été mise à jour", dernierToast());
		// The saved status reads as its status code, " : ", then its reason code. "Je ne suis plus
		// en recherche d'emploi" maps to "Recherche", and reason 0 gives "EmploiTrouve".
		assertEquals("Recherche : EmploiTrouve", texte(main, R.id.tv_ma_situation_statut));
		rouvrir(main);
		// Reading back turns both codes into their labels again.
		assertEquals("Je ne suis plus en recherche d'emploi", texte(main, R.id.tv_masituation_list_one));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_masituation_list_two).getVisibility());
		assertEquals("J'ai trouvé un emploi", texte(main, R.id.tv_masituation_list_two));

		// The edit button only offers the agency's website. Its button opens that page in a
		// browser.
		main.findViewById(R.id.masituation_edit_btn).performClick();
		Dialog site = ShadowDialog.getLatestDialog();
		assertEquals("Pour modifier votre dossier, rendez-vous sur le site web de l'agence.",
				((TextView) site.findViewById(R.id.pop_up_redirect_site_text)).getText().toString());
		site.findViewById(R.id.bSite_web).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.jobagency.example/sigec-app-rv/chercheurs/inscription/", web.getDataString());
	}

	/** A status without a reason hides the second list; saved, it comes back as that status with no reason. */
	@Test
	public void statutSansMotif() throws Exception {
		MainMenuActivity main = maSituation();
		// A reason is chosen first, then status 1 replaces the status. The reason list hides, and
		// only "Formation" is saved, with no reason.
		choisir(main, R.id.ll_masituation_list_one, 3);
		choisir(main, R.id.ll_masituation_list_two, 2);
		choisir(main, R.id.ll_masituation_list_one, 1);
		assertEquals(View.GONE, main.findViewById(R.id.ll_masituation_list_two).getVisibility());
		main.findViewById(R.id.bMaSituation_actualiser).performClick();
		finTaches();
		assertEquals("Votre situation a été mise à jour", dernierToast());
		assertEquals("Formation", texte(main, R.id.tv_ma_situation_statut));
		rouvrir(main);
		assertEquals("En formation", texte(main, R.id.tv_masituation_list_one));
		assertEquals(View.GONE, main.findViewById(R.id.ll_masituation_list_two).getVisibility());
	}

	/** A refusal shows the server's message: no longer searching, with no reason given. */
	@Test
	public void unRefusDitPourquoi() throws Exception {
		// The first account already holds "no longer searching" with no reason. Saving it as it
		// stands is refused, and the server's message asks for the reason.
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		finTaches();
		rouvrir(main);
		assertEquals("Je ne suis plus en recherche d'emploi", texte(main, R.id.tv_masituation_list_one));
		main.findViewById(R.id.bMaSituation_actualiser).performClick();
		finTaches();
		assertEquals("Veuillez préciser le motif", dernierToast());
	}

	/** Labels shown and codes sent are paired by position, both ways; anything else has no match. */
	@Test
	public void correspondanceLibellesCodes() {
		Context c = RuntimeEnvironment.getApplication();
		// getStatusValues and getAnnulationValues turn a label into its code. getStatusKeys and
		// getAnnulationKeys turn a code into its label.
		assertEquals("Formation", Mapping.getStatusValues(c, "En formation"));
		assertEquals("Recherche", Mapping.getStatusValues(c, "Je ne suis plus en recherche d'emploi"));
		assertEquals("En stage", Mapping.getStatusKeys(c, "Stage"));
		assertEquals("DepartEtranger", Mapping.getAnnulationValues(c, "Je pars à l'étranger"));
		assertEquals("J'ai créé mon entreprise", Mapping.getAnnulationKeys(c, "CreationEntreprise"));
		// "EmploiTrouve" is a reason code, not a status code, so the status lookup finds nothing.
		// Likewise "Recherche" is not a reason code.
		assertNull(Mapping.getStatusKeys(c, "EmploiTrouve"));
		assertNull(Mapping.getAnnulationKeys(c, "Recherche"));
		// A code given to the label-to-code lookup has no match: each lookup works in one
		// direction only.
		assertNull(Mapping.getStatusValues(c, "Formation"));
	}
}
