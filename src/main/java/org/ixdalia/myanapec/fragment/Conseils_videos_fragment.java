/*
 * Lists advice videos in a grid and plays the tapped one in the YouTube app. onCreateView starts
 * ConseilsVideoTask and wires the grid's click handler. The handler looks up the tapped video in
 * the grid adapter's data and uses isAvailable to check that some activity can take the play
 * intent before starting it. When no activity can, it shows a dialog asking the user to install
 * the app.
 */
package org.ixdalia.myanapec.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.youtube.player.YouTubeIntents;

import java.util.ArrayList;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.Conseils_videos_adapter;
import org.ixdalia.myanapec.model.ConseilsVideoModel;
import org.ixdalia.myanapec.tasks.ConseilsVideoTask;
import org.ixdalia.myanapec.util.Utils;

public class Conseils_videos_fragment extends Fragment {
	protected static final String TAG = "Conseils_videos_fragment";
	String videoId;

	GridView videosGridConseils; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View view;
		view = inflater.inflate(R.layout.conseils_videos_fragment, container, false);

		// The task is given the activity and a tag; this class never sets the grid's adapter
		// itself.
		ConseilsVideoTask taskConseil = new ConseilsVideoTask(getActivity(), "Conseils");					    
		taskConseil.execute();
		
		// Récupération du gridView du layout conseils_videos_fragment.xml
		videosGridConseils = (GridView) view.findViewById(R.id.gv_Conseils_videos);
		videosGridConseils.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The cast requires the grid's adapter to be a Conseils_videos_adapter by the time
				// an item is tapped.
				Conseils_videos_adapter conseilsVideoAdapt = (Conseils_videos_adapter) videosGridConseils
						.getAdapter();

				ArrayList<ConseilsVideoModel> listVideos = conseilsVideoAdapt
						.getData();

				ConseilsVideoModel conseilsVideo = listVideos.get(position);

				Intent videoIntent = YouTubeIntents.createPlayVideoIntent(getActivity(), conseilsVideo.optVideoId());
				// Checking first avoids the ActivityNotFoundException that startActivity throws
				// when no activity matches.
				if(isAvailable(getActivity(), videoIntent)){
					startActivity(videoIntent);
	            } else {
	            	Log.d(TAG, "Application Youtube non disponible");
	            	Utils.RedirectDialogYoutubeAppInstall(getActivity(), 
							"youtubeInstall", 
							"Veuillez installer l'application Youtube officielle", 
							"Installer", 
							"Annuller",
							""); // Installation de l'appplication android YOUTUBE
	            }

			}
		});
		
		return view;
	}

	/**
	 * Returns true when at least one activity matches the intent under MATCH_DEFAULT_ONLY, the
	 * same matching that startActivity uses for implicit intents.
	 */
	public static boolean isAvailable(Context ctx, Intent intent) {
		final PackageManager packageManager = ctx.getPackageManager();

		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;

	}
}
