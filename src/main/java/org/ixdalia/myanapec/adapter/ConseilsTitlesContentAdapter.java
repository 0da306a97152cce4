/*
 * Lists the titles of the content items of one advice topic, with no click handling. getView
 * inflates conseils_titles_content_adapter only when no view is given to reuse. Otherwise it takes
 * the cached holder from the view's tag, then sets the item's title. setData replaces the list and
 * refreshes; getData returns the list held.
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
import org.ixdalia.myanapec.model.ConseilContentModel;

public class ConseilsTitlesContentAdapter extends BaseAdapter {

	/**
	 * Caches the title view found once per inflated row, kept as that row's tag.
	 */
	private static class VHolder {
		/** Text view */
		public TextView title;
	}

	private LayoutInflater inflater;

	ArrayList<ConseilContentModel> listArray = new ArrayList<ConseilContentModel>();
	FragmentActivity context;

	public ConseilsTitlesContentAdapter(FragmentActivity context,
			ArrayList<ConseilContentModel> listArray) {
		super();
		this.context = context;
		this.listArray = listArray;
	}

	public void setData(ArrayList<ConseilContentModel> data) {
		this.listArray = data;
		notifyDataSetChanged();
	}

	public ArrayList<ConseilContentModel> getData() {
		// Returns the held list itself, not a copy.
		return listArray;
	}

	@Override
	public int getCount() {
		return listArray.size();
	}

	@Override
	public ConseilContentModel getItem(int position) {
		return listArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VHolder holder;

		if (convertView == null) {

			if (inflater == null)
				inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(
					R.layout.conseils_titles_content_adapter, null);
			holder = new VHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_conseils_titles_content);

			convertView.setTag(holder);
		} else {
			holder = (VHolder) convertView.getTag();
		}

		holder.title.setText(listArray.get(position).optTitle());

		return convertView;
	}
}
