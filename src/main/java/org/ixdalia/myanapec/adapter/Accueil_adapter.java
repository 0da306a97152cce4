/*
 * Binds a list of job offers to rows showing title, place and date, and starts DetailOffreTask for
 * an offer's id when its row is clicked. Each time the last row is bound while paging is enabled,
 * loadMoreData starts a next-page task chosen by usedList, passing the last index held in pos. The
 * task it starts is kept in pageSuivante, so binding the last row again starts nothing until that
 * task has finished. setData swaps in a new list and refreshes the view, and
 * setLoadMoreDataEnabled switches paging on or off.
 */
package org.ixdalia.myanapec.adapter;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.model.DerniereOffresModel;
import org.ixdalia.myanapec.tasks.AlertesOffresTask;
import org.ixdalia.myanapec.tasks.DerniereOffresAccueilTask;
import org.ixdalia.myanapec.tasks.DetailOffreTask;
import org.ixdalia.myanapec.util.Tools;

public class Accueil_adapter extends BaseAdapter {

	private static final String TAG = "Accueil_adapter";
	FragmentActivity context;
	private LayoutInflater inflater;
	/**
	 * Index of the last row, written by reachedEndOfList just before loadMoreData hands it to the
	 * next-page task.
	 */
	int pos;
	ArrayList<DerniereOffresModel> listArray = new ArrayList<DerniereOffresModel>();
	/**
	 * Compared ignoring case: "alertes" and "accueil" each pick a next-page task, and any other
	 * value makes loadMoreData start nothing.
	 */
	String usedList = "";
	private boolean loadMoreDataEnabled = true;
	/** The next-page request started last; while it runs, binding the last row starts no other. */
	private AsyncTask<Void, Void, Void> pageSuivante;

	public Accueil_adapter(FragmentActivity context,
			ArrayList<DerniereOffresModel> listArray, String usedList) {
		this.context = context;
		this.listArray = listArray;
		this.usedList = usedList;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it show up after the
	 * next refresh.
	 */
	public void setData(ArrayList<DerniereOffresModel> data) {
		listArray = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listArray.size();
	}

	@Override
	public DerniereOffresModel getItem(int position) {
		return listArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final DerniereOffresModel offre = listArray.get(position);
		VHolder holder = null;

		if (convertView == null) {
			if (inflater == null)
				inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.offres_resultat, null);

			holder = new VHolder();
			holder.titre = (TextView) convertView.findViewById(R.id.tv_titre);
			holder.ville = (TextView) convertView.findViewById(R.id.tv_ville);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);

		} else {
			holder = (VHolder) convertView.getTag();
		}

		holder.titre.setText(offre.optIntitule_poste());
		holder.ville.setText(offre.optLieu_travail());
		holder.date.setText(offre.optDate_offre());

			// The listener is set again on every bind, so a recycled row opens the offer it now
			// shows rather than the one it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new DetailOffreTask(context, offre.optId()).execute();
				}
			});

		// Fetch the next page once the last row is displayed
		if (loadMoreDataEnabled && reachedEndOfList(position)
				&& (pageSuivante == null || pageSuivante.getStatus() == AsyncTask.Status.FINISHED)) {
			// This runs again whenever the last row is bound again once the page asked for has
			// come, for example after scrolling back. The stored "next" (or "nextAlerte") value
			// stops it after the last page.
			loadMoreData();
		}

		return convertView;
	}

	/**
	 * True only when position is the last index, for example position 19 in a 20-item list, which
	 * also sets pos to 19. An empty list gives false, so nothing is fetched.
	 */
	private boolean reachedEndOfList(int position) {

		boolean result = false;
		if (getCount() > 0
				&& position <= getCount() - 1
				&& position == getCount()
						- 1) {
			pos = this.getCount() - 1;
			result = true;

		}
		return result;
	}

	/**
	 * The key is "nextAlerte" for alerts and "next" otherwise. The default "" counts as "more
	 * pages", so a missing value still lets the request start.
	 */
	private void loadMoreData() {

			// "#" marks that there is no further page
			if (!"#".equalsIgnoreCase(Tools
					.readByApp(
							context,
							usedList.equalsIgnoreCase("alertes") ? "nextAlerte" : "next", ""))) {


				if (usedList.equalsIgnoreCase("alertes")) {

					AlertesOffresTask taskAlertes = new AlertesOffresTask(context,
							"alertes", true, pos);
					pageSuivante = taskAlertes.execute();

				} else  if (usedList.equalsIgnoreCase("accueil")) {


					DerniereOffresAccueilTask taskAccueil = new DerniereOffresAccueilTask(
							context, "accueil", true,
							pos);

					pageSuivante = taskAccueil.execute();
				}
			}
	}

	/**
	 * With false, binding the last row no longer starts a request, whatever the stored marker
	 * says.
	 */
	public void setLoadMoreDataEnabled(boolean enabled) {

		loadMoreDataEnabled = enabled;

	}

	private static class VHolder {
		public TextView titre;
		public TextView ville;
		public TextView date;

	}

}
