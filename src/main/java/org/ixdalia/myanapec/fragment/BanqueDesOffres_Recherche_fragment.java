/*
 * Builds the job-offer search form: a keyword field, a company field, and two spinners for sector
 * and city that are filled from Dictionnaries. onCreateView inflates the layout and binds the
 * views. onActivityCreated then sorts the sector and city entries, gives their labels to the
 * spinners and records the code of each choice. When the search button is pressed, the encoded
 * text and the two codes go into a Bundle, and BanqueDesOffresResultat_fragment replaces this form
 * with it, on the back stack.
 */
package org.ixdalia.myanapec.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.NothingSelectedSpinnerAdapter;
import org.ixdalia.myanapec.data.Dictionnaries;

public class BanqueDesOffres_Recherche_fragment extends Fragment  {
	
	String TAG = "BanqueDesOffres_Recherche_fragment";
	Bundle bundleDataRecherche;
 	
	Spinner spinnerSecteur;
	Spinner spinnerVille;
	/**
	 * These hold the code (element 0 of the chosen dictionary entry) for the current spinner
	 * choice. The empty string stands for no filter, and it is what the search sends while the
	 * placeholder is shown.
	 */
	String numSecteurSelection ="";
	String numVilleSelection ="";
	
	EditText etMotCle;
	EditText etEntreprise;
	
	/**
	 * These are the Bundle keys under which the search criteria are passed to the results
	 * fragment.
	 */
	String motcleKey = "motcle";
	String entrepriseKey ="entreprise";
	String secteurKey ="secteur";
	String villeKey ="ville";
	
	ImageButton bRechercher;
	
	/**
	 * onActivityCreated sorts these lists in place, so each label's index in the spinner lists
	 * matches its entry here.
	 */
	Dictionnaries dic = new Dictionnaries(); 
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Runs after onCreateView, so bRechercher, spinnerSecteur and spinnerVille are already bound here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//Ajout des listeners
		bRechercher.setOnClickListener(onClickListener);
 		
		// -- chargement dictionnaire des secteurs (afficher secteur "autres" en bas de la liste)
		Collections.sort(dic.secteur, new Comparator<String[]>() {
			@Override
			public int compare(String[] lhs, String[] rhs) {
				if(!lhs[1].equals("Autres")) {
					return rhs[1].equals("Autres") ? -1 : lhs[1].compareTo(rhs[1]);
				} else {
					return 1;
				}
			}
		});

		// The label list follows the sorted order, so label i is dic.secteur.get(i)[1].
		List<String> secteurs = new ArrayList<String>();
		for(int i=0; i<dic.secteur.size(); i++){
			secteurs.add(dic.secteur.get(i)[1]);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.filter_spinner_selection, android.R.id.text1, secteurs);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		// The wrapper adds a placeholder row ahead of the labels, which is why the listener below
		// treats position 0 as no choice.
		spinnerSecteur.setAdapter(
				new NothingSelectedSpinnerAdapter(adapter, R.layout.secteur_spinner_placeholder,
						R.layout.clear_filter_spinner_item, getActivity()));
 		spinnerSecteur.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (position == 0){
					numSecteurSelection="";
				} else {
					// Shifts by one to skip the placeholder: position 3 maps to
					// dic.secteur.get(2), and its code is kept.
					numSecteurSelection = dic.secteur.get(position-1)[0];
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// ------
		//-- chargement des villes (afficher "plusieurs villes" en bas de la liste)
		Collections.sort(dic.ville, new Comparator<String[]>() {
			@Override
			public int compare(String[] lhs, String[] rhs) {
				if(!lhs[1].equals("PLUSIEURS VILLES")) {
					return rhs[1].equals("PLUSIEURS VILLES") ? -1 : lhs[1].compareTo(rhs[1]);
				} else {
					return 1;
				}
			}
		});

		List<String> cities = new ArrayList<String>();
		for(int i=0; i<dic.ville.size(); i++){
			cities.add(dic.ville.get(i)[1]);
		}

		ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.filter_spinner_selection, android.R.id.text1, cities);
		cityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		spinnerVille.setAdapter(
				new NothingSelectedSpinnerAdapter(cityAdapter, R.layout.ville_spinner_placeholder,
						R.layout.clear_filter_spinner_item, getActivity()));
		spinnerVille.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (position == 0){
					numVilleSelection="";
				} else {
					// Position minus one skips the placeholder row, as for sectors.
					numVilleSelection = dic.ville.get(position-1)[0];
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		//-----
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view;
		view = inflater.inflate(R.layout.banque_des_offres_rechercher, container, false);

		//Ceci permet de ne pas faire un clic au travers. Par exemple, il est impossible de cliquer au travers
		//d'un dialogue d'information
	    View.OnTouchListener consume_clic_through_listener = new View.OnTouchListener() {  
	        @Override  
	        public boolean onTouch(View v, MotionEvent event) {  
	            return true;  
	        }  
	    };  
		// Returning true marks every touch on the root as handled, so the touch goes no further.
		view.setOnTouchListener(consume_clic_through_listener);

		//binding de toutes les variables Java avec les variables xml
		bRechercher = (ImageButton) view.findViewById(R.id.b_banqueDesOffres_rechercher_rechercher);
		spinnerSecteur = (Spinner) view.findViewById(R.id.secteurSpinnerV);
		spinnerVille = (Spinner) view.findViewById(R.id.citySpinnerV);
		etMotCle = (EditText)view.findViewById(R.id.et_banqueDesOffres_rechercher_motCle); 
		etEntreprise = (EditText)view.findViewById(R.id.et_banqueDesOffres_rechercher_entreprise);

		return view;
	}


	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Only the search button is wired to this listener; any other id falls through with no
			// effect.
			switch (v.getId()) {
				case R.id.b_banqueDesOffres_rechercher_rechercher:
					FragmentManager fm = getActivity().getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();

					bundleDataRecherche = new Bundle();
					// The text is trimmed first, then URL-encoded, inner spaces as %20.
					bundleDataRecherche.putString(motcleKey, encodeForUrl(etMotCle.getText().toString().trim()));
					bundleDataRecherche.putString(entrepriseKey, encodeForUrl(etEntreprise.getText().toString().trim()));
					// The codes are stored as they are, possibly empty, without encoding.
					bundleDataRecherche.putString(secteurKey, numSecteurSelection);
					bundleDataRecherche.putString(villeKey, numVilleSelection);
					
					BanqueDesOffresResultat_fragment fragRechercher = new BanqueDesOffresResultat_fragment();
					fragRechercher.setArguments(bundleDataRecherche);

					ft.replace(R.id.activity_main_content_fragment, fragRechercher);
					// The back stack entry lets Back return from the results to this form.
					ft.addToBackStack(null);
					ft.commit();
					break;
			}
		}
	};

	/**
	 * URL-encodes the trimmed word for a path segment, every space as "%20". For example,
	 * "chef de projet" becomes "chef%20de%20projet" and "C#" becomes "C%23".
	 */
	String encodeForUrl(String word){
		return Uri.encode(word.trim());
	}
}
