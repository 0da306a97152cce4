/*
 * Rebuilds the stored town list off the UI thread. It calls Ville.truncate(), creates one Ville
 * per name in Lists.villes_list in array order, then saves each one.
 */
package org.ixdalia.myanapec.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.ixdalia.myanapec.model.Ville;
import org.ixdalia.myanapec.util.Lists;

public class VillesTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Attributes
	 */
	Activity context;
	ArrayList<Ville> villesArray = new ArrayList<Ville>() ;			

	/**
	 * Constructor
	 *
	 * @param context
	 */
	public VillesTask(Activity context){
		this.context = context ;
		
	}

	@Override
	protected void onPreExecute() {	

		super.onPreExecute();
	}
	@Override
	protected Void doInBackground(Void... params) {
		
		Ville.truncate();
		for(int i=0;i<Lists.villes_list.length;i++){
			Ville villeObj = new Ville();
			villeObj.setVille(Lists.villes_list[i]);
			villesArray.add(villeObj);
		}

		// Saving runs as a second pass over villesArray, after truncate and after every object has
		// been built.
		for(Ville ville : villesArray) {
			ville.save();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
	}	

}
