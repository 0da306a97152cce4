package org.ixdalia.myanapec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The side menu, for a member and for a guest. */
public class MenuTest extends AppTestBase {

	@Test
	public void chaqueEntreeOuvreSonEcranEtLeRetourDepileLeDernier() throws Exception {
		MainMenuActivity main = seConnecter("CD789012", "secret2");
		MainLayout disposition = (MainLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		assertFalse(disposition.isMenuShown());
		parcourir(main, disposition, 0, 9);

		main.findViewById(R.id.back).performClick();
		attendre(() -> "Contact".equals(titre(main)));
		main.findViewById(R.id.activity_main_content_button_menu).performClick();
		main.onBackPressed();
		assertFalse("Back ferme d'abord le menu", disposition.isMenuShown());
		assertEquals("Contact", titre(main));
		main.onBackPressed();
		attendre(() -> "Agences".equals(titre(main)));
		chargementFini();

		main.findViewById(R.id.activity_main_content_button_menu).performClick();
		main.findViewById(R.id.menu_actualiser_layout).performClick();
		attendre(() -> "Ma situation".equals(titre(main)));
		assertFalse(disposition.isMenuShown());
	}

	/** A tap finds its screen in menu_items_public by position: the shorter list must match its rows. */
	@Test
	public void leMenuPublicOuvreLEcranDeChaqueLigne() throws Exception {
		Activity auth = suivre(lancer());
		auth.findViewById(R.id.b_auth_acces_public).performClick();
		MainMenuActivity main = (MainMenuActivity) suivre(auth);
		parcourir(main, (MainLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0), 0, 6);
	}

	/** Opens the menu, taps each entry from first to last, checks the title is the row's and the menu closed. */
	private static void parcourir(MainMenuActivity main, MainLayout disposition, int premier, int dernier) {
		ListView liste = (ListView) main.findViewById(R.id.activity_main_menu_listview);
		for (int i = premier; i <= dernier; i++) {
			chargementFini();
			main.findViewById(R.id.activity_main_content_button_menu).performClick();
			assertTrue(disposition.isMenuShown());
			String ligne = ((TextView) liste.getAdapter().getView(i, null, liste).findViewById(R.id.menu_text_list)).getText()
					.toString();
			menu(main, i);
			chargementFini();
			assertEquals(ligne, titre(main));
			assertFalse(disposition.isMenuShown());
		}
	}

	/** A loading screen keeps its progress dialog up, so no tap reaches the menu, until its task is done. */
	private static void chargementFini() {
		attendre(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	private static String titre(MainMenuActivity main) {
		return main.getTitleView().getText().toString();
	}
}
