/*
 * Lists advice topics by title. getView fills a recycled row with a topic's title and sets a click
 * that builds a ConseilsContentTitlesFragment from that topic's contents. The click then passes
 * the fragment to Utils.addFragment with the main content container id. setData swaps in a new
 * topic list and refreshes the rows.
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
import org.ixdalia.myanapec.fragment.ConseilsContentTitlesFragment;
import org.ixdalia.myanapec.model.ConseilTextsModel;
import org.ixdalia.myanapec.util.Utils;

public class ConseilsTitlesAdapter extends BaseAdapter {

	/**
	 * Caches the title view found once per inflated row; it is stored as the view's tag so reused
	 * rows skip the lookup.
	 */
	private static class VHolder {
		/** Text view */
		public TextView title;
	}

	private LayoutInflater inflater;

	ArrayList<ConseilTextsModel> listArray = new ArrayList<ConseilTextsModel>();
	FragmentActivity context;

	public ConseilsTitlesAdapter(FragmentActivity context,
			ArrayList<ConseilTextsModel> listArray) {
		super();
		this.context = context;
		this.listArray = listArray;
	}

	public void setData(ArrayList<ConseilTextsModel> data) {
		this.listArray = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listArray.size();
	}

	@Override
	public ConseilTextsModel getItem(int position) {
		return listArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		VHolder holder;

		if (convertView == null) {
			if (inflater == null)
				inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(
					R.layout.conseils_titles_adapter, null);
			holder = new VHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_conseils_titles);

			convertView.setTag(holder);
		} else {
			holder = (VHolder) convertView.getTag();
		}

		// Set on every bind, so a reused row shows the title of its new position.
		holder.title.setText(listArray.get(position).optTitle());

		// The listener reads listArray when clicked, not when bound, so after setData it takes the
		// topic at the same position in the new list.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Utils.addFragment(context,
						new ConseilsContentTitlesFragment(listArray.get(
								position).optContents()), R.id.activity_main_content_fragment,
								true);
			}
		});

		return convertView;
	}
}
