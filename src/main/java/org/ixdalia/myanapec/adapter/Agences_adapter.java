/*
 * Lists agencies with name, address and a formatted distance, and a row click starts the detail
 * activity with an intent built from that agency. Distance strings are parsed with a dot as the
 * decimal separator, then formatted in the device's default locale with a " km" suffix. Whole
 * kilometres are shown above 10 km and one decimal at or below.
 */
package org.ixdalia.myanapec.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.activity.Agences_Detail_fragment_activity;
import org.ixdalia.myanapec.model.Agences;

public class Agences_adapter extends BaseAdapter {

	FragmentActivity context;
	private LayoutInflater inflater;
	List<Agences> agencesArray;
	/**
	 * Uses the default locale, so the decimal separator follows the device. The " km" suffix is
	 * only added when the instance is a DecimalFormat. formatDistance changes its maximum fraction
	 * digits on each call, so this one formatter is shared state.
	 */
	private NumberFormat mDistanceFormat;
	private DecimalFormat mParseFormat;

	public Agences_adapter(FragmentActivity context, List<Agences> agencesArray) {
		this.context = context;
		this.agencesArray = agencesArray;

		mDistanceFormat = NumberFormat.getInstance();
		mDistanceFormat.setMinimumFractionDigits(0);
		if (mDistanceFormat instanceof DecimalFormat) {
			((DecimalFormat) mDistanceFormat).setPositiveSuffix(" km");
		}

		// US symbols make "3.5" parse as three and a half whatever the device locale, because the
		// incoming text always uses a dot.
		mParseFormat = new DecimalFormat("0.0");
		mParseFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(
				Locale.US));

	}

	public void setData(List<Agences> data) {
		agencesArray = data;
		notifyDataSetChanged();
	}
	public List<Agences> getData() {
		return agencesArray;
	}
	@Override
	public int getCount() {
		return agencesArray.size();
	}

	@Override
	public Agences getItem(int position) {
		return agencesArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VHolder holder = null;
    /*
     * Si la vue n'existe pas, nous allons l'initialiser à partir de notre
     * fichier xml
     */
		if (convertView == null) {
			if (inflater == null)
				inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.agences_adapter, null);

			holder = new VHolder();

			holder.label_title = (TextView) convertView
					.findViewById(R.id.tv_agences_title);
			holder.label_adresse = (TextView) convertView
					.findViewById(R.id.tv_agences_adresse);
			holder.label_location = (TextView) convertView
					.findViewById(R.id.tv_agences_location);

			convertView.setTag(holder);

		} else {

			holder = (VHolder) convertView.getTag();
		}

		final Agences agence = agencesArray.get(position);
		holder.label_title.setText(agence.optAgency());
		holder.label_adresse.setText(agence.optAddress());
		holder.label_location.setText(formatDistance(agence.optDistance()));

		// Set again on every bind so a recycled row opens the agency it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intentDetailAgence = Agences_Detail_fragment_activity
						.makeIntent(context, agence);
				context.startActivity(intentDetailAgence);

			}

		});
		return convertView;
	}

	// Shows whole kilometres above 10 km, one decimal below
	private String formatDistance(String distance) {

		// Parse failure, including null or text that does not start with a number, returns "" and
		// the row shows no distance. Parsing stops at the first character it cannot use, so "3.5
		// km" reads as 3.5.
		double dist = 0;
		try {
			dist = mParseFormat.parse(distance).doubleValue();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		// 12.6 is above 10, so it shows as "13 km". 7.26 shows as "7.3 km", or "7,3 km" in a
		// French locale. Exactly 10 is not above 10, so it keeps one decimal.
		if (dist > 10) {
			mDistanceFormat.setMaximumFractionDigits(0);
		} else {
			mDistanceFormat.setMaximumFractionDigits(1);
		}

		return mDistanceFormat.format(dist);

	}

	private static class VHolder {
		public TextView label_title;
		public TextView label_adresse;
		public TextView label_location;

	}
}
