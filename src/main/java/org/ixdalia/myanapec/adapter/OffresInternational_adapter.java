/*
 * Shows a list of international offers using the same offres_resultat row layout as the search
 * results. The strings in the given list are never displayed: their count sets the number of rows.
 * getView writes a fixed title, place and date chosen by the row's position. Rows are recycled
 * through a holder kept in each view's tag, and setData replaces the list and refreshes.
 */
package org.ixdalia.myanapec.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;

public class OffresInternational_adapter extends BaseAdapter {

	private static class VHolder {
		/** Text view qui contient le titre de l'offre' */
		public TextView titre;
		/** Text view qui contient le lieu où le poste se trouve' */
		public TextView lieu;
		/** Text view qui contient la date à laquelle l'offre a été' ajouter */
		public TextView date;
	}

	private LayoutInflater inflater;

	FragmentActivity context;
	/**
	 * Only its size is used, through getCount; getItem returns its strings but getView never reads
	 * them.
	 */
	ArrayList<String> listArray;

	public OffresInternational_adapter(FragmentActivity context,
			ArrayList<String> listArray) {
		super();
		this.context = context;
		this.listArray = listArray;
	}

	// Set new data
	public void setData(ArrayList<String> data) {
		this.listArray = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listArray.size();
	}

	@Override
	public String getItem(int position) {
		return listArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VHolder holder;

		if (convertView == null) {
			if (inflater == null)
				inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.offres_resultat, null);
			holder = new VHolder();
			holder.titre = (TextView) convertView.findViewById(R.id.tv_titre);
			// The place is shown in the layout's tv_ville view.
			holder.lieu = (TextView) convertView.findViewById(R.id.tv_ville);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (VHolder) convertView.getTag();
		}

		// Each position from 0 to 10 has its own fixed title, place and date. The tests are
		// independent, but a position matches at most one, so exactly one block runs for those
		// positions. For position 11 or above no block runs: a reused row keeps the text of the
		// position it last showed, and a new row keeps whatever the layout sets.
		if (position == 0) {
			holder.titre.setText("Animateur de vente");
			holder.lieu.setText("Qatar");
			holder.date.setText("23/05/2015");
		}
		if (position == 1) {
			holder.titre.setText("Directeur de magasin");
			holder.lieu.setText("UAE");
			holder.date.setText("21/05/2015");
		}
		if (position == 2) {
			holder.titre.setText("Téléconseiller");
			holder.lieu.setText("Espagne");
			holder.date.setText("14/05/2015");
		}
		if (position == 3) {
			holder.titre.setText("Agent de SPA");
			holder.lieu.setText("Algérie");
			holder.date.setText("13/05/2015");
		}
		if (position == 4) {
			holder.titre.setText("Enseignant des écoles");
			holder.lieu.setText("Egypte");
			holder.date.setText("11/05/2015");
		}
		if (position == 5) {
			holder.titre.setText("Téléconseiller");
			holder.lieu.setText("Fès");
			holder.date.setText("10/05/2015");
		}
		if (position == 6) {
			holder.titre.setText("Agent de SPA");
			holder.lieu.setText("Qatar");
			holder.date.setText("08/05/2015");
		}
		if (position == 7) {
			holder.titre.setText("Enseignant des écoles");
			holder.lieu.setText("Tunisie");
			holder.date.setText("08/05/2015");
		}
		if (position == 8) {
			holder.titre.setText("Animateur de vente");
			holder.lieu.setText("France");
			holder.date.setText("06/05/2015");
		}
		if (position == 9) {
			holder.titre.setText("Téléconseiller");
			holder.lieu.setText("Casablanca");
			holder.date.setText("02/05/2015");
		}
		if (position == 10) {
			holder.titre.setText("Enseignant des écoles");
			holder.lieu.setText("Rabat");
			holder.date.setText("01/05/2015");
		}
		return convertView;
	}
}
