/*
 * Feeds a list or grid with ConseilsVideoModel rows, reusing the actualites_videos_adapter row
 * layout. getView inflates a row only when no view is given, and keeps the row's three child views
 * in a VHolder stored as its tag. On every call it binds the duration and title and starts a
 * thumbnail download into the holder's image view. Positions double as item ids.
 */
package org.ixdalia.myanapec.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.model.ConseilsVideoModel;
import org.ixdalia.myanapec.tasks.ImageDownloaderTask;

/**
 * Rows of advice videos, each with a thumbnail, title and duration (same row as the news videos).
 */
public class Conseils_videos_adapter extends BaseAdapter {

	FragmentActivity context;
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this initial empty list with the caller's list. The adapter keeps
	 * that reference, so getData returns the very list that was passed in.
	 */
	ArrayList<ConseilsVideoModel> ListVideoArray = new ArrayList<ConseilsVideoModel>();

	public Conseils_videos_adapter(FragmentActivity context,
			ArrayList<ConseilsVideoModel> listVideoArray) {

		this.context = context;
		this.ListVideoArray = listVideoArray;

	}

	public ArrayList<ConseilsVideoModel> getData() {
		return ListVideoArray;
	}

	@Override
	public int getCount() {
		return ListVideoArray.size();
	}

	@Override
	public ConseilsVideoModel getItem(int position) {
		return ListVideoArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ConseilsVideoModel conseilVideo = ListVideoArray.get(position);
		VHolder holder = null;

		if (convertView == null) {

			// The inflater is created from the parent's context on the first row that needs
			// inflating, then reused for later rows.
			if (inflater == null)
				inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.actualites_videos_adapter,
					null);

			holder = new VHolder();

			holder.video_pic = (ImageView) convertView
					.findViewById(R.id.iv_Actualites_videos);
			holder.videos_titre = (TextView) convertView
					.findViewById(R.id.tv_Actualites_videos);
			holder.video_duration = (TextView) convertView
					.findViewById(R.id.tv_Actualites_videos_time);

			// Storing the holder saves the three findViewById calls each time this row view is
			// recycled.
			convertView.setTag(holder);

		} else {

			holder = (VHolder) convertView.getTag();

		}

		holder.video_duration.setText(conseilVideo.optDuration());
		holder.videos_titre.setText(conseilVideo.optTitle());

		// A new download starts on every bind, recycled rows included.
		ImageDownloaderTask imageVideoTask = new ImageDownloaderTask(
				holder.video_pic);
		imageVideoTask.execute(conseilVideo.optImage());

		return convertView;

	}

	/**
	 * The class is static, so a holder keeps no reference to the adapter.
	 */
	public static class VHolder {
		public ImageView video_pic;
		public TextView videos_titre;
		public TextView video_duration;
	}

}
