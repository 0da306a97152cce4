/*
 * Shows a map of regions and, when the map reports a tapped region, opens a popup next to it
 * listing that region's name. The map view calls onClick with a region id, which is translated
 * into a display name and a region number and passed to lancerPopup. Choosing the popup entry
 * swaps in the results fragment with the region number as an argument. Closing the popup calls the
 * map's reset.
 */
package org.ixdalia.myanapec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.view.IxdaliaMapView;

/**
 * Registered with the map view as its region-click listener, so the map calls onClick on this
 * fragment.
 */
public class BanqueDesOffres_CarteFragment extends Fragment implements IxdaliaMapView.onRegionClickListener {

    /**
     * Rebuilt on every region tap, so it only ever refers to the most recent popup.
     */
    private PopupMenu popup;

    /**
     * Used again in the dismiss listener, so it is kept as a field rather than a local.
     */
    private IxdaliaMapView ixdaliaMapView;

    // Constructeur

    public BanqueDesOffres_CarteFragment() {

    }

    // ON CREATE

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.banque_des_offres_carte, container, false);

        ixdaliaMapView = (IxdaliaMapView) view.findViewById(R.id.morocco_map);
        // The map needs this listener before any tap can reach onClick.
        ixdaliaMapView.setmRegionClickListener(this);

        return view;
    }

    // Afficher Popup a cote de la region choisie

    public void lancerPopup(final String nomRegion, final String numRegion, View anchorView) {
        // The popup is anchored to the view supplied by the map, so it appears beside the tapped
        // region.
        popup = new PopupMenu(getActivity(), anchorView);
        popup.getMenuInflater()
                .inflate(R.menu.popup_menu, popup.getMenu());
        // The items inflated from the menu resource are removed, leaving only the region name
        // added on the next line.
        popup.getMenu().clear();
        popup.getMenu().add(nomRegion);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Runs when the single region entry is chosen, which opens the offer results for
                // that region.
                FragmentManager fmgr = getActivity().getSupportFragmentManager();
                FragmentTransaction ftr = fmgr.beginTransaction();
                Bundle bundleDataCarte = new Bundle();
                // The results fragment receives the region number as a string under "numregion",
                // not the id the map used.
                bundleDataCarte.putString("numregion", numRegion);
                Fragment fragResultats = new BanqueDesOffresResultat_fragment();
                fragResultats.setArguments(bundleDataCarte);
                // Replacing the content fragment with the results adds the transaction to the back
                // stack, so Back returns to the map.
                ftr.replace(R.id.activity_main_content_fragment, fragResultats);
                ftr.addToBackStack(null);
                ftr.commit();

                return true;
            }
        });

        // Whenever the popup closes, the map's reset is called.
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {

            @Override
            public void onDismiss(PopupMenu menu) {
                ixdaliaMapView.reset();
            }
        });

        popup.show();
    }

    // Traitement du click sur la carte en fonction de la region

    @Override
    public void onClick(int id, View anchorView) {
        // Translates map ids 1 to 16 into a name and region number; for example id 11 gives "Grand
        // Casablanca" with "1", and id 14 gives "Taza-Al Hoceima-Taounate" with "15". Any other id
        // falls through with no popup.
        switch (id) {
            case 1:
                lancerPopup("Oued Ed-Dahab-Lagouira", "9", anchorView);
                break;
            case 2:
                lancerPopup("Laayoune-Boujdour-Sakia El Hamra", "8", anchorView);
                break;
            case 3:
                lancerPopup("Guelmim-Es Semar", "10", anchorView);
                break;
            case 4:
                lancerPopup("Souss-Massa-Draa", "12", anchorView);
                break;
            case 5:
                lancerPopup("Meknès-Tafilalet", "13", anchorView);
                break;
            case 6:
                lancerPopup("Marrakech-Tensift-El Haouz", "11", anchorView);
                break;
            case 7:
                lancerPopup("Doukkala-Abda", "4", anchorView);
                break;
            case 8:
                lancerPopup("Chaouia-Ourdigha", "2", anchorView);
                break;
            case 9:
                lancerPopup("Tadla-Azilal", "3", anchorView);
                break;
            case 10:
                lancerPopup("Rabat Salé Zemmour Zaer", "5", anchorView);
                break;
            case 11:
                lancerPopup("Grand Casablanca", "1", anchorView);
                break;
            case 12:
                lancerPopup("Gharb-Chrarda-Beni Hssen", "6", anchorView);
                break;
            case 13:
                lancerPopup("Tanger-Tetouan", "7", anchorView);
                break;
            case 14:
                lancerPopup("Taza-Al Hoceima-Taounate", "15", anchorView);
                break;
            case 15:
                lancerPopup("Fès-Boulmane", "14", anchorView);
                break;
            case 16:
                lancerPopup("Oriental", "16", anchorView);
                break;
        }
    }
}
