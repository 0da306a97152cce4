/*
 * The constructor builds four equal-weight rows, each holding four equal-width tiles numbered row
 * * 4 + column + 1. A tile's listener clears the previous highlight through reset, records itself
 * in regionChoisie, colours itself and then notifies the listener if one is set. Only one tile is
 * highlighted at a time.
 */
package org.ixdalia.myanapec.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The 16 regions (ids 1 to 16) as a 4 x 4 grid of numbered tiles. A tap highlights the tile and
 * calls the listener with the region id and the tile, which serves as the popup's anchor.
 */
public class IxdaliaMapView extends LinearLayout {

	public interface onRegionClickListener {
		void onClick(int id, View anchorView);
	}

	private static final int COULEUR_REGION = Color.parseColor("#2E7D32");
	private static final int COULEUR_REGION_CHOISIE = Color.parseColor("#F9A825");

	private onRegionClickListener mRegionClickListener;
	private TextView regionChoisie;

	public IxdaliaMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Converts 2 dp to pixels for the gap around each tile. The minimum tile height is 32
		// times this, which is 64 dp.
		int marge = (int) (2 * getResources().getDisplayMetrics().density);
		for (int ligne = 0; ligne < 4; ligne++) {
			LinearLayout rangee = new LinearLayout(context);
			addView(rangee, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
			for (int colonne = 0; colonne < 4; colonne++) {
				// For example, row 2, column 1 gives 2 * 4 + 1 + 1 = 10.
				final int id = ligne * 4 + colonne + 1;
				final TextView region = new TextView(context);
				region.setText(String.valueOf(id));
				region.setGravity(Gravity.CENTER);
				region.setTextSize(20);
				region.setMinHeight(marge * 32);
				region.setTextColor(Color.WHITE);
				region.setBackgroundColor(COULEUR_REGION);
				region.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The old highlight is cleared first, even when the same tile is tapped
						// again, and the tile is then highlighted anew.
						reset();
						regionChoisie = region;
						region.setBackgroundColor(COULEUR_REGION_CHOISIE);
						region.setTextColor(Color.BLACK);
						// With no listener set, a tap still moves the highlight.
						if (mRegionClickListener != null)
							mRegionClickListener.onClick(id, region);
					}
				});
				// A width of 0 with weight 1 splits each row equally among its four tiles.
				LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
				params.setMargins(marge, marge, marge, marge);
				rangee.addView(region, params);
			}
		}
	}

	public void setmRegionClickListener(onRegionClickListener listener) {
		mRegionClickListener = listener;
	}

	/**
	 * Clears the highlight of the chosen region.
	 */
	public void reset() {
		if (regionChoisie != null) {
			regionChoisie.setBackgroundColor(COULEUR_REGION);
			regionChoisie.setTextColor(Color.WHITE);
			regionChoisie = null;
		}
	}
}
