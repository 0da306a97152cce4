/*
 * Fills the article screen from its launching intent. The title is set as plain text and the body
 * is parsed as HTML. Each picture URL gets its own full-width ImageView, which a separate
 * background download fills in later.
 */
package org.ixdalia.myanapec.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.tasks.ImageDownloaderTask;

/**
 * One news article: title, pictures and body (HTML), from the extras put by
 * Actualites_texte_fragment.
 */
public class ArticleDetailsActivity extends FragmentActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_details);

		String titre = getIntent().getStringExtra("titreArticle");
		String contenu = getIntent().getStringExtra("contenuArticle");
		// The picture URLs come in one serializable extra, and this cast is unchecked, which is
		// why onCreate carries the suppression.
		ArrayList<String> images = (ArrayList<String>) getIntent().getSerializableExtra("imageArticle");

		((TextView) findViewById(R.id.tv_article_titre)).setText(titre);
		((TextView) findViewById(R.id.tv_article_contenu)).setText(Html.fromHtml(contenu));

		LinearLayout llImages = (LinearLayout) findViewById(R.id.ll_article_images);
		// Views are added in list order, so the first URL is the top picture. With two URLs the
		// layout holds two children before either download has finished.
		for (String url : images) {
			ImageView image = new ImageView(this);
			// adjustViewBounds with a WRAP_CONTENT height lets the view take the picture's
			// proportions once the bitmap is set.
			image.setAdjustViewBounds(true);
			llImages.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			new ImageDownloaderTask(image).execute(url);
		}
	}
}
