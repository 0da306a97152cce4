/*
 * Shows one advice item in the article layout. The title and HTML body come from the intent
 * extras. A single picture view is added to ll_article_images and filled by a background download
 * of pictureConseil.
 */
package org.ixdalia.myanapec.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.tasks.ImageDownloaderTask;

/**
 * One advice article: title, picture and body (HTML), from the extras put by
 * ConseilsContentTitlesFragment. It shares the layout of ArticleDetailsActivity.
 */
public class ConseilsDetailsArticleActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_details);

		((TextView) findViewById(R.id.tv_article_titre)).setText(getIntent().getStringExtra("titreConseil"));
		((TextView) findViewById(R.id.tv_article_contenu)).setText(Html.fromHtml(getIntent().getStringExtra(
				"contenuConseil")));

		// There is only one picture here, unlike the list in the article screen. adjustViewBounds
		// with a WRAP_CONTENT height keeps the picture's proportions.
		ImageView image = new ImageView(this);
		image.setAdjustViewBounds(true);
		((LinearLayout) findViewById(R.id.ll_article_images)).addView(image, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		new ImageDownloaderTask(image).execute(getIntent().getStringExtra("pictureConseil"));
	}
}
