/*
 * Downloads on a background thread and hands the bitmap to the UI thread. The target view is held
 * only weakly, so a pending download does not keep a closed screen's view alive.
 */
package org.ixdalia.myanapec.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the picture at the given URL and sets it on the ImageView. On failure the view is left
 * as it was.
 */
public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {

	private final WeakReference<ImageView> imageViewReference;

	public ImageDownloaderTask(ImageView imageView) {
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		HttpURLConnection connexion = null;
		try {
			connexion = (HttpURLConnection) new URL(params[0]).openConnection();
			InputStream is = connexion.getInputStream();
			try {
				// decodeStream returns null for data it cannot decode, and onPostExecute then
				// skips it.
				return BitmapFactory.decodeStream(is);
			} finally {
				// The inner finally closes the stream even if decoding throws. The outer finally
				// then disconnects.
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connexion != null)
				connexion.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		ImageView imageView = imageViewReference.get();
		// Nothing is set if decoding failed or the view has been collected.
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
