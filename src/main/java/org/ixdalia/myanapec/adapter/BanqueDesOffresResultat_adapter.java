/*
 * Shows offer search results in a list and pages through them on demand. getView fills a recycled
 * row with an offer's title, place and date, and sets a click that starts DetailOffreTask with
 * that offer's id. When the last loaded row is bound, reachedEndOfList records its index in pos,
 * and loadMoreData may start BanqueDesOffresRechercheTask with that index. The task is kept in
 * pageSuivante so no second request starts while it runs. addData appends further offers and
 * refreshes the list, while setData replaces the whole list.
 */
package org.ixdalia.myanapec.adapter;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.model.BanqueDesOffresResultatModel;
import org.ixdalia.myanapec.tasks.BanqueDesOffresRechercheTask;
import org.ixdalia.myanapec.tasks.DetailOffreTask;
import org.ixdalia.myanapec.util.Tools;

public class BanqueDesOffresResultat_adapter extends BaseAdapter {
    
	private final static String TAG = "BanqueDesOffresResultat_adapter";
    
	/**
	 * Holds the three text views found once when a row is inflated; it is stored as the row's tag
	 * so a reused row skips the lookups.
	 */
	private static class VHolder {
        /** Text view */
        public TextView titre;
        public TextView ville;
        public TextView date;
    }
    
	private  LayoutInflater inflater;
    /**
     * The rows shown, in order. The constructor and setData keep the caller's list itself, so
     * addData also grows that caller-held list.
     */
    ArrayList<BanqueDesOffresResultatModel> listArray = new ArrayList<BanqueDesOffresResultatModel>();
    FragmentActivity activity;
    /**
     * Index of the last row, set by reachedEndOfList and handed to the next-page task; with 20
     * offers it becomes 19.
     */
    private int pos;
    /** The next-page request started last; while it runs, binding the last row starts no other. */
    private AsyncTask<Void, Void, Void> pageSuivante;

    public BanqueDesOffresResultat_adapter(FragmentActivity activity,
			ArrayList<BanqueDesOffresResultatModel> listArray) {
		super();
		this.activity = activity;
		this.listArray = listArray;
	}

	// Set new data
    public void setData(ArrayList<BanqueDesOffresResultatModel> data){
        this.listArray = data;
        this.notifyDataSetChanged();
    }
    
    public ArrayList<BanqueDesOffresResultatModel> getData() {
    	return listArray;
    }
    
    @Override
    public int getCount() {
        return this.listArray.size();
    }

    @Override
    public BanqueDesOffresResultatModel getItem(int i) {
        return this.listArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	final BanqueDesOffresResultatModel offre = this.listArray.get(position);
        VHolder holder;
        // Only if its null inflate the layout, if it is not null we make use of it 
        if (convertView == null) {
            if (this.inflater == null)
            	this.inflater = LayoutInflater.from(parent.getContext());
            convertView = this.inflater.inflate(R.layout.offres_resultat, null);
            holder = new VHolder();
            holder.titre = (TextView) convertView.findViewById(R.id.tv_titre);
            holder.ville = (TextView) convertView.findViewById(R.id.tv_ville);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } 
        else {
            holder = (VHolder) convertView.getTag();
        }
        holder.titre.setText(offre.optIntitule_poste());
        holder.ville.setText(offre.optLieu_travail());
        holder.date.setText(offre.optDate_offre());
        Log.d(TAG, "offre.optId() :: " + offre.optId().toString());
        // A new listener is set on every bind and replaces the one a reused view had, so a click
        // opens the offer now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new DetailOffreTask(activity, offre.optId()).execute();
			}
		});
        // Rows are bound only as they come on screen, so this runs once the last loaded offer is
        // displayed, and not again until its page has come.
        if(reachedEndOfList(position) && (pageSuivante == null || pageSuivante.getStatus() == AsyncTask.Status.FINISHED)){
        	loadMoreData();
        }
        return convertView;
    }
    
    /**
     * True only when position is the last index; the first test is implied by the second. With 20
     * offers, position 19 gives true and sets pos to 19, position 18 gives false, and an empty
     * list gives false.
     */
    private boolean reachedEndOfList(int position) {

    	boolean result = false ;
    	if(this.getCount() > 0) {
    		if (position <= this.getCount() - 1 && position == this.getCount() - 1) {
    			pos = this.getCount() - 1 ;
    			result = true ;
    		}
    	}
		return result;
	}
    
	private void loadMoreData() {

		// Paging stops when the stored "next" value is "#", ignoring case; any other value starts
		// a request.
		if (!"#".equalsIgnoreCase(Tools.readByApp(activity, "next", ""))) {			
			// The task is kept so getView can tell from its status whether a request is still
			// pending or running.
			pageSuivante = new BanqueDesOffresRechercheTask(activity, true, pos).execute();
		} 
		return;
	}
	
	public void addData(ArrayList<BanqueDesOffresResultatModel> offresArray){
  
		// A null list is replaced by an empty one before appending.
		if (this.listArray == null)
			this.listArray = new ArrayList<BanqueDesOffresResultatModel>();
        	this.listArray.addAll(offresArray);
        // Refreshing rebinds the rows, so once the new last row shows, getView can ask for the
        // following page.
        this.notifyDataSetChanged();
    }       
}
