/*
 * Drives login, guest access, logout and the forgotten-password form through the real screens:
 * each test launches the app, follows the splash to the login activity, types into its fields and
 * clicks its buttons. Results are read from the toast, the next started activity and the
 * "login_id" value stored for the app. A member login gives an 11-entry menu and a guest gets 7.
 * Steps that reach the server are followed by attendre polling a condition, because their result
 * arrives after the click has returned.
 */
package org.ixdalia.myanapec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.ixdalia.myanapec.activity.AuthentificationActivity;
import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.ixdalia.myanapec.util.Tools;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Log in (refused, empty field), guest access, forgotten password, log out. */
public class ConnexionTest extends AppTestBase {

	@Test
	public void connexionOuvreLeMenuMembreAuNomDeLUtilisateur() throws Exception {
		// The splash hands straight over to the login screen, so one suivre after lancer lands on
		// the form.
		Activity auth = suivre(lancer());
		saisir(auth, R.id.et_auth_cin, "AB123456");
		saisir(auth, R.id.et_auth_mot_de_passe, "secret1");
		auth.findViewById(R.id.b_auth_connexion).performClick();
		// peek rather than get, so the started intent is left in place for suivre to consume on
		// the next line.
		attendre(() -> shadowOf(auth).peekNextStartedActivity() != null);
		MainMenuActivity main = (MainMenuActivity) suivre(auth);

		assertTrue(auth.isFinishing());
		// A member menu has 11 entries, against 7 for a guest in invitePuisSeConnecter.
		assertEquals(11, ((ListView) main.findViewById(R.id.activity_main_menu_listview)).getAdapter().getCount());
		assertEquals("EL AMRANI Salma", ((TextView) main.findViewById(R.id.menu_nom)).getText().toString());
		// The id is stored for the whole app, and the "" default makes a missing value read as
		// empty, as after logout.
		assertEquals("101", Tools.readByApp(main, "login_id", ""));
		assertEquals("Accueil", main.getTitleView().getText().toString());
	}

	@Test
	public void champVideEtMotDePasseFauxLaissentSurLaConnexion() throws Exception {
		Activity auth = suivre(lancer());
		saisir(auth, R.id.et_auth_cin, "AB123456");
		// Only the CIN is filled, so the check fails before any request and no progress dialog is
		// ever shown.
		auth.findViewById(R.id.b_auth_connexion).performClick();
		assertEquals("Merci de saisir votre CIN et votre mot de passe", dernierToast());
		assertNull("aucune requête", ShadowDialog.getLatestDialog());

		// With both fields filled the request is sent, so the refusal is awaited as a toast rather
		// than read at once.
		saisir(auth, R.id.et_auth_mot_de_passe, "mauvais");
		auth.findViewById(R.id.b_auth_connexion).performClick();
		attendre(() -> "CIN ou mot de passe incorrect".equals(dernierToast()));
		assertFalse(auth.isFinishing());
		// A refused login starts nothing and leaves the login screen open.
		assertNull(shadowOf(auth).getNextStartedActivity());
	}

	@Test
	public void invitePuisSeConnecter() throws Exception {
		Activity auth = suivre(lancer());
		// Guest access needs no request, so the menu is followed at once with no wait.
		auth.findViewById(R.id.b_auth_acces_public).performClick();
		MainMenuActivity main = (MainMenuActivity) suivre(auth);
		assertTrue(auth.isFinishing());

		ListView liste = (ListView) main.findViewById(R.id.activity_main_menu_listview);
		assertEquals(7, liste.getAdapter().getCount());
		// The guest menu hides both the user's name and the refresh header that MaSituationTest
		// uses to open "Ma situation".
		assertEquals(View.GONE, main.findViewById(R.id.menu_nom).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.menu_actualiser_layout).getVisibility());
		// The guest menu's login link closes the menu and goes back to authentication.
		main.findViewById(R.id.menu_seconnecter_public).performClick();
		assertTrue(main.isFinishing());
		assertTrue(suivre(main) instanceof AuthentificationActivity);
	}

	@Test
	public void deconnexionPuisSecondUtilisateur() throws Exception {
		MainMenuActivity premier = seConnecter("AB123456", "secret1");
		assertEquals("EL AMRANI Salma", ((TextView) premier.findViewById(R.id.menu_nom)).getText().toString());
		// Position 10 is the last of the 11 member entries and logs out: the menu finishes and the
		// stored id is emptied.
		menu(premier, 10);
		assertTrue(premier.isFinishing());
		assertEquals("", Tools.readByApp(premier, "login_id", ""));
		Activity auth = suivre(premier);
		assertTrue(auth instanceof AuthentificationActivity);

		// A second login in the same run must replace the name and id left by the first, not keep
		// them.
		saisir(auth, R.id.et_auth_cin, "CD789012");
		saisir(auth, R.id.et_auth_mot_de_passe, "secret2");
		auth.findViewById(R.id.b_auth_connexion).performClick();
		attendre(() -> shadowOf(auth).peekNextStartedActivity() != null);
		MainMenuActivity second = (MainMenuActivity) suivre(auth);
		assertEquals("BENNANI Youssef", ((TextView) second.findViewById(R.id.menu_nom)).getText().toString());
		assertEquals("102", Tools.readByApp(second, "login_id", ""));
	}

	@Test
	public void motDePasseOublieMontreLeMessageDuServeur() throws Exception {
		Activity auth = suivre(lancer());
		// The form is looked up before the click, so the click alone is what makes it visible.
		View formulaire = auth.findViewById(R.id.layout_auth_oubli);
		auth.findViewById(R.id.b_auth_mot_de_passe_oublie).performClick();
		assertEquals(View.VISIBLE, formulaire.getVisibility());

		saisir(auth, R.id.et_auth_oubli_cin, "CD789012");
		saisir(auth, R.id.et_auth_oubli_email, "youssef.bennani@example.ma");
		saisir(auth, R.id.et_auth_oubli_tel, "0677889900");
		auth.findViewById(R.id.b_auth_oubli_envoyer).performClick();
		// No toast has been shown yet on this screen, so any toast marks the server's answer.
		attendre(() -> dernierToast() != null);
		assertEquals("Votre mot de passe a été envoyé à l'adresse youssef.bennani@example.ma", dernierToast());

		// A phone number that belongs to no account with this CIN and address is refused.
		saisir(auth, R.id.et_auth_oubli_tel, "0600000000");
		auth.findViewById(R.id.b_auth_oubli_envoyer).performClick();
		attendre(() -> "Ces informations ne correspondent à aucun compte".equals(dernierToast()));

		// The same number with spaces inside it is accepted again, so the spaces do not break the
		// match.
		saisir(auth, R.id.et_auth_oubli_tel, "06 77 88 99 00");
		auth.findViewById(R.id.b_auth_oubli_envoyer).performClick();
		attendre(() -> dernierToast().startsWith("Votre mot de passe"));
	}
}
