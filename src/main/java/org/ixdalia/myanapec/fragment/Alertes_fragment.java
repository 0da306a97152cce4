/*
 * Runs the alerts screen. It loads alerts with AlertesTask when the activity is created, and again
 * on each resume unless the stored flag "isAlerteResult" equals "true". An add button from the
 * activity's layout opens UpdateAlerteFragmentActivity in "add" mode. That button is shown while
 * the fragment is resumed and hidden when it pauses.
 */
package org.ixdalia.myanapec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.activity.UpdateAlerteFragmentActivity;
import org.ixdalia.myanapec.adapter.Alertes_adapter;
import org.ixdalia.myanapec.model.DerniereOffresModel;
import org.ixdalia.myanapec.tasks.AlertesTask;
import org.ixdalia.myanapec.util.Tools;

public class Alertes_fragment extends RootFragment
{
	ArrayList<String> list = new ArrayList<String>();
	Alertes_adapter adapter;
	ListView alertes_List;
	DerniereOffresModel offre;
	private ImageButton menuAddAlert;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		new AlertesTask(getActivity()).execute();
		// Found in the activity's layout. onResume and onPause rely on this assignment, which runs
		// before them.
		menuAddAlert = (ImageButton) getActivity().findViewById(R.id.menu_add_alert);
		menuAddAlert.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intentAddAlerte = new Intent(getActivity(),
						UpdateAlerteFragmentActivity.class);
				intentAddAlerte.putExtra("tag_screen", "add");
				// Setting the flag to "false" before launching means returning here reloads the
				// alerts, unless the flag has been set to "true" in the meantime.
				Tools.saveByApp(getActivity(), "isAlerteResult", "false");
				getActivity().startActivity(intentAddAlerte);
			}
		});
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.alertes_fragment, container, false);
		setTitle(R.string.alerts);
		return view;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// A missing key yields "", which is not "true", so the alerts reload.
		if(!Tools.readByApp(getActivity(), "isAlerteResult", "").equals("true"))
		{
			new AlertesTask(getActivity()).execute();
		}	
		menuAddAlert.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		menuAddAlert.setVisibility(View.GONE);
	}
	
}
