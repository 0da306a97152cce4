/*
 * Shows job-offer search results. It installs an empty adapter, reads the criteria from the
 * fragment's arguments (a keyword group or a region number), and starts
 * BanqueDesOffresRechercheTask when online, or shows a toast when offline. It calls getArguments()
 * without a null check, so the fragment must be created with an arguments bundle. Because
 * everything happens in onCreateView, each re-creation of the view runs the search again.
 */
package org.ixdalia.myanapec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.BanqueDesOffresResultat_adapter;
import org.ixdalia.myanapec.model.BanqueDesOffresResultatModel;
import org.ixdalia.myanapec.model.DerniereOffresModel;
import org.ixdalia.myanapec.tasks.BanqueDesOffresRechercheTask;
import org.ixdalia.myanapec.util.ConnectivityUtil;

public class BanqueDesOffresResultat_fragment extends LeafFragment
{
	protected static final String TAG = "BanqueDesOffresResultat_fragment";
	
	BanqueDesOffresResultat_adapter banqueAdapt;
	ArrayList banqueList;
	BanqueDesOffresRechercheTask taskBanque;
	BanqueDesOffresResultatModel offree;
	ListView offresListBanque;
	DerniereOffresModel offre;
	/**
	 * Empty defaults, so any criterion the arguments do not supply is passed to the task as "".
	 */
	String motCle="", entreprise="", secteur="", ville="", region="";
	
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
		View view = inflater.inflate(R.layout.banque_des_offres_resultat_fragment, container, false);
		offresListBanque = (ListView) view.findViewById(R.id.lv_resultat_list);
		offresListBanque.setAdapter(new BanqueDesOffresResultat_adapter(getActivity(), new ArrayList<BanqueDesOffresResultatModel>()));
		setTitle(R.string.menu_banque);
		
		//Récupération des critères de recherche saisis dans l'activité de recherche
		if(this.getArguments().containsKey("motcle"))
		{
			// The presence of "motcle" selects this branch. The other three keys are read as well,
			// and a key missing from the bundle gives null in place of the "" default.
			motCle = this.getArguments().getString("motcle");
			entreprise = this.getArguments().getString("entreprise");
			secteur = this.getArguments().getString("secteur");
			ville = this.getArguments().getString("ville");
		}
		else if(this.getArguments().containsKey("numregion"))
		{
			// Used only when "motcle" is absent. For example, arguments {numregion: "5"} leave the
			// other four criteria as "" and set region to "5".
			region = this.getArguments().getString("numregion");
		}
		
		if(ConnectivityUtil.isOnline(getActivity()))
		{
			// The task receives every criterion, though the branches above fill only one of the
			// two groups.
			taskBanque = new BanqueDesOffresRechercheTask(getActivity(),"Recherche", motCle, entreprise, secteur, ville, region);
			taskBanque.execute();
		}
		else
		{
			// When offline no task starts, so the list keeps its empty adapter.
			Toast.makeText(getActivity(), getResources().getString(R.string.text_content_connexion_internet_perdue), Toast.LENGTH_LONG).show();
		}
		
	return view;
	}
}
