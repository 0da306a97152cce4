/*
 * Checks the member's contact screen, which is position 8 of the member menu. It covers the call
 * button, five social-page buttons and the message form. The formulaire helper fills the four
 * fields in order and presses send. A successful send is awaited as a toast and then leaves every
 * field empty. Validation failures are checked right after the click, because they return before
 * any task or dialog starts.
 */
package org.ixdalia.myanapec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Contact screen (call, social pages, message form through ContactSendTask). */
public class ContactTest extends AppTestBase {

	private MainMenuActivity contact() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		// The home screen is left to finish loading before the menu switches away from it.
		attendreAccueil(main);
		menu(main, 8);
		return main;
	}

	private static void formulaire(MainMenuActivity main, String nom, String mail, String sujet, String message) {
		saisir(main, R.id.etContactNomPrenom, nom);
		saisir(main, R.id.etContactAdresseMail, mail);
		saisir(main, R.id.etContactSujet, sujet);
		saisir(main, R.id.etContactMessage, message);
		main.findViewById(R.id.bContactEnvoyer).performClick();
	}

	@Test
	public void appelReseauxEtMessage() throws Exception {
		MainMenuActivity main = contact();
		main.findViewById(R.id.bContactContactezNous).performClick();
		// The call button starts a direct call intent with a tel: URI.
		Intent appel = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, appel.getAction());
		assertEquals("tel:0800000000", appel.getDataString());

		List<String> pages = new ArrayList<String>();
		// Each button's intent is taken right after its click, so the hosts are listed in button
		// order. The comparison below depends on that order.
		for (int id : new int[] { R.id.bContactFb, R.id.bContactTwitter, R.id.bContactLinkedin, R.id.bContactViadeo,
				R.id.bContactYoutube }) {
			main.findViewById(id).performClick();
			Intent page = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			pages.add(page.getData().getHost());
		}
		assertEquals(List.of("www.facebook.com", "twitter.com", "www.linkedin.com", "ma.viadeo.com", "www.youtube.com"), pages);

		formulaire(main, "Salma El Amrani", "salma.elamrani@example.ma", "Rendez-vous", "Bonjour, je souhaite un rendez-vous.");
		attendre(() -> "Message envoyé".equals(dernierToast()));
		// A sent message clears all four fields.
		for (int id : new int[] { R.id.etContactNomPrenom, R.id.etContactAdresseMail, R.id.etContactSujet, R.id.etContactMessage }) {
			assertEquals("", ((EditText) main.findViewById(id)).getText().toString());
		}
	}

	/** A blank field (spaces only included) or a bad e-mail: its toast, no task, the form kept. */
	@Test
	public void champVideEtEmailIncorrect() throws Exception {
		MainMenuActivity main = contact();
		// The latest dialog is kept so that assertSame can later prove that no attempt opened a
		// new one.
		Dialog avant = ShadowDialog.getLatestDialog();
		// A subject made only of spaces counts as empty.
		formulaire(main, "Salma", "salma@example.ma", "   ", "Bonjour");
		assertEquals("Il faut remplir tous les champs", dernierToast());
		// An address without "@" is refused as incorrect.
		formulaire(main, "Salma", "salma.example.ma", "Sujet", "Bonjour");
		assertEquals("Email incorrect", dernierToast());
		// An empty address gives the "fill all fields" toast, not the e-mail one, so the check for
		// emptiness comes first.
		formulaire(main, "Salma", "", "Sujet", "Bonjour");
		assertEquals("Il faut remplir tous les champs", dernierToast());
		assertSame(avant, ShadowDialog.getLatestDialog());
		// Failed attempts leave what was typed in place.
		assertEquals("Bonjour", ((EditText) main.findViewById(R.id.etContactMessage)).getText().toString());
	}
}
