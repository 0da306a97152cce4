/*
 * Shows the details of one job offer held in a DetailOffreModel, hiding each field, label and
 * block whose value is empty, and lets the user keep or un-keep the offer, apply to it, or share
 * it. The model, offer id and kept flag come in through the constructor and are written to and
 * read back from the saved-instance Bundle, so onCreate restores them before onCreateView reads
 * them. onCreateView looks up the views in InitView, fills them in SettingViews, then wires the
 * footer. The keep checkbox runs ConserverOffreTask or SupprimerConservOffreTask and flips itself
 * back when the task reports failure. Apply and keep both need a stored "login_id"; without one, a
 * dialog stores the offer id under offreLoginKey and offers to open AuthentificationActivity.
 */
package org.ixdalia.myanapec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.activity.AuthentificationActivity;
import org.ixdalia.myanapec.model.DetailOffreModel;
import org.ixdalia.myanapec.tasks.CompletionTask;
import org.ixdalia.myanapec.tasks.ConserverOffreTask;
import org.ixdalia.myanapec.tasks.SupprimerConservOffreTask;
import org.ixdalia.myanapec.util.Tools;
import org.ixdalia.myanapec.util.URLS;
import org.ixdalia.myanapec.util.Utils;

public class DetailOffreFragment extends LeafFragment {

	/**
	 * Log tag; the three keys below name the Bundle entries that carry the fragment's state across
	 * recreation.
	 */
	private static final String TAG = "DetailOffreFragment";
	private static final String DETAIL_OFFRE_KEY = "DETAIL_OFFRE_KEY";
	private static final String REF_OFFRE_KEY = "REF_OFFRE_KEY";
	private static final String SAVED_KEY = "SAVED_KEY";

	TextView tvTitre;
	TextView tvEntreprise;
	TextView tvSpecialite;
	TextView tvActiviteEntreprise;

	TextView tvDateDebut;
	TextView tvTypeContrat;
	TextView tvVille;
	TextView tvSalaire;
	TextView tvCaracteristiquesPoste;

	TextView tvDiplome;
	TextView tvExperiencePro;
	TextView tvPermiConduire;
	TextView tvEmploiMetier;
	TextView tvLangue;
	TextView tvCompetncesSpecifique;

	TextView tvDescriptionProfil;

	LinearLayout llEntrepriseBloc;
	LinearLayout llDescriptifOffreBloc;
	LinearLayout llExperienceBloc;
	LinearLayout llProfilBloc;

	private TextView mDegreeLabel, mProfExperienceLabel, mDrivingLicenseLabel,
			mJobTypeLabel, mLanguagesLabel, mSpecificSkillsLabel;
	private View detailOffreHSep1V, detailOffreHSep2V;
	private TextView mDegreeDiv, mProfExperienceDiv, mDrivingLicenseDiv,
			mJobTypeDiv, mLanguagesDiv;
	CheckBox cbFooterConserver;
	RelativeLayout rlFooterPostuler, rlFooterPartager;

	/**
	 * Offer being shown, its id and whether it is already kept; set by the constructor or restored
	 * in onCreate, and read by every later step.
	 */
	DetailOffreModel detailOffre;
	String id_offre;
	boolean isConserved;
    /**
     * Preference key under which the offer id is stored before the user is sent to log in.
     */
    String offreLoginKey="id_offre_key";


	private String SEPARATOR_TAG; //for hiding the trailing separator of the Experience bloc


	/**
	 * Empty constructor for recreation by the framework; the fields are then filled only from the
	 * saved Bundle in onCreate.
	 */
	public DetailOffreFragment() {
	}

	/**
	 * The values are kept in plain fields, not in the arguments Bundle, so onSaveInstanceState is
	 * what carries them across recreation.
	 */
	public DetailOffreFragment( DetailOffreModel detailOffre, String id_offre, boolean isConserved) {
		this.detailOffre = detailOffre;
		this.id_offre = id_offre;
		this.isConserved = isConserved;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// putParcelable needs DetailOffreModel to be Parcelable; onCreate reads all three values
		// back under the same keys.
		savedInstanceState.putParcelable(DETAIL_OFFRE_KEY, detailOffre);
		savedInstanceState.putString(REF_OFFRE_KEY, id_offre);
		savedInstanceState.putBoolean(SAVED_KEY, isConserved);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Resolved here because getResources needs an attached fragment; SettingViews compares
		// child tags with this string.
		SEPARATOR_TAG = getResources().getString(R.string.separator_tag);

		// On first creation there is no Bundle and the constructor values stay in place.
		if (savedInstanceState != null) {

			detailOffre = savedInstanceState.getParcelable(DETAIL_OFFRE_KEY);
			id_offre = savedInstanceState.getString(REF_OFFRE_KEY);
			isConserved = savedInstanceState.getBoolean(SAVED_KEY);
		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.offre_detail, container, false);

		// InitView must run first: SettingViews and the listener code below use the fields it
		// assigns.
		InitView(v);

		SettingViews();

		rlFooterPostuler.setOnClickListener(onClickListener);
		rlFooterPartager.setOnClickListener(onClickListener);

		// A CheckBox toggles itself before this runs, so isChecked already holds the state the
		// user asked for.
		cbFooterConserver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty default means no user is logged in.
				final String login_id = Tools.readByApp(getActivity(), "login_id", "");

				if (!isNotEmpty(login_id)) {

					final AlertDialog.Builder authenticationDialogBuilder = new AlertDialog.Builder(getActivity());
					// The offer id is stored as soon as the dialog is built, before the user picks
					// either button.
					Tools.saveByApp(getActivity(),offreLoginKey,id_offre);
					Log.d(TAG,"++++: "+id_offre);
					authenticationDialogBuilder
							.setMessage("Veuillez vous connecter d'abord")
							.setPositiveButton("Se connecter", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									Intent myIntent = new Intent(getActivity(), AuthentificationActivity.class);
									Tools.saveByApp(getActivity(),offreLoginKey,id_offre);
									Log.d(TAG,"++++: "+id_offre);
									startActivity(myIntent);

									// The hosting activity is closed once the login screen has
									// been started.
									getActivity().finish();
                                }
							})
							.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									// The user did not log in, so the toggle the click made is
									// undone and the box shows its earlier state.
									cbFooterConserver.setChecked(!cbFooterConserver.isChecked());
								}
							})
							// Back or a touch outside closes it like "Fermer", undoing the toggle.
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									cbFooterConserver.setChecked(!cbFooterConserver.isChecked());
								}
							})
							.show();

				}else if(cbFooterConserver.isChecked()){
					// Checked now means the user wants to keep the offer; this task gets both the
					// offer id and the login id.
					new ConserverOffreTask(getActivity(), id_offre,
								login_id, new CompletionTask.Callback() {
						@Override
						public void onCompletion(boolean success) {
							// Flipping the box back also fires the OnCheckedChangeListener
							// registered below, so the label follows the reverted state.
							if (!success) cbFooterConserver.setChecked(!cbFooterConserver.isChecked());
						}
					}).execute();
				} else {
					// Unchecked means removal; this task is given only the offer id, not the login
					// id.
					new SupprimerConservOffreTask(getActivity(), id_offre,
							new CompletionTask.Callback() {
						@Override
						public void onCompletion(boolean success) {
							if (!success) cbFooterConserver.setChecked(!cbFooterConserver.isChecked());
						}
					}).execute();
				}
			}
		});

		// The initial state is set before the OnCheckedChangeListener is registered, so the label
		// is set here directly rather than through it.
		if (isConserved) {
			cbFooterConserver.setChecked(true);
			tvSaveOffer.setText(R.string.detail_offre_retirer);
		} else {
			cbFooterConserver.setChecked(false);
			tvSaveOffer.setText(R.string.detail_offre_conserver);
		}

		// The label changes only for a logged-in user. Logged out: tapping checks the box, this
		// skips the label, then "Fermer" or cancel unchecks it, so the label never changes.
		cbFooterConserver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				String login_id = Tools.readByApp(getActivity(), "login_id", "");

				if (isNotEmpty(login_id)) {
					tvSaveOffer.setText(isChecked ? R.string.detail_offre_retirer : R.string.detail_offre_conserver);
				}
			}
		});

		// setTitle comes from the fragment's superclass chain.
		setTitle(R.string.detail_offre);
		return v;
	}

	/**
	 * Each lookup searches only the inflated view; the casts assume the layout's view types for
	 * these ids.
	 */
	void InitView(View v) {
		tvTitre = (TextView) v.findViewById(R.id.detail_offre_title);
		tvEntreprise = (TextView) v.findViewById(R.id.detail_offre_entreprise);
		tvSpecialite = (TextView) v.findViewById(R.id.detail_offre_specialite);
		tvActiviteEntreprise = (TextView) v
				.findViewById(R.id.detail_offre_activite_entreprise);

		tvDateDebut = (TextView) v.findViewById(R.id.detail_offre_date_debut);
		tvTypeContrat = (TextView) v
				.findViewById(R.id.detail_offre_type_contrat);
		tvVille = (TextView) v.findViewById(R.id.detail_offre_ville);
		tvSalaire = (TextView) v.findViewById(R.id.detail_offre_salaire);
		tvCaracteristiquesPoste = (TextView) v
				.findViewById(R.id.detail_offre_caracteristique_poste);

		tvDiplome = (TextView) v.findViewById(R.id.detail_offre_diplome);
		tvExperiencePro = (TextView) v
				.findViewById(R.id.detail_offre_experience_pro);
		tvPermiConduire = (TextView) v
				.findViewById(R.id.detail_offre_permi_conduire);
		tvEmploiMetier = (TextView) v
				.findViewById(R.id.detail_offre_emploi_metier);
		tvLangue = (TextView) v.findViewById(R.id.detail_offre_langue);
		tvCompetncesSpecifique = (TextView) v
				.findViewById(R.id.detail_offre_competence_specifique);

		tvDescriptionProfil = (TextView) v
				.findViewById(R.id.detail_offre_description_profil);

		mDegreeLabel = (TextView)v.findViewById(R.id.degree_label);
		mProfExperienceLabel = (TextView)v.findViewById(R.id.prof_experience_label);
		mDrivingLicenseLabel = (TextView)v.findViewById(R.id.driving_license_label);
		mJobTypeLabel = (TextView) v.findViewById(R.id.job_type_label);
		mLanguagesLabel = (TextView) v.findViewById(R.id.languages_label);
		mSpecificSkillsLabel = (TextView) v.findViewById(R.id.specific_skills_label);

		mDegreeDiv = (TextView)v.findViewById(R.id.degree_div);
		mProfExperienceDiv = (TextView)v.findViewById(R.id.prof_experience_div);
		mDrivingLicenseDiv = (TextView)v.findViewById(R.id.driving_license_div);
		mJobTypeDiv = (TextView) v.findViewById(R.id.job_type_div);
		mLanguagesDiv = (TextView) v.findViewById(R.id.languages_div);

		llEntrepriseBloc = (LinearLayout) v
				.findViewById(R.id.detail_offre_entreprise_bloc);
		llDescriptifOffreBloc = (LinearLayout) v
				.findViewById(R.id.detail_offre_descriptif_offre_bloc);
		llExperienceBloc = (LinearLayout) v
				.findViewById(R.id.detail_offre_experience_bloc);
		llProfilBloc = (LinearLayout) v.findViewById(R.id.detail_offre_profil_bloc);

		cbFooterConserver = (CheckBox) v.findViewById(R.id.ib_detail_offre_footer_conserver);
		rlFooterPostuler = (RelativeLayout) v
				.findViewById(R.id.rl_detail_offre_footer_postuler);

		rlFooterPartager = (RelativeLayout) v
				.findViewById(R.id.rl_detail_offre_footer_partager);

		// tvSaveOffer is declared at the bottom of the class; it is the label beside the keep
		// checkbox.
		tvSaveOffer = (TextView) v.findViewById(R.id.saveOfferLblV);
        detailOffreHSep1V = v.findViewById(R.id.detailOffreHSep1);
        detailOffreHSep2V = v.findViewById(R.id.detailOffreHSep2);

	}

	/**
	 * TextUtils.isEmpty is true for null or length zero, so a whitespace-only string counts as not
	 * empty; callers that must reject blanks trim first.
	 */
	private static boolean isNotEmpty(String field) {
		return !TextUtils.isEmpty(field);
		
	}

	/**
	 * For each block, if every field is empty the whole block is hidden; otherwise each empty
	 * field is hidden on its own, with its label and divider where it has them.
	 */
	void SettingViews() {
		
		// The null check comes first because trim on null would throw; a whitespace-only title is
		// hidden.
		if (detailOffre.optIntitule_poste() != null  && isNotEmpty(detailOffre.optIntitule_poste().trim())) {
			tvTitre.setText(detailOffre.optIntitule_poste());
		} else {
			tvTitre.setVisibility(View.GONE);

		}

		//-------------------- Titre Entreprise Bloc--------------

		if(!isNotEmpty(detailOffre.optRaison_sociale()) &&
				!isNotEmpty(detailOffre.optDescription_em()) &&
				!isNotEmpty(detailOffre.optSecteur_activite())){

			// The block-level test uses untrimmed values, so a block whose fields are only
			// whitespace stays visible while each of its rows below is hidden.
			llEntrepriseBloc.setVisibility(View.GONE);

		}else {
			// L'entreprise
			if (detailOffre.optRaison_sociale() != null  && isNotEmpty(detailOffre.optRaison_sociale().trim())) {
				tvEntreprise.setText(detailOffre.optRaison_sociale().trim());
			} else {
				tvEntreprise.setVisibility(View.GONE);
				// The first separator is hidden along with the company name.
				detailOffreHSep1V.setVisibility(View.GONE);
			}

			// Spécialité
			if(detailOffre.optDescription_em() != null  && isNotEmpty(detailOffre.optDescription_em().trim())){
				tvSpecialite.setText(detailOffre.optDescription_em().trim());
			}else{
				tvSpecialite.setVisibility(View.GONE);
				// The second separator is hidden along with the specialty.
				detailOffreHSep2V.setVisibility(View.GONE);
			}

			// Activité
			if (detailOffre.optSecteur_activite() != null  && isNotEmpty(detailOffre.optSecteur_activite().trim())) {
				tvActiviteEntreprise.setText(detailOffre.optSecteur_activite().trim());
			} else {
				tvActiviteEntreprise.setVisibility(View.GONE);
			}

		}

		//-------------------- Titre Descriptif de l'offre Bloc--------------

		if(!isNotEmpty(detailOffre.optDate_debut()) &&
				!isNotEmpty(detailOffre.optLibelle_type_contrat()) &&
				!isNotEmpty(detailOffre.optVille()) &&
				!isNotEmpty(detailOffre.optSalaire()) &&
				!isNotEmpty(detailOffre.optCaracteristiques_poste())){

			llDescriptifOffreBloc.setVisibility(View.GONE);

		}else {

			// La date de début
			if (isNotEmpty(detailOffre.optDate_debut())) {
				// These four fields are tested and shown untrimmed, unlike the characteristics
				// field below.
				tvDateDebut.setText(detailOffre.optDate_debut());
			} else {
				tvDateDebut.setVisibility(View.GONE);

			}

			// Le type contrat
			if (isNotEmpty(detailOffre.optLibelle_type_contrat())) {
				tvTypeContrat.setText(detailOffre.optLibelle_type_contrat());
			} else {
				tvTypeContrat.setVisibility(View.GONE);

			}

			// La ville
			if (isNotEmpty(detailOffre.optVille())) {
				tvVille.setText(detailOffre.optVille());
			} else {
				tvVille.setVisibility(View.GONE);

			}

			// Le salaire
			if (isNotEmpty(detailOffre.optSalaire())) {
				tvSalaire.setText(detailOffre.optSalaire());
			} else {
				tvSalaire.setVisibility(View.GONE);

			}

			// Caracteristique du Poste
			if (detailOffre.optCaracteristiques_poste() != null  && isNotEmpty(detailOffre.optCaracteristiques_poste().trim())) {
				tvCaracteristiquesPoste.setText(detailOffre
						.optCaracteristiques_poste());
			} else {
				tvCaracteristiquesPoste.setVisibility(View.GONE);

			}
		}
				//-------------------- Titre Experience bloc--------------

		if(!isNotEmpty(detailOffre.optDiplome()) &&
				!isNotEmpty(detailOffre.optLibelle()) &&
				!isNotEmpty(detailOffre.optType_permis()) &&
				!isNotEmpty(detailOffre.optEmploi_metier()) &&
				detailOffre.optLangue().isEmpty() &&
				!isNotEmpty(detailOffre.optCompetences_specifiques())){

			llExperienceBloc.setVisibility(View.GONE);

		}else{
			// Diplôme
			if (isNotEmpty(detailOffre.optDiplome())) {
				// The option, when present, is appended after a comma: diploma "Master" with
				// option "Finance" shows "Master,Finance".
				tvDiplome.setText(detailOffre.optDiplome()
						+(isNotEmpty(detailOffre.optLib_option())?","+detailOffre.optLib_option():""));

			} else {

				tvDiplome.setVisibility(View.GONE);
				// Label and divider are hidden together with the value so no empty row remains.
				mDegreeLabel.setVisibility(View.GONE);
				mDegreeDiv.setVisibility(View.GONE);
			}

			// Expérience pro
			if (detailOffre.optLibelle() != null  && isNotEmpty(detailOffre.optLibelle().trim())) {
				tvExperiencePro.setText(detailOffre.optLibelle());
			} else {
				tvExperiencePro.setVisibility(View.GONE);
				mProfExperienceLabel.setVisibility(View.GONE);
				mProfExperienceDiv.setVisibility(View.GONE);
			}

			// Permi conduire
			if (isNotEmpty(detailOffre.optType_permis())) {
				tvPermiConduire.setText(detailOffre.optType_permis());
			} else {
				tvPermiConduire.setVisibility(View.GONE);
				mDrivingLicenseLabel.setVisibility(View.GONE);
				mDrivingLicenseDiv.setVisibility(View.GONE);
			}

			// Emploi
			if (isNotEmpty(detailOffre.optEmploi_metier())) {
				tvEmploiMetier.setText(detailOffre.optEmploi_metier());
			} else {
				tvEmploiMetier.setVisibility(View.GONE);
				mJobTypeLabel.setVisibility(View.GONE);
				mJobTypeDiv.setVisibility(View.GONE);
			}

			// Langue
			List<String[]> langue = detailOffre.optLangue();
			if (langue != null  && !langue.isEmpty()) {

				tvLangue.setText(langListInString(langue));
			} else {
				tvLangue.setVisibility(View.GONE);
				mLanguagesLabel.setVisibility(View.GONE);
				mLanguagesDiv.setVisibility(View.GONE);
			}

			// Spec
			if (detailOffre.optCompetences_specifiques() != null  && isNotEmpty(detailOffre.optCompetences_specifiques().trim())) {
				tvCompetncesSpecifique.setText(detailOffre
						.optCompetences_specifiques());
			} else {
				tvCompetncesSpecifique.setVisibility(View.GONE);
				// This row has no divider to hide; any separator left trailing is handled by the
				// loop below.
				mSpecificSkillsLabel.setVisibility(View.GONE);
			}


			// Hiding rows can leave a separator as the last visible child. Walking backwards, the
			// loop stops at the first visible child and hides it only when its tag matches
			// SEPARATOR_TAG.
			int num = llExperienceBloc.getChildCount();
			for (int i = num - 1; i >= 0; i--) { //from the last item to the first one to get the last visible item
				View child = llExperienceBloc.getChildAt(i);

				if(child.getVisibility() == View.VISIBLE){

					Object tag = child.getTag();

					// Tags are compared by equals with the string resource, so the separators in
					// the layout carry that same string as their tag.
					if(tag != null && tag.equals(SEPARATOR_TAG)){

						child.setVisibility(View.GONE);
					}
					break;
				}
			}
		}

		//-------------------- Titre Profil bloc--------------

		//Description du profil

		if (detailOffre.optProfil_rechercher() != null  && isNotEmpty(detailOffre.optProfil_rechercher().trim())) {
			// The profile block has a single field, so the block is hidden along with it.
			tvDescriptionProfil.setText(detailOffre.optProfil_rechercher());
		}else {
			tvDescriptionProfil.setVisibility(View.GONE);
			llProfilBloc.setVisibility(View.GONE);
		}

	}

	/**
	 * Get "concatenation" of the list of languages 
	 * @param langues list of languages
	 * @return String
	 */
	String langListInString(List<String[]> langues) {
		// Each non-empty array gives one line, lng[0] plus ": level" when a second element exists
		// and is not the text "null" in any case; every line, the last included, ends with a
		// newline. Example: [["Anglais","Courant"],["Arabe","null"]] gives "Anglais:
		// Courant\nArabe\n"; an empty list gives "".
		String total = "";
		String ligne;
		int num = langues.size();
		String[] lng;
		for (int i=0; i < num; i++) {
			lng = langues.get(i);
			// Null or zero-length entries are skipped without adding a line.
			if (lng == null || lng.length == 0) continue;
			
			String level = null;
			if (lng.length > 1) level = lng[1];
			// The level is dropped when it is missing or when it holds the literal text "null".
			if (level != null && !level.equalsIgnoreCase("null"))
			 ligne = lng[0] + ": " + level;
			else ligne = lng[0]; 
			total = total + ligne + "\n";
		}
		return total;
	}

	/**
	 * Only delegates; LeafFragment.onResume shows the back button in the action bar.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * One listener serves both the apply and share footers and chooses by view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			switch (view.getId()) {
				case R.id.rl_detail_offre_footer_postuler:
					String login_id=Tools.readByApp(getActivity(), "login_id", "");

					// No checkbox is involved here, so "Fermer" only dismisses the dialog and
					// there is nothing to undo.
					if (!isNotEmpty(login_id)){

						new AlertDialog.Builder(getActivity())
								.setMessage("Veuillez vous connecter d'abord")
								.setPositiveButton("Se connecter", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										Intent myIntent = new Intent(getActivity(), AuthentificationActivity.class);
										Tools.saveByApp(getActivity(),offreLoginKey,id_offre);
										Log.d(TAG,"++++: "+id_offre);
										startActivity(myIntent);
										getActivity().finish();

									}
								})
								.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								})
								.show();

					}
					else {
						// When logged in, BanqueDesOffres_FragmentMain is opened with true and the
						// offer reference, and placed in the main content container.
						BanqueDesOffres_FragmentMain frag = new BanqueDesOffres_FragmentMain(
								true, detailOffre.optRef_offre());

						Utils.addFragment(getActivity(), frag,
								R.id.activity_main_content_fragment);
					}
					break;

				case R.id.rl_detail_offre_footer_partager:
					// Intent par défaut : celui qui présente toutes les
					// applications disponibles
					Intent sendIntent = new Intent();

					String ref = detailOffre.optRef_offre();

					sendIntent.setAction(Intent.ACTION_SEND);
					// The shared text holds the reference, the title, the characteristics and a
					// link built from URL_DETAIL_OFFRE_PAGE_WEB, the offer id and a ref_offer
					// parameter; with id "123" and ref "AB1" the link ends in "123&ref_offer=AB1".
					sendIntent.putExtra(Intent.EXTRA_TEXT, "Offre Ixdalia: " + ref + "\n"
							+ " - " + detailOffre.optIntitule_poste() + "\n"
							+ " - " + detailOffre.optCaracteristiques_poste()
							+ "\n" + URLS.URL_DETAIL_OFFRE_PAGE_WEB + id_offre
							+ "&ref_offer=" + ref);
					sendIntent.setType("text/plain");

					// A chooser asks the user to pick the receiving app each time.
					startActivity(Intent.createChooser(sendIntent, getResources().getText(
							R.string.detail_offre_partager_intent)));

					break;
				default:
					break;
			}
		}
	};
	/**
	 * Assigned in InitView and updated by the keep checkbox code in onCreateView.
	 */
	private TextView tvSaveOffer;
}
