/*
 * Collects an offer reference, either typed in, given to the constructor, or scanned from a QR
 * code, and uses it to start an application. A reference longer than five characters, or a scanned
 * one, goes to lancerPostuler. If a login id is stored, lancerPostuler adds the CV choice
 * fragment; otherwise it asks the user to sign in. The QR reader is started through the parent
 * fragment, and the result comes back through that parent's forwarding to onActivityResult here.
 */
package org.ixdalia.myanapec.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.dialy.qrcode.ReaderHostActivity;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.activity.AuthentificationActivity;
import org.ixdalia.myanapec.util.Tools;
import org.ixdalia.myanapec.util.Utils;

/**
 *
 * Fragment Postulé
 */
public class BanqueDesOffres_Postuler_Offre_fragment extends Fragment {

    static final String tag = "BanqueDesOffres_Postuler_Offre_fragment";
    /**
     * The QR reader is started with this request code, and onActivityResult looks for it.
     */
    static final int requestCodeQr = 1;
    /**
     * The name of the extra in the reader's result that holds the scanned text.
     */
    static final String qrCodeValue = "qrCodeValue";
    /**
     * The key under which the CV fragment reads the reference.
     */
    public static final String OFFRE_REF = "referenceOffre";

    Button bEnregistrer;
    LinearLayout llPostulerQr;
    TextView postulerIndiquer;
    EditText etBanqueDesOffresPostulerIndiquer;

    /**
     * Set only through the constructor, not stored in the arguments. An instance created with the
     * empty constructor starts with no prefilled reference.
     */
    String ref = "";

    // Constructeur Vide
    public BanqueDesOffres_Postuler_Offre_fragment() {
        this.ref = "";
    }

    // Constructeur Complet
    public BanqueDesOffres_Postuler_Offre_fragment(String ref) {
        this.ref = ref;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Attached here because onCreateView has already found the views by this point.
        bEnregistrer.setOnClickListener(onClickListener);
        llPostulerQr.setOnClickListener(onClickListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.banque_des_offres_postuler_offre, container, false);

        // Consumes every touch on the root so that taps do not reach views beneath this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        bEnregistrer = (Button) view.findViewById(R.id.b_banqueDesOffres_postuler_enregistrer);
        llPostulerQr = (LinearLayout) view.findViewById(R.id.ll_banqueDesOffres_postuler_qr);
        postulerIndiquer = (TextView) view.findViewById(R.id.et_banqueDesOffres_postuler_indiquer);

        //gerer l'evenement du click sur le bouton "Done" du clavier

        postulerIndiquer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utils.hideKeyboard(postulerIndiquer);
                    onClickListener.onClick(bEnregistrer);
                    handled = true;
                }
                return handled;

            }
        });

        // A reference given to the constructor is put in the field in advance, so the user only
        // has to confirm it.
        if (!ref.equals("")) {
            postulerIndiquer.setText(ref);
        }

        return view;
    }

    /**
     * Lancer le fragment Postuler
     */

    private void lancerPostuler(String ref) {

        //recuperer l'identifiant de l'utilisateur
        String login = Tools.readByApp(getActivity(), "login_id", "");

        // Si l'utilisateur est connecte
        if (!login.equalsIgnoreCase("")) {

            // The reference is passed under OFFRE_REF, which the CV fragment reads at submit time.
            Bundle bundlePostuler = new Bundle();
            bundlePostuler.putString(OFFRE_REF, ref);

            FragmentManager fmger = getActivity().getSupportFragmentManager();
            FragmentTransaction ftrans = fmger.beginTransaction();
            BanqueDesOffres_Postuler_Cv_fragment fragPostuler = new BanqueDesOffres_Postuler_Cv_fragment();
            fragPostuler.setArguments(bundlePostuler);
            // The CV fragment is added over the content, not swapped in, so this fragment stays
            // underneath and comes back with Back.
            ftrans.add(R.id.activity_main_content_fragment, fragPostuler);
            ftrans.addToBackStack(null);
            ftrans.commit();
        }

        // Si l'utilisateur n'est pas connecte

        else {
            // An empty stored login id counts as not signed in. The user can close the dialog, or
            // open the sign-in screen, which also finishes the current activity.
            new AlertDialog.Builder(getActivity()).setMessage("Veuillez vous connecter d'abord")
                    .setPositiveButton("Se connecter", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // lancement de la page d'authentification depuis le bouton
                            // se connecter
                            Intent intent = new Intent(getActivity(), AuthentificationActivity.class);
                            BanqueDesOffres_Postuler_Offre_fragment.this.startActivity(intent);
                            getActivity().finish();
                        }
                    }).setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Gestion des clicks sur les Boutons
     */

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.b_banqueDesOffres_postuler_enregistrer :

                    Log.d(tag, "Bouton Continuer de Postuler");

                    // The typed reference must be longer than five characters, so "AB123" is
                    // refused with a toast and "AB1234" goes ahead.
                    if ((postulerIndiquer.getText() != null) && (postulerIndiquer.getText().length() > 5)) {
                        lancerPostuler(postulerIndiquer.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), "Veuillez taper la référence exacte", Toast.LENGTH_LONG).show();
                    }
                    break;

                case R.id.ll_banqueDesOffres_postuler_qr :

                    // Starting the reader from the parent fragment sends the result to that parent
                    // first. If the launch throws, the stack trace is printed and no reader opens.
                    try {
                        Intent intentQr = new Intent(getActivity(), ReaderHostActivity.class);
                        getParentFragment().startActivityForResult(intentQr, requestCodeQr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityResult(int, int,
     * android.content.Intent)
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Resultat du Scan du code QR

        if (requestCode == requestCodeQr) {

            // Activité réussi
            if (resultCode == Activity.RESULT_OK) {

                // Résultat
                String qrResult = intent.getExtras().getString(qrCodeValue);
                Log.d(tag, "Resultat QR = " + qrResult);
                lancerPostuler(qrResult);
            }
            // Activité échoué
            if (resultCode == Activity.RESULT_CANCELED) {
                // When the scan is cancelled, only a log line is written and nothing else happens.
                Log.d(tag, "Erreur aucun resultat QR");
            }
        }
    }
}
