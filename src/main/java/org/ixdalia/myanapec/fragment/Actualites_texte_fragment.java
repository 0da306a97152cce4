/*
 * Shows a list of text news items and opens ArticleDetailsActivity for the tapped one, passing its
 * title, body and picture list as extras under the three keys below. An ActualitesTask starts each
 * time the view is created. At tap time the list's adapter is read and cast to
 * ActualiteTextAdapter, so whatever fills the list must install that adapter type.
 */
package org.ixdalia.myanapec.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.activity.ArticleDetailsActivity;
import org.ixdalia.myanapec.adapter.ActualiteTextAdapter;
import org.ixdalia.myanapec.model.ActualitesTextModel;
import org.ixdalia.myanapec.tasks.ActualitesTask;

public class Actualites_texte_fragment extends Fragment
{
	/**
	 * The extra keys; the detail activity has to read these exact strings.
	 */
	protected static final String CONTENU_EXTRA_MESSAGE = "contenuArticle";
	protected static final String TITRE_EXTRA_MESSAGE = "titreArticle";
	protected static final String IMAGE_EXTRA_MESSAGE = "imageArticle";
	private static final String TAG = "Actualites_texte_fragment";
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
	}
	
	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.actualites_texte_fragment, container, false);
		
		// Runs on every onCreateView, so coming back to this page from the back stack fetches the
		// articles again.
		ActualitesTask taskActu = new ActualitesTask(getActivity(), "Actualités");
		taskActu.execute();	
	
		final ListView text_list=(ListView) view.findViewById(R.id.lv_actu_list);
		
   	 	text_list.setOnItemClickListener(new OnItemClickListener() {
   		 
   		 	@SuppressLint("DefaultLocale")
			@Override
   		 	public void onItemClick(AdapterView<?> parent, View v, int position,long id) 
			{
	   		 	// The adapter is fetched at click time rather than kept in a field, so whichever
	   		 	// adapter the list holds at that moment supplies the data.
	   		 	ActualiteTextAdapter texteAdapt = (ActualiteTextAdapter) text_list.getAdapter(); 
	        	ArrayList<ActualitesTextModel> listTexte = texteAdapt.getData();  
	        	
	   		 	// The tap position indexes the adapter's data list directly, so row order and list
	   		 	// order must match.
	   		 	ActualitesTextModel newsTexte = listTexte.get(position); 
	   		 	String articleContenu = newsTexte.optBody();
	   		 	String articleTitre = newsTexte.optTitle();
	   		 	// An ArrayList of strings is Serializable, so it travels through the serializable
	   		 	// putExtra overload.
	   		 	ArrayList<String> imageContenu = newsTexte.optPicture();
				Intent intentArticleDetail = new Intent(getActivity(),ArticleDetailsActivity.class);
				intentArticleDetail.putExtra(TITRE_EXTRA_MESSAGE, articleTitre);
				intentArticleDetail.putExtra(CONTENU_EXTRA_MESSAGE, articleContenu);
				intentArticleDetail.putExtra(IMAGE_EXTRA_MESSAGE, imageContenu);
    			getActivity().startActivity(intentArticleDetail); 	 		
   		 	}
   	 	});
	
		return view;
	}
	
	
}
