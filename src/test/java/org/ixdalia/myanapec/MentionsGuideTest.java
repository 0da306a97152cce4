/*
 * Checks that the legal notice opens with the same title and text from member menu position 9 and
 * guest menu position 6. Also checks that GuideAdapter shows one page per Guide, each with that
 * Guide's drawable. verifierMentions reads the notice from the first child of the content
 * fragment's root view. The guide test builds its own ViewPager as the activity's whole content
 * instead of reaching it through the app's screens.
 */
package org.ixdalia.myanapec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixdalia.myanapec.activity.MainMenuActivity;
import org.ixdalia.myanapec.adapter.GuideAdapter;
import org.ixdalia.myanapec.model.Guide;
import org.junit.Test;

/** The legal notice from both menus; the guide pager. */
public class MentionsGuideTest extends AppTestBase {

	private static void verifierMentions(MainMenuActivity main) {
		assertEquals("Mentions légales", ((TextView) main.findViewById(R.id.activity_main_content_title)).getText().toString());
		Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
		String texte = ((TextView) ((ViewGroup) f.getView()).getChildAt(0)).getText().toString();
		// The text is passed as the failure message, so a mismatch shows what was actually
		// displayed.
		assertTrue(texte, texte.startsWith("Éditeur de l'application") && texte.contains("Données personnelles"));
	}

	@Test
	public void mentionsLegalesDesDeuxMenus() throws Exception {
		MainMenuActivity membre = seConnecter("AB123456", "secret1");
		attendreAccueil(membre);
		menu(membre, 9);
		verifierMentions(membre);

		MainMenuActivity invite = invite();
		attendreAccueil(invite);
		menu(invite, 6);
		verifierMentions(invite);
	}

	@Test
	public void guideQuatrePages() throws Exception {
		MainMenuActivity main = invite();
		attendreAccueil(main);
		int[] images = { R.drawable.menu_ico_accueil, R.drawable.menu_ico_banques, R.drawable.menu_ico_agences, R.drawable.pin };
		ArrayList<Guide> guides = new ArrayList<Guide>();
		for (int image : images) {
			guides.add(new Guide(image));
		}
		ViewPager pager = new ViewPager(main);
		// The adapter works through the fragment manager, which places fragments in a container by
		// its id, so the pager gets a unique id before the adapter is set.
		pager.setId(View.generateViewId());
		main.setContentView(pager);
		pager.setAdapter(new GuideAdapter(main.getSupportFragmentManager(), guides));
		shadowOf(main.getMainLooper()).idle();
		for (int i = 0; i < images.length; i++) {
			// false turns off the smooth scroll, so the page changes at once and one idle is
			// enough.
			pager.setCurrentItem(i, false);
			shadowOf(main.getMainLooper()).idle();
			ImageView image = null;
			// Pages next to the current one stay alive too. A fragment pager adapter shows its
			// menu only for the current page, so that check finds the page now shown.
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				if (f.isMenuVisible() && f.getView() != null && f.getView().findViewById(R.id.iv_guide_image) != null) {
					image = (ImageView) f.getView().findViewById(R.id.iv_guide_image);
				}
			}
			// Page i must draw the drawable of the guide at index i.
			assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		assertEquals(4, pager.getAdapter().getCount());
	}
}
