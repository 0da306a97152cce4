/*
 * Creates or edits a job alert. onCreate reads the mode and the optional alert from the intent
 * extras and shows a progress dialog while AlertesEmploiMetiersTask runs. Its callback fills the
 * spinners; when an alert was passed, it also runs AlertesModificationAffichTask before dismissing
 * the dialog. The save button checks the title, the frequency and at least one criterion, turns
 * the spinner labels into ids through the model lookups, and then runs AlertesEditTask or
 * AlertesCreateTask. The activity closes only when that task reports success.
 */
package org.ixdalia.myanapec.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.NothingSelectedSpinnerAdapter;
import org.ixdalia.myanapec.model.Alerte;
import org.ixdalia.myanapec.model.AlerteEmploiMetiersModel;
import org.ixdalia.myanapec.model.AlerteTypeContrat;
import org.ixdalia.myanapec.model.AlerteVilleModel;
import org.ixdalia.myanapec.tasks.AlertesCreateTask;
import org.ixdalia.myanapec.tasks.AlertesEditTask;
import org.ixdalia.myanapec.tasks.AlertesEmploiMetiersTask;
import org.ixdalia.myanapec.tasks.AlertesModificationAffichTask;
import org.ixdalia.myanapec.tasks.CompletionTask;

public class UpdateAlerteFragmentActivity extends FragmentActivity {
    protected static final String TAG = UpdateAlerteFragmentActivity.class.getSimpleName();
    /**
     * Compared without case against "edit": a match selects edit mode and any other value selects
     * create mode. A missing extra leaves this null, and the check in onCreate would then throw.
     */
    String tagScreen;
    /**
     * Read from the "alertes" extra and may be null. In edit mode a null alert makes the save
     * button do nothing.
     */
    Alerte alerte;
    TextView alerteUpdateTitle;
    EditText etNewAlerteMotCle;
    EditText etNewAlerteTitre;
    Spinner btnUpdateAlerteFrequence, btnUpdateAlerteTypeContrat, btnUpdateAlerteEmploiMetier, btnUpdateAlerteLieuTravail;
    Button bNewAlerteEnregistrer;
    ImageButton updateAlerteBackBtn;
    String frequence = "Chaque semaine";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_alert);
        // Both extras come from the same bundle, so getExtras() must not be null here.
        tagScreen = getIntent().getExtras().getString("tag_screen");
        alerte = (Alerte) getIntent().getExtras().get("alertes");
        alerteUpdateTitle = (TextView) findViewById(R.id.alerte_update_title);
        etNewAlerteMotCle = (EditText) findViewById(R.id.et_newAlerte_motCle);
        etNewAlerteTitre = (EditText) findViewById(R.id.et_newAlerte_titre);
        btnUpdateAlerteFrequence = (Spinner) findViewById(R.id.btn_update_alerte_frequence);
        btnUpdateAlerteTypeContrat = (Spinner) findViewById(R.id.btn_update_alerte_type_contrat);
        btnUpdateAlerteEmploiMetier = (Spinner) findViewById(R.id.btn_update_alerte_emploi_metier);
        btnUpdateAlerteLieuTravail = (Spinner) findViewById(R.id.btn_update_alerte_lieu_travail);
        bNewAlerteEnregistrer = (Button) findViewById(R.id.b_newAlerte_enregistrer);
        updateAlerteBackBtn = (ImageButton) findViewById(R.id.update_alerte_back_btn);

        if (tagScreen.equalsIgnoreCase("edit")) {
            alerteUpdateTitle.setText("Modifier");
        } else {
            alerteUpdateTitle.setText("Ajouter");
        }

        // The dialog stays up until every loading step has finished: one task when no alert was
        // given, two when one was.
        final ProgressDialog progress = ProgressDialog.show(this, getResources().getString(R.string.patienter), getResources().getString(R.string.chargement));
        new AlertesEmploiMetiersTask(UpdateAlerteFragmentActivity.this, new CompletionTask.Callback() {
            public void onCompletion(boolean success) {

                // Runs whatever the success flag is. The job spinner is built from
                // AlerteEmploiMetiersModel.getAll(), so it lists whatever jobs are stored when the
                // first task completes.
                initSpinners();
                if (alerte != null) {
                    // The second task starts only after the jobs are loaded and the spinners are
                    // filled. Its callback dismisses the dialog even on failure.
                    new AlertesModificationAffichTask(UpdateAlerteFragmentActivity.this, alerte.optId(), new CompletionTask.Callback() {
                        public void onCompletion(boolean success) {
                            progress.dismiss();
                        }
                    }).execute();
                } else {
                    progress.dismiss();
                }
            }
        }).execute();

        // One listener serves both buttons and tells them apart by view id.
        bNewAlerteEnregistrer.setOnClickListener(onClickListener);
        updateAlerteBackBtn.setOnClickListener(onClickListener);
    }

    /**
     * The ids live on the listener; each save clears them before looking up the current choices.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        String idCity;
        String idJob;
        String idContrat;

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.update_alerte_back_btn:
                    finish();
                    break;

                case R.id.b_newAlerte_enregistrer:

                    // Edit mode needs both the tag and a non-null alert. With a null alert no task
                    // runs and no toast is shown.
                    if (tagScreen.equalsIgnoreCase("edit")) {
                        if (alerte != null) {
                            // Needs a trimmed title of at least 3 characters, a frequency label
                            // longer than 2, and at least one of job, city, contract or keyword
                            // longer than 2. For example, title "Dev" with only keyword "java"
                            // passes, while title "IT" fails and shows the toast.
                            if (etNewAlerteTitre.getText().toString().trim().length() > 2 && getSpinnerValueLength(btnUpdateAlerteFrequence) > 2 && (getSpinnerValueLength(btnUpdateAlerteEmploiMetier) > 2 || getSpinnerValueLength(btnUpdateAlerteLieuTravail) > 2 || getSpinnerValueLength(btnUpdateAlerteTypeContrat) > 2 || etNewAlerteMotCle.getText().toString().trim().length() > 2)) {

                                // Only the last match is kept. With no match, the id stays null.
                                idJob = idCity = idContrat = null;
                                // Each lookup gets the label as shown in the spinner, which was
                                // upper-cased with the French locale, not the raw resource text.
                                for (AlerteEmploiMetiersModel job : AlerteEmploiMetiersModel.getIdByJob((String) btnUpdateAlerteEmploiMetier.getSelectedItem())) {
                                    idJob = "" + job.getID();
                                }
                                for (AlerteVilleModel ville : AlerteVilleModel.getIdByCity((String) btnUpdateAlerteLieuTravail.getSelectedItem())) {
                                    idCity = "" + ville.optID();
                                }
                                for (AlerteTypeContrat contrat : AlerteTypeContrat.getIdByContrat((String) btnUpdateAlerteTypeContrat.getSelectedItem())) {
                                    idContrat = "" + contrat.getID();
                                }

                                // The title and keyword go out untrimmed, and the frequency goes
                                // out as its displayed upper-cased label. On failure the screen
                                // stays open with its input kept.
                                new AlertesEditTask(UpdateAlerteFragmentActivity.this, alerte.optId(), etNewAlerteTitre.getText().toString(), (String) btnUpdateAlerteFrequence.getSelectedItem(), idJob, etNewAlerteMotCle.getText().toString(), idContrat, idCity, new CompletionTask.Callback() {
                                    public void onCompletion(boolean success) {
                                        if (success) {
                                            finish();
                                        }
                                    }
                                }).execute();
                            } else {
                                Toast.makeText(getBaseContext(), "Veuillez remplir le titre, la frequence et au moins un critére", Toast.LENGTH_LONG).show();

                            }
                        }
                    } else {
                        // Create mode uses the same rule as edit mode: a title, a frequency and at
                        // least one criterion.
                        if (etNewAlerteTitre.getText().toString().trim().length() > 2 && getSpinnerValueLength(btnUpdateAlerteFrequence) > 2 && (getSpinnerValueLength(btnUpdateAlerteEmploiMetier) > 2 || getSpinnerValueLength(btnUpdateAlerteLieuTravail) > 2 || getSpinnerValueLength(btnUpdateAlerteTypeContrat) > 2 || etNewAlerteMotCle.getText().toString().trim().length() > 2)) {

                            // Without this reset, a criterion cleared after an earlier failed save
                            // would still send its old id.
                            idJob = idCity = idContrat = null;
                            for (AlerteEmploiMetiersModel job : AlerteEmploiMetiersModel.getIdByJob((String) btnUpdateAlerteEmploiMetier.getSelectedItem())) {
                                idJob = "" + job.getID();
                            }
                            for (AlerteVilleModel ville : AlerteVilleModel.getIdByCity((String) btnUpdateAlerteLieuTravail.getSelectedItem())) {
                                idCity = "" + ville.optID();
                            }
                            for (AlerteTypeContrat contrat : AlerteTypeContrat.getIdByContrat((String) btnUpdateAlerteTypeContrat.getSelectedItem())) {
                                idContrat = "" + contrat.getID();
                            }

                            // Takes the same arguments as the edit task except the alert id.
                            new AlertesCreateTask(UpdateAlerteFragmentActivity.this, etNewAlerteTitre.getText().toString(), (String) btnUpdateAlerteFrequence.getSelectedItem(), idJob, etNewAlerteMotCle.getText().toString(), idContrat, idCity, new CompletionTask.Callback() {
                                public void onCompletion(boolean success) {
                                    if (success) {
                                        finish();
                                    }
                                }
                            }).execute();
                        } else {
                            Toast.makeText(getBaseContext(), "Veuillez remplir le titre, la frequence et au moins un critére", Toast.LENGTH_LONG).show();

                        }


                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Gives the trimmed length of the selected label, and 0 when the selection is null or empty.
     * For example, "  CDI " gives 3.
     */
    private int getSpinnerValueLength(Spinner spinner) {
        return (TextUtils.isEmpty((String) spinner.getSelectedItem()) ? 0 : ((String) spinner.getSelectedItem()).trim().length());
    }

    /**
     * Items are upper-cased with the French locale, so "Paris" becomes "PARIS". The adapter is
     * wrapped so the given placeholder layout can stand in for a choice. The selection listener
     * only logs.
     */
    public void fillSpinnerWithPlaceholder(final FragmentActivity context, String[] lists, Spinner spinner, int nothingSelected) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.filter_spinner_selection, android.R.id.text1);
        for (String item : lists) {
            adapter.add(item.toUpperCase(Locale.FRENCH));
        }
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // Uses clear_filter_spinner_item as the wrapper's extra layout, next to the placeholder
        // layout passed in as nothingSelected.
        spinner.setAdapter(new NothingSelectedSpinnerAdapter(
                adapter,nothingSelected,
                R.layout.clear_filter_spinner_item, context));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "Selected Item :" + parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Sets the plain adapter directly, with no placeholder. A Spinner then selects position 0, so
     * a non-empty list always has a value selected.
     */
    public void fillSpinner(final FragmentActivity context, String[] lists, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.filter_spinner_selection, android.R.id.text1);
        for (String item : lists) {
            adapter.add(item.toUpperCase(Locale.FRENCH));
        }
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Because there is no wrapper here, the first entry of the list is the default choice.
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "Selected Item :" + parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }


    /**
     * Only the frequency spinner has no placeholder, so the frequency check passes as soon as its
     * array holds a label of at least 3 characters. The contract, city and job spinners start on
     * their placeholders.
     */
    private void initSpinners() {
        fillSpinner(this, getResources().getStringArray(R.array.alerte_frequence), btnUpdateAlerteFrequence);
        fillSpinnerWithPlaceholder(this, getResources().getStringArray(R.array.alerte_type_contrat), btnUpdateAlerteTypeContrat, R.layout.contrat_spinner_placeholder);
        fillSpinnerWithPlaceholder(this, getResources().getStringArray(R.array.alerte_lieu_travail), btnUpdateAlerteLieuTravail, R.layout.travail_spinner_placeholder);



        // Builds the names from the jobs stored when the loading task completed. Every name must
        // be non-null, or Arrays.sort throws.
        ArrayList<AlerteEmploiMetiersModel> jobs = AlerteEmploiMetiersModel.getAll();
        String jobNames[] = new String[jobs.size()];
        for (int i = 0; i < jobs.size(); i++) {
            jobNames[i] = jobs.get(i).getEMPLOI_METIER();
        }
        // sort
        Arrays.sort(jobNames);
        // The sort runs on the names before they are upper-cased, in case-sensitive code-point
        // order. For example, "Zoo" sorts before "abc" even though both show in capitals.
        fillSpinnerWithPlaceholder(this, jobNames, btnUpdateAlerteEmploiMetier, R.layout.metier_spinner_placeholder);


    }
}
