/*
 * Hosts the app's main screen: a slide-out menu whose list swaps fragments in one content
 * container, plus a title bar with menu and back buttons. onCreate reads an isPublic flag from the
 * launching intent and builds either the public or the logged-in menu. It fills the shared menus
 * list before the adapter is attached, and loads a matching label array that onMenuItemClick
 * indexes by position. The title text doubles as the record of which screen is shown, and the
 * MainLayout instance opens and closes the menu on every path.
 */
package org.ixdalia.myanapec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixdalia.myanapec.MainLayout;
import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.MenuAdapter;
import org.ixdalia.myanapec.fragment.Accueil_fragment;
import org.ixdalia.myanapec.fragment.Actualites_FragmentMain;
import org.ixdalia.myanapec.fragment.Agences_fragment;
import org.ixdalia.myanapec.fragment.Alertes_fragment;
import org.ixdalia.myanapec.fragment.BanqueDesOffres_FragmentMain;
import org.ixdalia.myanapec.fragment.Conseils_FragmentMain;
import org.ixdalia.myanapec.fragment.Contact_fragment;
import org.ixdalia.myanapec.fragment.MaSituationFragment;
import org.ixdalia.myanapec.fragment.Mention_legales_fragment;
import org.ixdalia.myanapec.fragment.Offres_international_fragment;
import org.ixdalia.myanapec.fragment.Offres_memorises_fragment;
import org.ixdalia.myanapec.model.MenuModel;
import org.ixdalia.myanapec.tasks.LoginTask;
import org.ixdalia.myanapec.util.Tools;

public class MainMenuActivity extends FragmentActivity {
	private ImageButton btMenu, mBackButton;
	private TextView tvTitle;
	/**
	 * Labels from the resource array for the current mode, indexed by list position in
	 * onMenuItemClick, so their order must follow the order in which items are added to menus.
	 */
	private String[] menuLabels;
	MainLayout mainLayout;
	LinearLayout menuActualiserLayout, menuSeconnecterPublic;
	TextView menuNom;
	private ListView lvMenu;
	private static final String TAG = "MainMenuActivity";
	/**
	 * Reset to null on each click, so a label with no matching branch, or logout, commits no
	 * transaction.
	 */
	Fragment fragment;

	/**
	 * Rows shown by MenuAdapter, filled by MenuItems or MenuItemsPublic; both only append, so
	 * exactly one of them must run, once, before the adapter is created.
	 */
	ArrayList<MenuModel> menus = new ArrayList<MenuModel>();

 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final boolean isPublic;
		//RECALL IS PUBLIC
		isPublic = getIntent().getExtras().getBoolean("isPublic");
		

		// Inflated by hand and kept typed as MainLayout so its menu methods, toggleMenu and
		// isMenuShown, can be called directly.
		mainLayout = (MainLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
		setContentView(mainLayout);

		menuSeconnecterPublic = (LinearLayout) findViewById(R.id.menu_seconnecter_public);
		menuActualiserLayout = (LinearLayout) findViewById(R.id.menu_actualiser_layout);

		menuNom = (TextView) findViewById(R.id.menu_nom);

		mBackButton = (ImageButton) findViewById(R.id.back);
		
		// Public mode: signing in replaces this activity with the authentication screen instead of
		// stacking it on top.
		if(isPublic){
			MenuItemsPublic();
			menuSeconnecterPublic.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					startActivity(new Intent(MainMenuActivity.this, AuthentificationActivity.class));
					finish();
				}
			});
		}
		else{
			MenuItems();
			//gestion des logins
					if (LoginTask.logins != null && ! LoginTask.logins.isEmpty()){
						menuNom.setText(LoginTask.logins.get(0).getFullname());
						
					}

		}
		
		// Chosen with the same flag as the menu builders so that menuLabels[position] names the
		// row that was tapped.
		if(isPublic){
			menuLabels = getResources().getStringArray(R.array.menu_items_public);
		}
		else{
			menuLabels = getResources().getStringArray(R.array.menu_items);
		}

		lvMenu = (ListView) findViewById(R.id.activity_main_menu_listview);

		// Created after menus is filled; the adapter receives the same list object.
		MenuAdapter adapter = new MenuAdapter(this, menus);
		lvMenu.setAdapter(adapter);

		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onMenuItemClick(parent, view, position, id);
			}

		});

		// Opens the situation screen without adding it to the back stack, unlike list selections,
		// then closes the menu. tvTitle is assigned further down, but this only runs on a later
		// click, after onCreate has finished.
		menuActualiserLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				FragmentManager frmg = getSupportFragmentManager();
				FragmentTransaction ftr = frmg.beginTransaction();
				Fragment f = new MaSituationFragment();
				if (f != null) {
					ftr.replace(R.id.activity_main_content_fragment, f);
					ftr.commit();
					tvTitle.setText("Ma situation");
				}
				mainLayout.toggleMenu();

			}
		});

		// init buttons and title
		btMenu = (ImageButton) findViewById(R.id.activity_main_content_button_menu);
		btMenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				toggleMenu(v);
			}
		});

		tvTitle = (TextView) findViewById(R.id.activity_main_content_title);

		// init the fragments
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		Accueil_fragment fragment = new Accueil_fragment();
		ft.replace(R.id.activity_main_content_fragment, fragment);

		ft.commit();
		// The title comes from R.string.home rather than the menu label, so onMenuItemClick treats
		// Accueil as already shown only if those two strings are equal.
		tvTitle.setText(getResources().getString(R.string.home));

		mBackButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Pops the most recent transaction added by onMenuItemClick.
				fm.popBackStack();

			}
		});
	}

	/**
	 * Inflates R.menu.main; returning true asks the system to display it.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Toggle the menu visibility (hide/show)
	 * 
	 * @param v
	 */
	public void toggleMenu(View v) {
		mainLayout.toggleMenu();
	}

	/**
	 * Lets other code read or change the title, which onMenuItemClick compares against to decide
	 * whether a selection is already shown.
	 */
	public TextView getTitleView() {
		return tvTitle;
	}

	/**
	 * Display or hide the back button
	 * 
	 * @param display
	 *            back button is displayed if 'display' is true ; hided
	 *            otherwise
	 */
	public void displayBackButton(boolean display) {
		// After each call, exactly one of the two header buttons is visible.
		if (display) {
			mBackButton.setVisibility(View.VISIBLE);
			btMenu.setVisibility(View.GONE);
		} else {
			mBackButton.setVisibility(View.GONE);
			btMenu.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resolves the tapped row to a label through menuLabels, then picks a fragment by comparing
	 * that label with each menu string resource in turn. Example: in the public menu, row 2 gives
	 * the third label of menu_items_public; if it equals menu_conseils, a Conseils_FragmentMain
	 * replaces the content, is pushed on the back stack and becomes the title.
	 */
	private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
		String selectedItem = menuLabels[position];
		String currentItem = tvTitle.getText().toString();

		// don't reload the current item
		if (selectedItem.compareTo(currentItem) == 0) {

			mainLayout.toggleMenu();
		} else {
			FragmentManager frm = getSupportFragmentManager();
			FragmentTransaction ft = frm.beginTransaction();

			fragment = null;

			// Accueil
			if (selectedItem.compareTo(getResources().getString(R.string.menu_accueil)) == 0) {
				fragment = new Accueil_fragment();
			}

			// Banque des offres banques
			else if (selectedItem.compareTo(getResources().getString(R.string.menu_banque)) == 0) {
				fragment = new BanqueDesOffres_FragmentMain();
			}

			// Banque des offres internationales
			else if (selectedItem.compareTo(getResources().getString(R.string.menu_offres_international)) == 0) {
				fragment = new Offres_international_fragment();
			}

			// Offres mémorisés
			else if (selectedItem.compareTo(getResources().getString(R.string.menu_offres_mémorisees)) == 0) {
				fragment = new Offres_memorises_fragment();
			}

			// Alertes
			else if (selectedItem.compareTo(getResources().getString(R.string.menu_alertes)) == 0) {
				fragment = new Alertes_fragment();
			}

			// Conseils
			else if (selectedItem.compareTo(getResources().getString(R.string.menu_conseils)) == 0) {
				fragment = new Conseils_FragmentMain();
			}

			// Actualités
			else if (selectedItem.compareTo(getResources().getString(R.string.menu_actualites)) == 0) {
				fragment = new Actualites_FragmentMain();
			}

			// Agences
			else if (selectedItem.compareTo(getResources().getString(R.string.menu_agences)) == 0) {
				fragment = new Agences_fragment();
			}

			// Contact
			else if (selectedItem.compareTo(getResources().getString(R.string.menu_contact)) == 0) {
				fragment = new Contact_fragment();
			}

			// Mentions Légales
			else if (selectedItem.compareTo(getResources().getString(R.string.menu_mentions_legales)) == 0) {
				fragment = new Mention_legales_fragment();
			}

			// DECONNEXION
			else if (selectedItem.compareTo(getResources().getString(R.string.menu_deconnexion)) == 0) {
				finish();
				Tools.clearPreferences(this);
				startActivity(new Intent(this, AuthentificationActivity.class));
			}

			// Only a matched label changes the content and the title; the transaction goes on the
			// back stack so the header back button or system back can return to the previous
			// screen.
			if (fragment != null) {
				ft.replace(R.id.activity_main_content_fragment, fragment);
				ft.addToBackStack(null);
				ft.commit();
				tvTitle.setText(selectedItem);
			}

			// The menu closes in every branch, logout included.
			mainLayout.toggleMenu();
		}
	}

	@Override
	public void onBackPressed() {
		// An open menu consumes the back press; only with the menu closed does default handling
		// pop fragments or leave the activity, and any exception it throws is logged and
		// swallowed.
		if (mainLayout.isMenuShown()) {
			mainLayout.toggleMenu();
		} else {
			try{
			super.onBackPressed();
			}catch(Exception e){
				Log.d(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Logged-in menu: shows the situation shortcut and the user name, hides sign-in, and appends
	 * eleven entries ending with logout; their order must match R.array.menu_items.
	 */
	void MenuItems() {

		menuSeconnecterPublic.setVisibility(View.GONE);
		menuActualiserLayout.setVisibility(View.VISIBLE);
		menuNom.setVisibility(View.VISIBLE);

		// AJOUT DE L'ELEMENT ACCUEIL
		MenuModel mObjAccueil = new MenuModel();
		mObjAccueil.setTitle(getResources().getString(R.string.menu_accueil));
		mObjAccueil.setIcon(R.drawable.menu_ico_accueil);
		menus.add(mObjAccueil);

		// AJOUT DE L'ELEMENT BANQUES
		MenuModel mObjBanques = new MenuModel();
		mObjBanques.setTitle(getResources().getString(R.string.menu_banque));
		mObjBanques.setIcon(R.drawable.menu_ico_banques);
		menus.add(mObjBanques);

		// AJOUT DE L'ELEMENT OFFRE INT
		MenuModel mObjOffresInt = new MenuModel();
		mObjOffresInt.setTitle(getResources().getString(R.string.menu_offres_international));
		mObjOffresInt.setIcon(R.drawable.menu_ico_offres_int);
		menus.add(mObjOffresInt);

		// AJOUT DE L'ELEMENT OFFRE MEM
		MenuModel mObjOffresMem = new MenuModel();
		mObjOffresMem.setTitle(getResources().getString(R.string.menu_offres_mémorisees));
		mObjOffresMem.setIcon(R.drawable.menu_ico_offres_mem);
		menus.add(mObjOffresMem);

		// AJOUT DE L'ELEMENT ALERTE
		MenuModel mObjAlertes = new MenuModel();
		mObjAlertes.setTitle(getResources().getString(R.string.menu_alertes));
		mObjAlertes.setIcon(R.drawable.menu_ico_alertes);
		menus.add(mObjAlertes);

		// AJOUT DE L'ELEMENT CONSEILS
		MenuModel mObjConseils = new MenuModel();
		mObjConseils.setTitle(getResources().getString(R.string.menu_conseils));
		mObjConseils.setIcon(R.drawable.menu_ico_conseils);
		menus.add(mObjConseils);

		// AJOUT DE L'ELEMENT ACTUALITES
		MenuModel mObjActualites = new MenuModel();
		mObjActualites.setTitle(getResources().getString(R.string.menu_actualites));
		mObjActualites.setIcon(R.drawable.menu_ico_actus);
		menus.add(mObjActualites);

		// AJOUT DE L'ELEMENT AGENCES
		MenuModel mObjAgences = new MenuModel();
		mObjAgences.setTitle(getResources().getString(R.string.menu_agences));
		mObjAgences.setIcon(R.drawable.menu_ico_agences);
		menus.add(mObjAgences);

		// AJOUT DE L'ELEMENT CONTACTS
		MenuModel mObjContact = new MenuModel();
		mObjContact.setTitle(getResources().getString(R.string.menu_contact));
		mObjContact.setIcon(R.drawable.menu_ico_contacts);
		menus.add(mObjContact);

		// AJOUT DE L'ELEMENT MENTIONS LEGALES
		MenuModel mObjMentions = new MenuModel();
		mObjMentions.setTitle(getResources().getString(R.string.menu_mentions_legales));
		mObjMentions.setIcon(R.drawable.menu_ico_mentions);
		menus.add(mObjMentions);

		// AJOUT DE L'ELEMENT DECONNEXION
		MenuModel mObjDeconnexion = new MenuModel();
		mObjDeconnexion.setTitle(getResources().getString(R.string.menu_deconnexion));
		mObjDeconnexion.setIcon(R.drawable.menu_ico_deconnexion);
		menus.add(mObjDeconnexion);
	}

	/**
	 * Public menu: shows only the sign-in link and appends seven entries, with no international or
	 * saved offers, no alerts and no logout; their order must match R.array.menu_items_public.
	 */
	void MenuItemsPublic() {

		menuSeconnecterPublic.setVisibility(View.VISIBLE);
		menuActualiserLayout.setVisibility(View.GONE);
		menuNom.setVisibility(View.GONE);

		// AJOUT DE L'ELEMENT ACCUEIL
		MenuModel mObjAccueil = new MenuModel();
		mObjAccueil.setTitle(getResources().getString(R.string.menu_accueil));
		mObjAccueil.setIcon(R.drawable.menu_ico_accueil);
		menus.add(mObjAccueil);

		// AJOUT DE L'ELEMENT BANQUES
		MenuModel mObjBanques = new MenuModel();
		mObjBanques.setTitle(getResources().getString(R.string.menu_banque));
		mObjBanques.setIcon(R.drawable.menu_ico_banques);
		menus.add(mObjBanques);

		// AJOUT DE L'ELEMENT CONSEILS
		MenuModel mObjConseils = new MenuModel();
		mObjConseils.setTitle(getResources().getString(R.string.menu_conseils));
		mObjConseils.setIcon(R.drawable.menu_ico_conseils);
		menus.add(mObjConseils);

		// AJOUT DE L'ELEMENT ACTUALITES
		MenuModel mObjActualites = new MenuModel();
		mObjActualites.setTitle(getResources().getString(R.string.menu_actualites));
		mObjActualites.setIcon(R.drawable.menu_ico_actus);
		menus.add(mObjActualites);

		// AJOUT DE L'ELEMENT AGENCES
		MenuModel mObjAgences = new MenuModel();
		mObjAgences.setTitle(getResources().getString(R.string.menu_agences));
		mObjAgences.setIcon(R.drawable.menu_ico_agences);
		menus.add(mObjAgences);

		// AJOUT DE L'ELEMENT CONTACTS
		MenuModel mObjContact = new MenuModel();
		mObjContact.setTitle(getResources().getString(R.string.menu_contact));
		mObjContact.setIcon(R.drawable.menu_ico_contacts);
		menus.add(mObjContact);

		// AJOUT DE L'ELEMENT MENTIONS LEGALES
		MenuModel mObjMentions = new MenuModel();
		mObjMentions.setTitle(getResources().getString(R.string.menu_mentions_legales));
		mObjMentions.setIcon(R.drawable.menu_ico_mentions);
		menus.add(mObjMentions);
	}

	/**
	 * Only logs the request code; the result and its data are otherwise ignored here.
	 */
	@Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    Log.d(TAG, "testing : " + requestCode);

	    
	  }
}
