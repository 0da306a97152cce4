/*
 * Lists saved alerts with a title, creation date and on/off toggle, and gives each row four
 * actions. The toggle starts ActivateDesactivAlerteTask with the new state. Delete opens a
 * confirmation dialog through Utils.RedirectSiteDialog with the alert id. A row click adds
 * AlertesResultatFragment to the main content area and saves "isAlerteResult" as "true". The edit
 * icon starts UpdateAlerteFragmentActivity with the alert and the "edit" screen tag after saving
 * "isAlerteResult" as "false". Per-position padding joins the rows into one block.
 */
package org.ixdalia.myanapec.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.activity.UpdateAlerteFragmentActivity;
import org.ixdalia.myanapec.fragment.AlertesResultatFragment;
import org.ixdalia.myanapec.model.Alerte;
import org.ixdalia.myanapec.tasks.ActivateDesactivAlerteTask;
import org.ixdalia.myanapec.util.Tools;
import org.ixdalia.myanapec.util.Utils;

public class Alertes_adapter extends BaseAdapter {

	FragmentActivity context;
	private LayoutInflater inflater;
	ArrayList<Alerte> alertesArray;
	/**
	 * The value -1 means not read yet. It is taken from the first bound row's bottom padding
	 * before that row's padding is changed.
	 */
	int mBottomPadding = -1;

	/**
	 * Constructor
	 *
	 * @param context
	 */
	public Alertes_adapter(FragmentActivity context,
						   ArrayList<Alerte> alertesArray) {
		this.context = context;
		this.alertesArray = alertesArray;
	}

	/**
	 * Keeps the caller's list itself. Every click handler looks up alertesArray at click time, so
	 * it acts on whatever list is current then.
	 */
	public void setData(ArrayList<Alerte> data) {
		alertesArray = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alertesArray.size();
	}

	@Override
	public Alerte getItem(int position) {
		return alertesArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VHolder holder = null;

		/*
		 * Si la vue n'existe pas, nous allons l'initialiser  partir de notre
		 * fichier xml
		 */
		if (convertView == null) {
			if (inflater == null)
				inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.alertes_adapter, null);

			holder = new VHolder();
			holder.pic_on_off = (ToggleButton) convertView
					.findViewById(R.id.iv_alartes_on_off);
			holder.label_title = (TextView) convertView
					.findViewById(R.id.tv_alartes_title);
			holder.label_date = (TextView) convertView
					.findViewById(R.id.tv_alartes_date);
			holder.alerteEdit = (ImageView) convertView
					.findViewById(R.id.iv_alartes_modify);
			holder.alerteDelete = (ImageView) convertView
					.findViewById(R.id.iv_alartes_delete);

			convertView.setTag(holder);

		} else {

			holder = (VHolder) convertView.getTag();
		}
		int size = alertesArray.size();
		// Text and toggle are set only for a position inside the list. Otherwise a recycled row
		// keeps the values it showed before.
		if (position < size) {
			holder.label_title.setText(alertesArray.get(position).optTitre());

			holder.label_date.setText(alertesArray.get(position)
					.optDate_creation());

			// Only the state "Activer", in any case, turns the toggle on, and every other value
			// turns it off.
			if (alertesArray.get(position).optEtat_alerte()
					.equalsIgnoreCase("Activer"))
				holder.pic_on_off.setChecked(true);
			else
				holder.pic_on_off.setChecked(false);
		}

		// A final copy lets the anonymous listener refer to this row's holder, since the holder
		// local is assigned twice above.
		final VHolder holder1 = holder;
		holder.pic_on_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The toggle has already flipped when onClick runs, so isChecked gives the state
				// the user just chose, and that state is what is sent.
				if (holder1.pic_on_off.isChecked()) {
					new ActivateDesactivAlerteTask(context, alertesArray.get(
							position).optId(), true).execute();
				} else {
					new ActivateDesactivAlerteTask(context, alertesArray.get(
							position).optId(), false).execute();

				}
			}
		});

		holder.alerteDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Utils.RedirectSiteDialog(
						context,
						context.getResources().getString(R.string.tag_alertes),
						context.getResources().getString(
								R.string.text_content_supprimer),
						context.getResources().getString(
								R.string.text_valider),
						context.getResources()
								.getString(R.string.text_annuler),
						alertesArray.get(position).optId());
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.overridePendingTransition(R.anim.slide_out_right,
						R.anim.slide_in_left);
				Utils.addFragment(
						context,
						new AlertesResultatFragment(alertesArray.get(position)
								.optId()), R.id.activity_main_content_fragment,
						true);
				// This flag and the one the edit icon saves share the key "isAlerteResult". The
				// last action taken decides its value.
				Tools.saveByApp(context, "isAlerteResult", "true");
			}
		});

		holder.alerteEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intentEditAlerte = new Intent(context,
						UpdateAlerteFragmentActivity.class);
				intentEditAlerte.putExtra("alertes", alertesArray.get(position));
				intentEditAlerte.putExtra("tag_screen", "edit");
				Tools.saveByApp(context, "isAlerteResult", "false");
				context.startActivity(intentEditAlerte);
			}
		});

		if (mBottomPadding < 0) {
			mBottomPadding = convertView.getPaddingBottom();
		}
		// Read from the view on each bind. No setPadding call here changes the left side, so it
		// stays the layout's value, and it is also used as the outer top and bottom gap.
		int paddingLeft = convertView.getPaddingLeft();
		// With 3 alerts, position 0 gets top gap paddingLeft and bottom mBottomPadding, position 1
		// gets no top gap and bottom mBottomPadding, and position 2 gets no top gap and bottom
		// paddingLeft. A lone alert gets paddingLeft on all four sides.
		if (size == 1) {
			convertView.setPadding(paddingLeft, paddingLeft, paddingLeft,
					paddingLeft);

		} else if (position == 0) {

			convertView.setPadding(paddingLeft, paddingLeft, paddingLeft,
					mBottomPadding);
		} else if (position == size - 1) {

			convertView.setPadding(paddingLeft, 0, paddingLeft, paddingLeft);
		} else {
			convertView.setPadding(paddingLeft, 0, paddingLeft, mBottomPadding);
		}

		return convertView;
	}

	private static class VHolder {
		public ToggleButton pic_on_off;
		public TextView label_title;
		public TextView label_date;
		public ImageView alerteEdit;
		public ImageView alerteDelete;

	}
}
