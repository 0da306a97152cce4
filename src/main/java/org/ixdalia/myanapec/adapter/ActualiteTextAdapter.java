/*
 * Binds news items to rows showing a title and date, and draws the rows as one joined block. The
 * background drawable and padding are chosen from the row's place in the list, so a lone row, the
 * top row, middle rows and the bottom row each get their own shape. One padding value, read from
 * the first inflated row's left padding, is reused on every side that keeps a gap.
 */
package org.ixdalia.myanapec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.model.ActualitesTextModel;

public class ActualiteTextAdapter extends BaseAdapter {

	Context context;
	ArrayList<ActualitesTextModel> listTextArray = new ArrayList<ActualitesTextModel>();
	private LayoutInflater inflater;
	/**
	 * The value -1 means not read yet. It is filled from the layout's left padding the first time
	 * a row is inflated.
	 */
	private int padding = -1;

	public ActualiteTextAdapter(Context context,
			ArrayList<ActualitesTextModel> listArray) {
		this.context = context;
		this.listTextArray = listArray;
	}

	/**
	 * Replaces the list reference without copying it and redraws, so row shapes are worked out
	 * again from the new size.
	 */
	public void setData(ArrayList<ActualitesTextModel> data) {
		listTextArray = data;
		notifyDataSetChanged();
	}

	/**
	 * Returns the list the adapter uses, not a copy.
	 */
	public ArrayList<ActualitesTextModel> getData() {
		return listTextArray;
	}

	@Override
	public int getCount() {
		return listTextArray.size();
	}

	@Override
	public ActualitesTextModel getItem(int position) {
		return listTextArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ActualitesTextModel newsText = listTextArray.get(position);
		VHolder holder = null;

		if (convertView == null) {

			if (inflater == null)
				inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.actualites_text_adapter,
					null);

			holder = new VHolder();
			holder.titre = (TextView) convertView
					.findViewById(R.id.tv_actu_titre);
			holder.date = (TextView) convertView.findViewById(R.id.tv_actu_date);
			holder.frame = convertView.findViewById(R.id.frame);
			convertView.setTag(holder);
			// Read once only, from a freshly inflated row before any setPadding call has changed
			// it. Later rows come from the same layout and carry the same value.
			if (padding < 0) {
				padding = convertView.getPaddingLeft();
			}

		} else {
			holder = (VHolder) convertView.getTag();
		}

		holder.titre.setText(newsText.optTitle());
		holder.date.setText(newsText.optDate());

		// Pick the row background by its place in the list
		int resid;
		// With 3 items, position 0 gets row_top and no bottom padding, position 1 gets row_middle
		// and no vertical padding, and position 2 gets row_bottom and no top padding. With 1 item,
		// that row gets row_single and padding on all sides.
		int num = listTextArray.size();
		if (num == 1) {
			resid = R.drawable.row_single;
			convertView.setPadding(padding, padding, padding, padding);
		} else if (position == 0) {
			resid = R.drawable.row_top;
			convertView.setPadding(padding, padding, padding, 0);
		} else if (position == num - 1) {
			resid = R.drawable.row_bottom;
			convertView.setPadding(padding, 0, padding, padding);
		} else {
			resid = R.drawable.row_middle;
			convertView.setPadding(padding, 0, padding, 0);
		}
		// The background goes on the inner frame view, while the padding above is set on the row
		// itself.
		holder.frame.setBackgroundResource(resid);

		return convertView;
	}

	private static class VHolder {
		public TextView titre;
		public TextView date;
		public View frame;
	}

}
