/*
 * Lets a signed-in user choose which CV to send, write a motivation text and submit an application
 * for one offer. The offer reference comes from the arguments under "referenceOffre", and the user
 * id and CIN come from app storage through Tools.readByApp. Submitting starts a PostulerTask, but
 * only when the device is online. The views are looked up in onCreateView, and their click
 * listeners are attached later in onActivityCreated.
 */
package org.ixdalia.myanapec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.tasks.PostulerTask;
import org.ixdalia.myanapec.util.ConnectivityUtil;
import org.ixdalia.myanapec.util.Tools;

/**
 *
 * Fragment Choix CV
 */
public class BanqueDesOffres_Postuler_Cv_fragment extends Fragment {

    protected static final String TAG = "BanqueDesOffres_Postuler_Cv_fragment";
    /**
     * This key matches OFFRE_REF in the apply fragment that adds this fragment.
     */
    static final String offreRef = "referenceOffre";

    Button bPostuler;
    EditText etMotivation;
    LinearLayout ll_postuler;
    TextView tv_postuler;

    String refOffre = "";
    String login_id = "", login_cin = "";
    /**
     * "cva" matches the first dialog choice, so with no selection the first CV type is sent.
     */
    String typeCv = "cva";

    /**
     * Constructeur
     */

    public BanqueDesOffres_Postuler_Cv_fragment() {
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Called after onCreateView, so the button and row found there are available to receive
        // listeners.
        super.onActivityCreated(savedInstanceState);

        bPostuler.setOnClickListener(onClickListener);
        ll_postuler.setOnClickListener(onClickListener);
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
     * , android.view.ViewGroup, android.os.Bundle)
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.banque_des_offres_postuler_cv, container, false);

        // The root view consumes every touch. This fragment is added on top of the apply fragment
        // rather than replacing it, so without this, taps would pass through to the views
        // underneath.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        bPostuler = (Button) view.findViewById(R.id.bPostuler_motivation);
        ll_postuler = (LinearLayout) view.findViewById(R.id.ll_postuler_cv);
        tv_postuler = (TextView) view.findViewById(R.id.tv_postuler_cv);
        etMotivation = (EditText) view.findViewById(R.id.et_postuler_motivation);

        return view;
    }

    // Gestion des clicks sur les boutons

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // One listener serves both the CV row and the submit button, and the branch is chosen
            // by view id.
            switch (v.getId()) {

                case R.id.ll_postuler_cv:
                    // Choosing index 0 stores "cva" and any other index stores "cvp". The chosen
                    // label is copied into the row's text.
                    final CharSequence[] items = {"CV Ixdalia", "CV personnel"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Faites une selection");
                    builder.setItems(items, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int item) {

                            tv_postuler.setText(items[item]);

                            if (item == 0) {
                                typeCv = "cva";
                            } else {
                                typeCv = "cvp";
                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                    break;

                // Everything the request needs is read at click time, so the current motivation
                // text and CV choice are what get sent.
                case R.id.bPostuler_motivation:

                    // On verifie que la Cle est passee en argument

                    if (getArguments().containsKey(offreRef)) {

                        // recuperer la reference de l'offre
                        refOffre = getArguments().getString(offreRef);
                        // recuperer l'identifiant de l'utilisateur
                        login_id = Tools.readByApp(getActivity(), "login_id", "");
                        // recuperer le numero de cin de l'utilisateur
                        login_cin = Tools.readByApp(getActivity(), "login_cin", "");


                        // Logs every field that goes into the request, including the CIN and the
                        // motivation text.
                        Log.d(TAG, "refOffre :" + refOffre + " login_id :" + login_id + " login_cin:" + login_cin + " etMotivation:"
                                + etMotivation.getText().toString() + " typecv:" + typeCv);

                        // When offline, no request is made and the user is asked to connect.
                        if (ConnectivityUtil.isOnline(getActivity())) {

                            // The argument order is the activity, a label, CIN, user id,
                            // motivation, CV type, and offer reference.
                            PostulerTask postulTask = new PostulerTask(getActivity(), "Postuler", login_cin, login_id, etMotivation.getText().toString(),
                                    typeCv, refOffre);
                            postulTask.execute();
                        } else {
                            Toast.makeText(getActivity(), "Veuillez vous connecter", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Log.d(TAG, "Erreur : La clé de la Réference offre n'existe pas");
                    }
                    break;

            }
        }
    };
}
