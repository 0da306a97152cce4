/*
 * Shows news videos in a grid. A tap builds a YouTube play intent for the tapped item's video id
 * and starts it only if an installed activity can handle it; otherwise it logs and shows a dialog
 * asking the user to install the official YouTube app. The static isAvailable helper performs that
 * check through the package manager.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.google.android.youtube.player.YouTubeIntents;

import java.util.ArrayList;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.Actualites_videos_adapter;
import org.ixdalia.myanapec.model.ActualitesVideoModel;
import org.ixdalia.myanapec.util.Utils;

public class Actualites_videos_fragment extends Fragment
{
	protected static final String TAG = "Actualites_videos_fragment";
	GridView videos_Grid;
	String videoId;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.actualites_videos_fragment, container, false);

        // This local, not the videos_Grid field, is the grid the listener reads; the field is never
        // assigned.
        final GridView videos_Grid = (GridView) view.findViewById(R.id.gv_Actualites_videos);

    	// The grid's adapter is read and cast to Actualites_videos_adapter at tap time, and its
    	// data list is indexed by the tapped position.
    	videos_Grid.setOnItemClickListener(new OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View v, int position,long id) 
	        {
	        	Actualites_videos_adapter videoAdapt = (Actualites_videos_adapter) videos_Grid.getAdapter(); 
	        	ArrayList<ActualitesVideoModel> listVideo = videoAdapt.getData();   
	        	ActualitesVideoModel newsVideo = listVideo.get(position);	        	

	        	Intent videoIntent = YouTubeIntents.createPlayVideoIntent(getActivity(), newsVideo.optVideoId());
	        	// Checked first because startActivity throws ActivityNotFoundException when no
	        	// activity matches the intent.
	        	if (isAvailable(getActivity(), videoIntent)) 
	        	{
	        	  startActivity(videoIntent);
	        	} 
	        	else 
	        	{
	        		Log.d(TAG, "Application Youtube non disponible");
	    			// The message and button labels are passed to the Utils dialog as French
	    			// literals.
	    			Utils.RedirectDialogYoutubeAppInstall(getActivity(),"youtubeInstall" ,"Veuillez installer l'application Youtube officielle", "Installer", "Annuller", "");
	        	}
	        }	
    	});
    	
        return view;
	}

	/**
	 * MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is what
	 * startActivity resolves against. The method returns true when at least one such activity
	 * exists.
	 */
	public static boolean isAvailable(Context ctx, Intent intent) {
		final PackageManager mgr = ctx.getPackageManager();
		List<ResolveInfo> list =
				mgr.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);

		return (list.size() > 0);
	}
	
}
