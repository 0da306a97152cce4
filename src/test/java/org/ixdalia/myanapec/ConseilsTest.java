/*
 * Covers the advice section: the list of titles, the list of contents under a title, the two
 * detail screens chosen by content type, and the video grid that hands playback to the YouTube
 * app. Screens are reached through the menus and ActualitesTest's static helpers. Lists fill after
 * background loads, so each step waits with attendre on a child count or a view existing. The
 * third test builds its contents in memory and pushes ConseilsContentTitlesFragment directly,
 * which tests the type switch apart from the server's data.
 */
package org.ixdalia.myanapec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixdalia.myanapec.activity.ConseilsDetailsAccordionActivity;
import org.ixdalia.myanapec.activity.ConseilsDetailsArticleActivity;
import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.ixdalia.myanapec.fragment.ConseilsContentTitlesFragment;
import org.ixdalia.myanapec.model.ConseilContentModel;
import org.ixdalia.myanapec.util.Utils;
import org.junit.Test;

/** The advice texts and videos. */
public class ConseilsTest extends AppTestBase {

	@Test
	public void unTitreOuvreSesContenusEnAccordeonOuEnArticle() throws Exception {
		MainMenuActivity main = invite();
		// Position 2 of the guest menu opens the advice titles. The list is expected to hold three
		// titles.
		ActualitesTest.ouvrir(main, 2);
		ListView titres = (ListView) main.findViewById(R.id.lv_conseils_titles);
		attendre(() -> titres.getChildCount() == 3);
		assertEquals("Préparer un entretien", texte(titres.getChildAt(1), R.id.tv_conseils_titles));
		assertEquals("Informations", texte(main.findViewById(R.id.conseils_main_textview)));

		// Pending background work is run out first, so the click acts on a screen that has stopped
		// loading.
		finTaches();
		titres.getChildAt(1).performClick();
		// The contents fragment replaces the titles and shows the back button. Its list has to
		// exist before its rows can be awaited.
		attendre(() -> main.findViewById(R.id.lv_conseils_titles_content) != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.back).getVisibility());
		ListView contenus = (ListView) main.findViewById(R.id.lv_conseils_titles_content);
		attendre(() -> contenus.getChildCount() == 2);

		// "accordion": its sections, each body shown by a tap on its title
		contenus.performItemClick(contenus.getChildAt(0), 0, 0);
		// suivre returns the activity started by the item click; row 0 is of type "accordion".
		Activity accordeon = suivre(main);
		assertTrue(accordeon instanceof ConseilsDetailsAccordionActivity);
		LinearLayout sections = (LinearLayout) accordeon.findViewById(R.id.ll_accordion_sections);
		// Sections come as title/body pairs: (0,1), (2,3), (4,5). So "Pendant" is the title at 2
		// and its body is at 3.
		assertEquals(6, sections.getChildCount());
		assertEquals("Pendant", ((TextView) sections.getChildAt(2)).getText().toString());
		LinearLayout pendant = (LinearLayout) sections.getChildAt(3);
		// Bodies start hidden, and a tap on the title at 2 shows the body at 3. The body's text is
		// its second child.
		assertEquals(View.GONE, pendant.getVisibility());
		sections.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, pendant.getVisibility());
		assertTrue(texte(pendant.getChildAt(1)).startsWith("Soyez ponctuel"));

		// "article": title, body and picture
		contenus.performItemClick(contenus.getChildAt(1), 1, 1);
		Activity article = suivre(main);
		assertTrue(article instanceof ConseilsDetailsArticleActivity);
		assertEquals("Les questions classiques", texte(article.findViewById(R.id.tv_article_titre)));
		assertTrue(texte(article.findViewById(R.id.tv_article_contenu)).startsWith("Parlez-nous de vous"));
		LinearLayout images = (LinearLayout) article.findViewById(R.id.ll_article_images);
		// Pictures load in the background, so the test waits until the first one is drawn.
		attendre(() -> ActualitesTest.imageChargee((ImageView) images.getChildAt(0)));

		// a rotation rebuilds the contents screen from its saved state
		main.recreate();
		// Recreation runs only when the main looper is idled. The test passes if it completes
		// without throwing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void uneVideoProposeLInstallationPuisSeJoueUneFoisLAppliPresente() throws Exception {
		MainMenuActivity main = seConnecter("CD789012", "secret2");
		// Position 5 of the member menu opens the advice pager. The third cell of its video grid
		// shows a title and a duration.
		ActualitesTest.ouvrir(main, 5);
		GridView grille = ActualitesTest.grilleAffichee(main, R.id.conseilsPager, R.id.gv_Conseils_videos);
		View cellule = grille.getChildAt(2);
		assertEquals("Utiliser les réseaux professionnels", texte(cellule, R.id.tv_Actualites_videos));
		assertEquals("03:05", texte(cellule, R.id.tv_Actualites_videos_time));

		// While the YouTube app is absent, a tap only offers to install it, and cancelling starts
		// nothing.
		grille.performItemClick(cellule, 2, 2);
		ActualitesTest.dialogueInstallation().findViewById(R.id.bAnnuler_site_web).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());

		// Once the app is present, the same tap starts an intent aimed at its package, with the
		// video id in the "v" query parameter.
		ActualitesTest.appliYoutube();
		grille.performItemClick(cellule, 2, 2);
		Intent lecture = shadowOf(main).getNextStartedActivity();
		assertEquals("com.google.android.youtube", lecture.getPackage());
		assertEquals("stubAdvc003", lecture.getData().getQueryParameter("v"));
	}

	/** The content-type switch: only "accordion" and "article" open a screen. */
	@Test
	public void unContenuDUnAutreTypeNOuvreRien() throws Exception {
		MainMenuActivity main = invite();
		attendreAccueil(main);
		// Two contents: "lien", a type the switch does not handle, then "article". Each has an
		// empty picture.
		ArrayList<ConseilContentModel> liste = new ArrayList<ConseilContentModel>();
		for (String type : new String[] {"lien", "article"}) {
			ConseilContentModel contenu = new ConseilContentModel();
			contenu.setTitle(type);
			contenu.setBody("<p>" + type + "</p>");
			contenu.setPicture("");
			contenu.setType(type);
			liste.add(contenu);
		}
		Utils.addFragment(main, new ConseilsContentTitlesFragment(liste), R.id.activity_main_content_fragment, true);
		attendre(() -> main.findViewById(R.id.lv_conseils_titles_content) != null);
		ListView contenus = (ListView) main.findViewById(R.id.lv_conseils_titles_content);
		attendre(() -> contenus.getChildCount() == 2);
		// Intents started earlier are discarded, so the checks below see only those started by the
		// two clicks.
		shadowOf(main).clearNextStartedActivities();

		contenus.performItemClick(contenus.getChildAt(0), 0, 0);
		// The "lien" row starts nothing, while the "article" row opens the article screen.
		assertNull(shadowOf(main).getNextStartedActivity());
		contenus.performItemClick(contenus.getChildAt(1), 1, 1);
		assertEquals(ConseilsDetailsArticleActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Reads the text of the TextView with this id inside a row.
	 */
	private static String texte(View ligne, int id) {
		return texte(ligne.findViewById(id));
	}

	/**
	 * Casts the view to TextView and returns its text.
	 */
	private static String texte(View vue) {
		return ((TextView) vue).getText().toString();
	}
}
