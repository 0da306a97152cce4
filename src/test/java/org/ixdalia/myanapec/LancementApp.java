package org.ixdalia.myanapec;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. Launches the app from its LAUNCHER intent in its host,
 * follows the splash to the login screen and saves what the screen shows as
 * target/ecran-connexion.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LancementApp extends AppTestBase {

	@Test
	public void demarrer() throws Exception {
		Activity ecran = suivre(lancer());
		View vue = ecran.getWindow().getDecorView();
		Bitmap image = Bitmap.createBitmap(vue.getWidth(), vue.getHeight(), Bitmap.Config.ARGB_8888);
		vue.draw(new Canvas(image));
		try (FileOutputStream sortie = new FileOutputStream("target/ecran-connexion.png")) {
			image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
		}
		System.out.println("Écran " + ecran.getClass().getSimpleName() + " : target/ecran-connexion.png");
	}
}
