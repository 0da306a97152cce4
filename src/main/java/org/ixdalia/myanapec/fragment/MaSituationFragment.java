/*
 * Shows and updates the user's situation. onCreateView inflates the layout, keeps the view
 * references in fields, reads the saved login id and starts a MaSituationTask for it.
 * onActivityCreated then attaches one shared click listener to the two list rows and the two
 * buttons. The rows open choice dialogs that write into their text views, the edit button opens a
 * redirect dialog, and the save button sends the chosen texts with a RegisterMaSituationTask and
 * then starts another MaSituationTask.
 */
package org.ixdalia.myanapec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.tasks.MaSituationTask;
import org.ixdalia.myanapec.tasks.RegisterMaSituationTask;
import org.ixdalia.myanapec.util.Tools;
import org.ixdalia.myanapec.util.Utils;

public class MaSituationFragment extends RootFragment
{

    LinearLayout llMasituationListOne;
    /**
     * Static, so each call to onCreateView replaces the view held here for every instance, and it
     * can be reached without a fragment instance.
     */
    public static LinearLayout llMasituationListTwo;
    public static TextView tvMasituationListOne;
    TextView tvMasituationListTwo,tvMasituationStatut;
    Button masituationEditBtn,masituationEnregistrerBtn;
    String login_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listeners are attached here rather than in onCreateView; the fields used here were
        // filled in onCreateView, which the fragment lifecycle runs first.
        llMasituationListOne.setOnClickListener(onClickListener);
        llMasituationListTwo.setOnClickListener(onClickListener);
        masituationEditBtn.setOnClickListener(onClickListener);
        masituationEnregistrerBtn.setOnClickListener(onClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ma_situation, container, false);

        llMasituationListOne = (LinearLayout) view.findViewById(R.id.ll_masituation_list_one);
        llMasituationListTwo = (LinearLayout) view.findViewById(R.id.ll_masituation_list_two);
        tvMasituationListOne = (TextView) view.findViewById(R.id.tv_masituation_list_one);
        tvMasituationListTwo = (TextView) view.findViewById(R.id.tv_masituation_list_two);
        tvMasituationStatut = (TextView) view.findViewById(R.id.tv_ma_situation_statut);
        masituationEditBtn = (Button) view.findViewById(R.id.masituation_edit_btn);
        masituationEnregistrerBtn = (Button) view.findViewById(R.id.bMaSituation_actualiser);


        // An empty string comes back when no login_id was stored, and the task below is still
        // started with it.
        login_id=Tools.readByApp(getActivity(),"login_id","");

        // The first load of the situation starts as soon as the view exists, before the listeners
        // are attached in onActivityCreated.
        new MaSituationTask(getActivity(), login_id).execute();
        return view;
    }

    View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // One listener serves all four views, so the branch is chosen by view id; an id not
            // listed here does nothing.
            switch (v.getId()) {

            case R.id.ll_masituation_list_one:

                // The dialog receives the target text view, which is how the chosen status reaches
                // tvMasituationListOne and, from there, the save request below.
                Utils.DialogListSimple(getActivity(), "Status", getResources().getStringArray(R.array.actualiser_situation_list_status_keys), tvMasituationListOne, getResources().getString(R.string.tag_situation),null);

                break;

            case R.id.ll_masituation_list_two:

                Utils.DialogListSimple(getActivity(), "Annulation", getResources().getStringArray(R.array.actualiser_situation_list_annulation_keys), tvMasituationListTwo, getResources().getString(R.string.tag_situation),null);

                break;

            case R.id.masituation_edit_btn:

                Utils.RedirectSiteDialog(getActivity(), getResources().getString(R.string.tag_situation), getResources().getString(R.string.masituation_edit_text), getResources().getString(R.string.inscription_siteweb_text),
                        getResources().getString(R.string.inscription_annuler_text), "");

                break;
            case R.id.bMaSituation_actualiser :
                // When the second row is hidden, its text is not sent and an empty string goes in
                // its place; otherwise both chosen texts are sent.
                if (llMasituationListTwo.getVisibility()==View.GONE)
                {
                    new RegisterMaSituationTask(getActivity(), login_id, tvMasituationListOne.getText().toString(), "").execute();

                    // The reload is started right after the save task is started, without waiting
                    // for the save task's result.
                    refresh();
                }
                else
                {
                    new RegisterMaSituationTask(getActivity(), login_id, tvMasituationListOne.getText().toString(), tvMasituationListTwo.getText().toString()).execute();
                    refresh();
                }

                break;
            }

        }
    };

    /**
     * Starts a new MaSituationTask with the same login id that onCreateView read.
     */
    void refresh()
    {
        new MaSituationTask(getActivity(), login_id).execute();
    }
}
