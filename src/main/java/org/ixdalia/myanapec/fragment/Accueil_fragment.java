/*
 * Runs the home screen. onCreateView inflates the layout, captures three shortcut buttons and the
 * list, and sets the title. onActivityCreated runs after it, so those fields are already set when
 * it wires the listeners and starts the background tasks. A search button from the activity's own
 * layout is shown while this fragment is resumed and hidden when it pauses. At creation, a stored
 * pending offer id together with a stored login id opens that offer's detail once; otherwise the
 * latest offers are requested, and a count task runs either way.
 */
package org.ixdalia.myanapec.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.Accueil_adapter;
import org.ixdalia.myanapec.model.DerniereOffresModel;
import org.ixdalia.myanapec.tasks.DerniereOffresAccueilTask;
import org.ixdalia.myanapec.tasks.DetailOffreTask;
import org.ixdalia.myanapec.tasks.NumTask;
import org.ixdalia.myanapec.util.Tools;

@SuppressLint("UseSparseArrays") public class Accueil_fragment extends RootFragment
{
	DerniereOffresModel offre;
	ArrayList<String> list = new ArrayList<String>();
	Accueil_adapter adapter;
	private ListView accueilListV;
	ImageButton bConseils;
	ImageButton bActualites;
	ImageButton bAgences;
	String idOffre ="0";
	String offreLoginKey = "id_offre_key";
	private ImageButton searchButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated(savedInstanceState);
        // Looked up in the activity's view rather than the fragment's, because the button sits
        // outside this layout; onResume and onPause depend on this assignment having happened
        // first.
        searchButton = (ImageButton) getActivity().findViewById(R.id.bSearchTop);
        searchButton.setOnClickListener(new OnClickListener(){

        	@Override
        	public void onClick(View v) {
        		FragmentManager frm = getActivity().getSupportFragmentManager();
        		FragmentTransaction ft = frm.beginTransaction(); 
        		BanqueDesOffres_FragmentMain fragment = new BanqueDesOffres_FragmentMain();
        		// No addToBackStack here, unlike the three shortcut buttons, so Back does not
        		// return to this screen from the offers bank.
        		ft.replace(R.id.activity_main_content_fragment,fragment);
        		ft.commit();
        		
        	}});
        // These buttons were assigned in onCreateView, which the fragment lifecycle runs before
        // onActivityCreated.
        bConseils.setOnClickListener(onClickListener);
        bActualites.setOnClickListener(onClickListener);
        bAgences.setOnClickListener(onClickListener);
        // The list starts with an empty adapter in "accueil" mode; the tasks below receive only
        // the activity, not this list.
        accueilListV.setAdapter(new Accueil_adapter(getActivity(), new ArrayList<DerniereOffresModel>(),"accueil"));
        String login_id = Tools.readByApp(getActivity(), "login_id", "");
		// "0" is the default meaning no pending offer.
		idOffre = Tools.readByApp(getActivity(), offreLoginKey, "0");
		// Both conditions are required. For example, id "123" with login "abc" opens the detail.
		// Id "123" with an empty login loads the latest offers instead and leaves "123" stored for
		// a later visit.
		if(!"0".equals(idOffre) && !login_id.equalsIgnoreCase("")){
				DetailOffreTask task = new DetailOffreTask(getActivity(),idOffre);
				task.execute();
				// Resetting the key to "0" makes the next creation fall through to the latest
				// offers instead of reopening the same detail.
				Tools.saveByApp(getActivity(), offreLoginKey, "0");
		}
		else{
			DerniereOffresAccueilTask task = new DerniereOffresAccueilTask(getActivity(),"accueil");
			task.execute();
			
		}
		
		
		// Started on every creation, whichever branch ran above.
		NumTask taskNum = new NumTask(getActivity());
		taskNum.execute();
		
    }
   
	@Override
	public void onResume()
	{
		super.onResume();
		searchButton.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onPause()
	{
		super.onPause();
		searchButton.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
			View view = inflater.inflate(R.layout.acceuil_fragment, container, false);
			bConseils = (ImageButton) view.findViewById(R.id.bConseils);
			bActualites = (ImageButton) view.findViewById(R.id.bActualite);
			bAgences = (ImageButton) view.findViewById(R.id.bAgences);
			accueilListV = (ListView) view.findViewById(R.id.lv_accueil_list);
			setTitle(R.string.menu_accueil);
		return view;
	}
	
	/**
	 * A single listener serves all three shortcuts and dispatches on view id. Each case replaces
	 * the main content and pushes the transaction onto the back stack, so Back returns here.
	 */
	OnClickListener onClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.bConseils :
					FragmentManager conseilFm = getActivity().getSupportFragmentManager();
					FragmentTransaction conseilFt = conseilFm.beginTransaction();
					Conseils_FragmentMain conseilFragment = new Conseils_FragmentMain();
					conseilFt.replace(R.id.activity_main_content_fragment, conseilFragment);
					conseilFt.addToBackStack(null);
					conseilFt.commit();
				break;
				case R.id.bActualite :
					FragmentManager actuFm = getActivity().getSupportFragmentManager();
					FragmentTransaction actuFt = actuFm.beginTransaction();
					Actualites_FragmentMain actuFragment = new Actualites_FragmentMain();
					actuFt.replace(R.id.activity_main_content_fragment, actuFragment);
					actuFt.addToBackStack(null);
					actuFt.commit();
				break;
				case R.id.bAgences :
					FragmentManager agenceFm = getActivity().getSupportFragmentManager();
					FragmentTransaction agenceFt = agenceFm.beginTransaction();
					Agences_fragment agenceFragment = new Agences_fragment();
					agenceFt.replace(R.id.activity_main_content_fragment, agenceFragment);
					agenceFt.addToBackStack(null);
					agenceFt.commit();
				break;
			}
		}
	};
	
}
