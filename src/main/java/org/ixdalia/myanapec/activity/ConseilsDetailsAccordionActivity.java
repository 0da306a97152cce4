/*
 * Builds one accordion section per ConseilContentModel in the "contents" extra, in list order.
 * Each section is a clickable title bar followed by a hidden body holding a picture and the HTML
 * text. Every title's listener captures its own section, so sections open and close independently
 * of each other.
 */
package org.ixdalia.myanapec.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.model.ConseilContentModel;
import org.ixdalia.myanapec.tasks.ImageDownloaderTask;

/**
 * An advice text as sections: a tap on a section's title shows or hides its picture and body.
 */
public class ConseilsDetailsAccordionActivity extends FragmentActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conseils_details_accordion);

		ArrayList<ConseilContentModel> contents = (ArrayList<ConseilContentModel>) getIntent().getSerializableExtra(
				"contents");
		LinearLayout llSections = (LinearLayout) findViewById(R.id.ll_accordion_sections);
		// Converts 8 dp to pixels. At a density of 2.0 this gives 16 px of padding and 8 px
		// between title bars.
		int marge = (int) (8 * getResources().getDisplayMetrics().density);

		for (ConseilContentModel content : contents) {
			TextView titre = new TextView(this);
			titre.setText(content.optTitle());
			titre.setTextSize(18);
			titre.setTextColor(Color.WHITE);
			titre.setBackgroundColor(Color.parseColor("#1A237E"));
			titre.setPadding(marge, marge, marge, marge);
			LinearLayout.LayoutParams paramsTitre = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Half the padding, 4 dp, separates a title bar from the section above it.
			paramsTitre.topMargin = marge / 2;
			llSections.addView(titre, paramsTitre);

			final LinearLayout section = new LinearLayout(this);
			section.setOrientation(LinearLayout.VERTICAL);
			section.setPadding(marge, marge, marge, marge);
			// Sections start hidden, so only the title bars show until one is tapped.
			section.setVisibility(View.GONE);
			// Each section is added right after its title, so the children alternate title,
			// section, title, section.
			llSections.addView(section);

			ImageView image = new ImageView(this);
			image.setAdjustViewBounds(true);
			section.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// The download starts now rather than when the section first opens, so every section's
			// picture is requested at creation.
			new ImageDownloaderTask(image).execute(content.optPicture());

			TextView corps = new TextView(this);
			corps.setText(Html.fromHtml(content.optBody()));
			corps.setTextColor(Color.parseColor("#212121"));
			section.addView(corps);

			titre.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// section is the final local captured for this title, so each tap toggles only
					// its own body.
					section.setVisibility(section.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				}
			});
		}
	}
}
