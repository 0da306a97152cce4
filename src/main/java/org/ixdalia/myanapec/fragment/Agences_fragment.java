/*
 * Runs the agencies screen: a list filled by AgencesTask, a toggle that restarts that task with
 * two different flag sets, a city picker dialog, and a map button from the activity's layout. The
 * map button opens a MapFragment carrying the agencies currently in the list. Views are captured
 * in onCreateView; listeners are wired in onActivityCreated only when the activity is non-null.
 * The map button is shown while the fragment is resumed and hidden when it pauses.
 */
package org.ixdalia.myanapec.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.Agences_adapter;
import org.ixdalia.myanapec.model.Agences;
import org.ixdalia.myanapec.model.DerniereOffresModel;
import org.ixdalia.myanapec.model.Ville;
import org.ixdalia.myanapec.tasks.AgencesTask;
import org.ixdalia.myanapec.util.Utils;

@SuppressLint("InflateParams") public class Agences_fragment extends RootFragment
{

	LinearLayout llAutourDeMoi, llVille;
	TextView tvVille;
	/**
	 * {@link ListView} qui contient la liste des réponses issu de l'appelle de
	 * l'API
	 */
	private ListView mList;
	DerniereOffresModel offre;
	/** Le button permettant d'accéder à la vue MAP */
	private ImageButton mMapButton;
	/**
	 * Static, so it is shared by all instances and refers to the toggle of whichever instance ran
	 * onCreateView most recently.
	 */
	public static ToggleButton toggleAround;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
    public void onResume()
    {
		super.onResume();
		mMapButton.setVisibility(View.VISIBLE);
    }
	
	@Override
	public void onPause()
	{
		super.onPause();
		mMapButton.setVisibility(View.GONE);
	}
	
	@SuppressLint("NewApi") @Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		final FragmentActivity act = getActivity();
		// All wiring sits inside this check, including the map button lookup that onResume and
		// onPause use.
		if (act != null)
		{
			llAutourDeMoi.setOnClickListener(onClickListener);
			llVille.setOnClickListener(onClickListener);
			// The initial load uses the same arguments the toggle uses when checked.
			new AgencesTask(act, false, true, "").execute();
			toggleAround.setOnCheckedChangeListener(new OnCheckedChangeListener() 
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{
					// Checked restarts the task with (false, true, "") and resets the city label
					// to the cities string. Unchecked restarts it with (true, false, "") and
					// leaves the label as it is.
					if(isChecked)
					{
						new AgencesTask(act, false, true, "").execute();
						tvVille.setText(R.string.cities);
					}
					else
					{
						new AgencesTask(act, true, false, "").execute();
					}
				}
			});
			// Looked up in the activity's view because the map button is not part of this
			// fragment's layout.
			mMapButton = (ImageButton) act.findViewById(R.id.map);
			mMapButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					MapFragment frag = new MapFragment();
					// Read at tap time. With no adapter or null data, the MapFragment opens with
					// no arguments at all.
					ListAdapter ad = mList.getAdapter();
					if (ad != null)
					{
						List<Agences> agences = ((Agences_adapter)ad).getData();
						if (agences != null)
						{
							Bundle args = new Bundle();
							final ArrayList<Agences> alist;
							
							// putParcelableArrayList accepts only an ArrayList, so any other List
							// implementation is copied, while an ArrayList is passed as is.
							if (agences instanceof ArrayList)
								alist = (ArrayList<Agences>)agences;
							else
								alist = new ArrayList<Agences>(agences);
							args.putParcelableArrayList("POIS_ARG", alist);
							frag.setArguments(args);
						}
					}
					// Opened under the tag "MapFragment" in the main content container.
					Utils.addFragmentPop(act, frag, R.id.activity_main_content_fragment, "MapFragment");
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
			View view = inflater.inflate(R.layout.agences_fragment, container, false);
			llAutourDeMoi = (LinearLayout) view.findViewById(R.id.ll_agences_autourDEMoi);
			llVille = (LinearLayout) view.findViewById(R.id.ll_agences_ville);
			tvVille = (TextView) view.findViewById(R.id.tv_agences_ville);
			mList = (ListView) view.findViewById(R.id.agences_listview);
			toggleAround = (ToggleButton) view.findViewById(R.id.toggle_around);
			setTitle(R.string.agences);
		return view;
	}
	
	/**
	 * Only the city row has a case. llAutourDeMoi is also given this listener, but its clicks
	 * match no case and do nothing here.
	 */
	OnClickListener onClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.ll_agences_ville :
						// The picker receives every city from Ville.getAll() and the tvVille
						// label.
						Utils.DialogListAgencesCity(getActivity(), getResources().getString(R.string.cities), Ville.getAll(), tvVille);
				break;
			}
		}
	};
	
}
