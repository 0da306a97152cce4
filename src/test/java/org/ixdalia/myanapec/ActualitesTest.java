/*
 * Robolectric tests of the news screens, run through the member or guest menu. They cover an
 * article opened from the news list, a video played by a registered YouTube app, the install
 * dialog when no app answers, and the pager's title indicator. The static helpers below are shared
 * with ConseilsTest. They wait with attendre until the background tasks have filled the views, and
 * they drive the pager with synthetic taps on its title strip.
 */
package org.ixdalia.myanapec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.ixdalia.myanapec.activity.ArticleDetailsActivity;
import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The news texts and videos. */
public class ActualitesTest extends AppTestBase {

	@Test
	public void unArticleSOuvreAvecTitreCorpsEtImages() throws Exception {
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		// Entry 6 of the member menu leads to the news here, while the guest tests use entry 3.
		// The title assertion confirms the right screen opened.
		ouvrir(main, 6);
		assertEquals("Actualités", ((TextView) main.findViewById(R.id.fragment_main_textview)).getText().toString());
		ListView liste = (ListView) main.findViewById(R.id.lv_actu_list);
		// A task fills the list, so the test waits for its three rows instead of checking at once.
		attendre(() -> liste.getChildCount() == 3);
		String titre = ((TextView) liste.getChildAt(0).findViewById(R.id.tv_actu_titre)).getText().toString();
		assertEquals("Salon de l'emploi des jeunes diplômés", titre);

		// The click is expected to start ArticleDetailsActivity, and the next assertion checks
		// that the screen reached from main is that activity.
		liste.performItemClick(liste.getChildAt(0), 0, 0);
		Activity article = suivre(main);
		assertTrue(article instanceof ArticleDetailsActivity);
		assertEquals(titre, ((TextView) article.findViewById(R.id.tv_article_titre)).getText().toString());
		assertTrue(((TextView) article.findViewById(R.id.tv_article_contenu)).getText().toString()
				.startsWith("Plus de quatre-vingts entreprises"));
		LinearLayout images = (LinearLayout) article.findViewById(R.id.ll_article_images);
		// Both image views exist right away, one per URL, but their bitmaps arrive later, hence
		// the wait below.
		assertEquals(2, images.getChildCount());
		attendre(() -> imageChargee((ImageView) images.getChildAt(0)) && imageChargee((ImageView) images.getChildAt(1)));
	}

	@Test
	public void uneVideoSeJoueParLAppliQuiRepond() throws Exception {
		// With the app registered, the play intent can resolve, so the tap is expected to start it
		// rather than show the install dialog.
		appliYoutube();
		MainMenuActivity main = seConnecter("AB123456", "secret1");
		ouvrir(main, 6);
		// The video grid is on page 1 of actuPager, which grilleAffichee reaches through the title
		// strip.
		GridView grille = grilleAffichee(main, R.id.actuPager, R.id.gv_Actualites_videos);
		View cellule = grille.getChildAt(1);
		assertEquals("Les métiers qui recrutent", ((TextView) cellule.findViewById(R.id.tv_Actualites_videos)).getText().toString());
		assertEquals("03:10", ((TextView) cellule.findViewById(R.id.tv_Actualites_videos_time)).getText().toString());

		// Cell 1 is tapped. The started intent must target the YouTube package and carry the video
		// id as the v query parameter.
		grille.performItemClick(cellule, 1, 1);
		Intent lecture = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, lecture.getAction());
		assertEquals("com.google.android.youtube", lecture.getPackage());
		assertEquals("stubNews002", lecture.getData().getQueryParameter("v"));
	}

	/** No app answers the play intent: the install dialog, whose "Installer" opens the store. */
	@Test
	public void sansAppliYoutubeLaVideoProposeDeLInstaller() throws Exception {
		// The guest run registers no app, so nothing answers the play intent.
		MainMenuActivity main = invite();
		ouvrir(main, 3);
		GridView grille = grilleAffichee(main, R.id.actuPager, R.id.gv_Actualites_videos);
		grille.performItemClick(grille.getChildAt(0), 0, 0);

		Dialog dialogue = dialogueInstallation();
		// Before "Installer" is pressed, no activity has been started.
		assertNull(shadowOf(main).getNextStartedActivity());
		dialogue.findViewById(R.id.bSite_web).performClick();
		assertEquals("market://details?id=com.google.android.youtube",
				shadowOf(main).getNextStartedActivity().getDataString());
		// Pressing "Installer" also dismisses the dialog.
		assertFalse(dialogue.isShowing());
	}

	/** The indicator's titles follow a swipe of the pager, and a tap on a side title turns the page. */
	@Test
	public void lesTitresDuPagerSuiventLOnglet() throws Exception {
		MainMenuActivity main = invite();
		ouvrir(main, 3);
		ViewPager pager = (ViewPager) main.findViewById(R.id.actuPager);
		View titres = main.findViewById(R.id.titles);
		// The test jumps to page 1 and lets the scroll settle. A tap at 10% of the strip, the left
		// title, must then return to page 0, and a tap at 90%, the right title, to page 1.
		pager.setCurrentItem(1);
		defiler(pager);
		toucher(titres, 0.1f);
		assertEquals(0, pager.getCurrentItem());
		toucher(titres, 0.9f);
		assertEquals(1, pager.getCurrentItem());
	}

	// ------------------------------------------------------------------ shared with ConseilsTest

	/** Waits for the home list (its task writes into it), opens the side menu and taps an entry. */
	static void ouvrir(MainMenuActivity main, int position) {
		// The menu is used only after the home list has its first rows, so the first screen's load
		// has finished.
		attendre(() -> ((ListView) main.findViewById(R.id.lv_accueil_list)).getAdapter().getCount() > 0);
		main.findViewById(R.id.activity_main_content_button_menu).performClick();
		menu(main, position);
	}

	/** Taps the pager's title indicator at this fraction of its width. */
	static void toucher(View titres, float fraction) {
		// Down and up share one position and are 50 ms apart, so the strip sees a tap, not a drag.
		long t = SystemClock.uptimeMillis();
		float x = titres.getWidth() * fraction, y = titres.getHeight() / 2f;
		titres.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		titres.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		defiler(titres);
	}

	/** Lets the page scroll run to its end: the clock moves on, then a frame is drawn. */
	static void defiler(View vue) {
		// Moving the clock on by one second lets the pending scroll run to its end. Drawing the
		// root then gives scrolling views their per-frame step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		vue.getRootView().draw(new Canvas(Bitmap.createBitmap(vue.getRootView().getWidth(), vue.getRootView().getHeight(), Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Goes to the "Vidéos" tab by tapping its title and waits for the three cells and their thumbnails. */
	static GridView grilleAffichee(MainMenuActivity main, int pager, int grilleId) {
		// A tap at 0.9 of the width hits the right-hand title, which is the next page, "Vidéos".
		toucher(main.findViewById(R.id.titles), 0.9f);
		assertEquals(1, ((ViewPager) main.findViewById(pager)).getCurrentItem());
		GridView grille = (GridView) main.findViewById(grilleId);
		// The three cells come first, then each cell's thumbnail is awaited in turn.
		attendre(() -> grille.getChildCount() == 3);
		for (int i = 0; i < 3; i++) {
			ImageView vignette = (ImageView) grille.getChildAt(i).findViewById(R.id.iv_Actualites_videos);
			attendre(() -> imageChargee(vignette));
		}
		return grille;
	}

	static boolean imageChargee(ImageView image) {
		// An image counts as loaded only if it is a BitmapDrawable whose bitmap is 320 px wide.
		// Any other drawable or width counts as not loaded.
		return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320;
	}

	static Dialog dialogueInstallation() {
		// This takes the latest dialog shown, so it must be called right after the tap that opens
		// the install dialog.
		Dialog dialogue = ShadowDialog.getLatestDialog();
		assertTrue(dialogue.isShowing());
		TextView texte = (TextView) dialogue.findViewById(R.id.pop_up_redirect_site_text);
		assertNotNull(texte);
		assertEquals("Veuillez installer l'application Youtube officielle", texte.getText().toString());
		return dialogue;
	}

	/** The device's part: a YouTube app answering its play intent. */
	static void appliYoutube() {
		String paquet = "com.google.android.youtube";
		PackageInfo info = new PackageInfo();
		info.packageName = paquet;
		// The component name only needs to match across the two registrations that follow.
		ComponentName lecteur = new ComponentName(paquet, paquet + ".Lecteur");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(lecteur);
		IntentFilter filtre = new IntentFilter(Intent.ACTION_VIEW);
		filtre.addCategory(Intent.CATEGORY_DEFAULT);
		filtre.addDataScheme("https");
		filtre.addDataAuthority("www.youtube.com", null);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(lecteur, filtre);
	}
}
