/*
 * Binds video news items to rows showing a title, a duration and a thumbnail. For the thumbnail,
 * an ImageDownloaderTask is started on every bind with the item's image value, and it is aimed at
 * that row's ImageView.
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
import org.ixdalia.myanapec.model.ActualitesVideoModel;
import org.ixdalia.myanapec.tasks.ImageDownloaderTask;

public class Actualites_videos_adapter extends BaseAdapter {

	public static final String tag = "Actualites_videos_adapter";
	VHolder holder;
	FragmentActivity context;
	private LayoutInflater inflater;
	ArrayList<ActualitesVideoModel> ListVideoArray = new ArrayList<ActualitesVideoModel>();

	/**
	 * Overwritten on every bind, so it holds the video id of whichever row was bound last, not of
	 * any one row.
	 */
	String video_urlId;

	public Actualites_videos_adapter(FragmentActivity context,
			ArrayList<ActualitesVideoModel> listVideoArray) {

		this.context = context;
		this.ListVideoArray = listVideoArray;

	}

	/**
	 * Keeps the caller's list itself and redraws, which starts a new thumbnail download for each
	 * visible row.
	 */
	public void setData(ArrayList<ActualitesVideoModel> data) {
		ListVideoArray = data;
		notifyDataSetChanged();
	}

	public ArrayList<ActualitesVideoModel> getData() {
		return ListVideoArray;
	}

	@Override
	public int getCount() {
		return ListVideoArray.size();
	}

	@Override
	public ActualitesVideoModel getItem(int position) {
		return ListVideoArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The item is read before the row is set up, so an index outside the list throws here.
		ActualitesVideoModel newsVideo = ListVideoArray.get(position);
		VHolder holder = null;

    /*
     * Si la vue n'existe pas, nous allons l'initialiser partir de notre fichier xml
     */
		if (convertView == null) {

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

			convertView.setTag(holder);

		} else {

			holder = (VHolder) convertView.getTag();

		}

		holder.video_duration.setText(newsVideo.optDuration());
		holder.videos_titre.setText(newsVideo.optTitle());

		video_urlId = newsVideo.optVideoId();

		// A new task starts on every bind, including when a row scrolls back into view, so the
		// same thumbnail is downloaded again. Nothing here cancels a task started earlier for the
		// same recycled ImageView.
		ImageDownloaderTask imageVideoTask = new ImageDownloaderTask(
				holder.video_pic);
		imageVideoTask.execute(newsVideo.optImage());

		return convertView;

	}

	public static class VHolder {
		public ImageView video_pic;
		public TextView videos_titre;
		public TextView video_duration;
	}

}
