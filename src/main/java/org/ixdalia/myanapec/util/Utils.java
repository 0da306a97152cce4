/*
 * Static helpers for an Android app: a blocking HTTP POST that returns the body as text, two-pass
 * thumbnail decoding, fragment swaps through the support fragment manager, single-choice list
 * dialogs, custom confirmation dialogs, and phone, store and browser intents. The two list dialogs
 * keep their checked position in static fields and, in their click handlers, reach into static
 * views held by other fragments, so those fragments must already have set those views when a
 * choice is made. getThumbnail gets its decode sample size from getPowerOfTwoForSampleRatio. The
 * other helpers stand alone and need no call order.
 */
package org.ixdalia.myanapec.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.adapter.Agences_adapter;
import org.ixdalia.myanapec.fragment.Agences_fragment;
import org.ixdalia.myanapec.fragment.MaSituationFragment;
import org.ixdalia.myanapec.model.Agences;
import org.ixdalia.myanapec.model.Ville;
import org.ixdalia.myanapec.tasks.AgencesTask;
import org.ixdalia.myanapec.tasks.DeleteAlertesTask;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class Utils {
	private static final String TAG = "Utils";
	/**
	 * Checked position for DialogListSimple, recomputed on each call from the target view's text;
	 * -1 when that text is not in the list, which leaves no row checked.
	 */
	static int selectedItem = 0;
	/**
	 * Same role as selectedItem, but for the city dialog in DialogListAgencesCity.
	 */
	static int selectedItemAgences=0;

	
	/**
	 * Sends a bodiless POST and blocks until the whole response is read, so it must not run on the
	 * main thread. Network and read errors propagate to the caller.
	 */
	public static String getRequestPost(String url) throws Exception{
		
		System.out.println("==> Request : " + url);
		
		HttpPost httppost = new HttpPost(url);
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse responseStream = httpclient.execute(httppost);
		
		BufferedReader rd = new BufferedReader(new InputStreamReader(responseStream.getEntity().getContent()));
		String line;
		StringBuilder responseString = new StringBuilder();
		// readLine strips line terminators, so a multi-line response comes back as a single line
		// with the lines joined directly.
		while ((line = rd.readLine()) != null) {
			responseString.append(line);
		}
		
		System.out.println("==> Response Got");
		return responseString.toString();
		
	}
	
	/**
	 * True when at least one activity answers the bare action with the default category; data and
	 * extras play no part in the match.
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}
	
	public static Bitmap getThumbnail(Uri uri,ContentResolver contentResolver,int THUMBNAIL_SIZE) throws FileNotFoundException, IOException {
		// The stream is opened twice because the bounds-only decode consumes it; the second open
		// restarts from the beginning for the real decode.
		InputStream input = contentResolver.openInputStream(uri);

		// First pass only reads the image dimensions
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;//optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		// The decoder leaves -1 in the size fields when it cannot read the image, and the method
		// then returns null instead of a bitmap.
		if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
			return null;

		// Uses the longer side, so the thumbnail limit applies to whichever dimension is larger.
		int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

		// Both operands are ints, so the quotient is truncated before becoming a double: 1000 /
		// 300 gives 3.0, and images at or below the limit get 1.0. A THUMBNAIL_SIZE of zero with a
		// larger image throws ArithmeticException here.
		double ratio = (originalSize > THUMBNAIL_SIZE) ? (originalSize / THUMBNAIL_SIZE) : 1.0;

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// Continuing the example, a ratio of 3.0 yields a sample size of 2, so a 1000-pixel side
		// decodes to about 500 pixels.
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither = true;//optional
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		input = contentResolver.openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return bitmap;
	}

	/**
	 * Rounds the ratio down to a power of two: 5.0 floors to 5, and its highest set bit is 4; 1.0
	 * gives 1.
	 */
	private static int getPowerOfTwoForSampleRatio(double ratio) {
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		// A ratio below 1 floors to 0, whose highest bit is 0, so 1 is returned, meaning no
		// subsampling.
		if (k == 0) return 1;
		else return k;
	}
	
	
	// Tints the view's background blue while it is pressed
	public static void addStateListDrawable(View view) {
		// Views without a background get no listener, since the handler tints the background
		// drawable.
		if(view.getBackground() != null){
			
			view.setOnTouchListener(new View.OnTouchListener() {
				
                @Override
                public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
			            case MotionEvent.ACTION_DOWN:
					        Drawable background = v.getBackground();
					        background.setColorFilter(Color.BLUE,PorterDuff.Mode.SRC_ATOP);
			
					        v.invalidate();
					        break;
			            case MotionEvent.ACTION_UP:
					        v.getBackground().clearColorFilter();
					        v.invalidate();
					        break;
			            case MotionEvent.ACTION_CANCEL:
					        v.getBackground().clearColorFilter();
					        v.invalidate();
					        break;
				        case MotionEvent.ACTION_SCROLL:
					        v.getBackground().clearColorFilter();
					        v.invalidate();
					        break;
				        // Any movement clears the tint, so it only shows while the finger stays
				        // still.
				        case MotionEvent.ACTION_MOVE:
					        v.getBackground().clearColorFilter();
					        v.invalidate();
					        break;
			            }
			            // Returning false leaves the event unconsumed, so the view's own touch
			            // handling, such as clicks, still runs.
			            return false;

                }
            });
		}
	}
	
	
	/**
	 * Reads a boolean stored in the preferences file of the same name; it is false until some
	 * other code writes true there.
	 */
	public static boolean isAppRunning(Context context) {
		 SharedPreferences preferences = context.getSharedPreferences("resitrationId", Context.MODE_PRIVATE);
		 return preferences.getBoolean("resitrationId", false);
	}
	public static void addFragment(FragmentActivity activity,
			Fragment fragment, int id_content) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The four animations are enter, exit, pop-enter and pop-exit, so going back replays the
		// same slides.
		transaction.setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_right,R.anim.slide_in_left,R.anim.slide_out_right);
		transaction.replace(id_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	public static void addFragmentPop(FragmentActivity activity,
			Fragment fragment, int id_content,String pop) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_right,R.anim.slide_in_left,R.anim.slide_out_right);
		transaction.replace(id_content, fragment);
		// Naming the back-stack entry lets it be popped later by that name, along with every entry
		// above it.
		transaction.addToBackStack(pop);
		transaction.commit();
		
		System.out.println("-----------"+pop+"---------");
	}
	
	public static void addFragment(FragmentActivity activity,
			Fragment fragment, int id_content, boolean left) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();	
		if(left){
			// Only the exit animation differs between the two branches: the outgoing fragment
			// slides left instead of right.
			transaction.setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right);
		}else{
			transaction.setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_right,R.anim.slide_in_left,R.anim.slide_out_right);
		}
		transaction.replace(id_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public static void addSimpleFragmentSansStack(FragmentActivity activity,Fragment fragment, int id_content){
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(id_content, fragment);
		// No back stack, so Back does not undo the swap; allowing state loss avoids an exception
		// after the activity has saved its state, but the swap can then be lost on restore.
		transaction.commitAllowingStateLoss();
	}
	
	public static void addSimpleFragmentSansStackByTag(FragmentActivity activity,Fragment fragment, int id_content,String tag){
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The tag lets the fragment be found later with findFragmentByTag.
		transaction.replace(id_content, fragment,tag);
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * ACTION_CALL dials at once and needs the call permission. Any exception from parsing or
	 * starting the activity is caught and ignored, so a failure shows nothing.
	 */
	public static void call(String telephone,Context cxt){
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		try{
			callIntent.setData(Uri.parse("tel://"+telephone));
			cxt.startActivity(callIntent);
		}catch(Exception e){}
	}
	
	 public static void DialogListAgencesCity(final FragmentActivity context,String title,ArrayList<Ville> villes,final TextView view) {
		 	final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice);
		 	
		 	for(Ville ville : villes){
		        adapter.add(ville.optVille());
		 	}
		 	
		 	// Preselects the row whose text matches the view's current text.
		 	selectedItemAgences = adapter.getPosition(view.getText().toString());
		 	
	        AlertDialog.Builder builder = new AlertDialog.Builder(context);
	        builder.setTitle(title);
	        builder.setSingleChoiceItems(adapter, selectedItemAgences, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int item) {
	                view.setText( adapter.getItem(item));
	                
	                // When the around-me toggle is on, it is switched off and agencies are fetched
	                // for the chosen city by the task; otherwise the list is rebuilt at once from
	                // Agences.getAllByCity. Both paths rely on a static view in Agences_fragment
	                // and on the activity hosting agences_listview.
	                if(Agences_fragment.toggleAround.isChecked()){
	                	Agences_fragment.toggleAround.setChecked(false);
	                	new AgencesTask(context,true,false,adapter.getItem(item)).execute();
	                	
	                }else{
	                  ListView agences_List = (ListView) context.findViewById(R.id.agences_listview);
	                	 
	                	  Agences_adapter adp = new Agences_adapter(context, Agences.getAllByCity(adapter.getItem(item)));
	                	  agences_List.setAdapter(adp);
	                	   adp.notifyDataSetChanged();
	                }
	                
	                // Dismissing here closes the dialog on the first tap, so the single-choice
	                // list acts as a picker with no confirm button.
	                dialog.dismiss();
	            }
	        });
	        AlertDialog alertDialog = builder.create();
	        alertDialog.show();
	    }
	
	public static void DialogListSimple(final FragmentActivity context,String title,String[] lists,final TextView view, final String tag,List<String> listeEmplois) {
	 	final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice);
	 	
	 	
	 		// Only one source list is read: listeEmplois for the alert-jobs tag, lists for every other
	 		// tag. The unread one may be null.
	 		if (tag.equalsIgnoreCase(context.getResources().getString(R.string.tag_alertes_emplois))) {
		 		for(String text : listeEmplois){
			 		adapter.add(text);
			 	}
	 			
			} else {
			 	for(String text : lists){
			 		adapter.add(text);
			 	}
			}
	 	selectedItem = adapter.getPosition(view.getText().toString());
	 	Log.d(TAG, "selectedItem: "+selectedItem+" Position: "+adapter.getPosition(view.getText().toString())+"view.getText()"+(view.getText().toString()));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setSingleChoiceItems(adapter, selectedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
            	Log.d(TAG, "item :"+item);
                view.setText( adapter.getItem(item));
                
				if (tag.equalsIgnoreCase(context.getResources().getString(R.string.tag_situation))) {
					// The second situation list is shown only when the first list's text equals
					// the configured last-option string, compared without case; any other choice
					// hides it.
					if (MaSituationFragment.tvMasituationListOne.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.masituation_list_one_text_last))) {
						MaSituationFragment.llMasituationListTwo.setVisibility(View.VISIBLE);
					} else {
						MaSituationFragment.llMasituationListTwo.setVisibility(View.GONE);
					}
				}
                
                
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
	
	/**
	 * Returns whatever was read before an error, possibly an empty string, since exceptions are
	 * printed and swallowed. Line terminators are dropped as in getRequestPost.
	 */
	public static String inputToStrint(InputStream is){
		StringBuilder total = new StringBuilder();
	    try{
	    		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
	    		String line;
	    		while ((line = rd.readLine()) != null) {
	    			total.append(line);
	    		}
	    }catch(Exception e){e.printStackTrace();}
		return total.toString();
		
	}
	
	// Coordinates are given in microdegrees
	public static float  DistanceTo(double  Aplat, double  Aplon, double  Bplat, double  Bplon){
	     Location locationA = new Location("");
	     Location locationB = new Location("");
	     // Dividing by 1E6 converts to degrees, for example 45000000 becomes 45.0; distanceTo then
	     // returns the distance in meters.
	     locationA.setLatitude(Aplat / 1E6);
	     locationA.setLongitude(Aplon / 1E6);
	     locationB.setLatitude(Bplat / 1E6);
	     locationB.setLongitude(Bplon / 1E6);
		 return locationA.distanceTo(locationB); 
		 
	}
	
	public static void RedirectSiteDialog(final FragmentActivity context, final String tag, String textContent,String 	textValider,String textAnnuler , final String id_alerte)
	{
		
		final LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = factory.inflate(R.layout.redirect_web_dialog, null);
		final Dialog dialogInscrire = new Dialog(context);
		dialogInscrire.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the inflated layout draw its own shape without the
		// default dialog frame.
		dialogInscrire.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogInscrire.setCancelable(true);
		dialogInscrire.setContentView(view);
		
		Button popinscrireValiderButton  =  (Button) dialogInscrire.findViewById(R.id.bSite_web);
		Button popinscrireAnnulerButton  =  (Button) dialogInscrire.findViewById(R.id.bAnnuler_site_web);
		TextView popUpRedirectSiteText  =  (TextView) dialogInscrire.findViewById(R.id.pop_up_redirect_site_text);
		
		
		popinscrireValiderButton.setText(textValider);
		popinscrireAnnulerButton.setText(textAnnuler);
		popinscrireAnnulerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogInscrire.cancel();
			}
		});
		
		popinscrireValiderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For the alerts tag the confirm button deletes the alert given by id_alerte in a
				// background task; for any other tag it opens a fixed registration page in the
				// browser, and id_alerte is not read.
				if (tag.equalsIgnoreCase(context.getResources().getString(R.string.tag_alertes))) {
					new DeleteAlertesTask(context, id_alerte).execute();
					dialogInscrire.cancel();
					
				} else {
					dialogInscrire.cancel();
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.jobagency.example/sigec-app-rv/chercheurs/inscription/")));					
				}
				
			}
		});
		
		popUpRedirectSiteText.setText(textContent);
		// The animation style is set on the window attributes before show so that it applies to
		// the opening transition.
		dialogInscrire.getWindow().getAttributes().windowAnimations  = R.style.DialogAnimationRate;
		dialogInscrire.show();
	}
	
	public static void RedirectDialogYoutubeAppInstall(final FragmentActivity context, final String tag, String textContent,String 	textValider,String textAnnuler , final String id_alerte)
	{
		
		final LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = factory.inflate(R.layout.redirect_web_dialog, null);
		final Dialog dialogInscrire = new Dialog(context);
		dialogInscrire.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogInscrire.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogInscrire.setCancelable(true);
		dialogInscrire.setContentView(view);
		
		Button popinscrireValiderButton  =  (Button) dialogInscrire.findViewById(R.id.bSite_web);
		Button popinscrireAnnulerButton  =  (Button) dialogInscrire.findViewById(R.id.bAnnuler_site_web);
		TextView popUpRedirectSiteText  =  (TextView) dialogInscrire.findViewById(R.id.pop_up_redirect_site_text);
		
		
		popinscrireValiderButton.setText(textValider);
		popinscrireAnnulerButton.setText(textAnnuler);
		popinscrireAnnulerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogInscrire.cancel();
			}
		});
		
		popinscrireValiderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Falls back to the web store when no market app is installed
					try
					{
					    // The market scheme opens the installed store app directly at the listing.
					    Intent intent = new Intent(Intent.ACTION_VIEW,
					    Uri.parse("market://details?id=com.google.android.youtube"));
					    context.startActivity(intent);
					
					}
					catch(ActivityNotFoundException anfe)
					{
						// Reached only when no activity handles the market scheme; the same
						// listing opens in a browser instead.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.youtube")));					
									
					}
				// Cancelled after either branch, so the dialog closes whether or not the store
				// opened.
				dialogInscrire.cancel();
				
			}
		});
		
		popUpRedirectSiteText.setText(textContent);
		dialogInscrire.getWindow().getAttributes().windowAnimations  = R.style.DialogAnimationRate;
		dialogInscrire.show();
	}
	
	public static void hideKeyboard(final TextView input) {
	    // A null view is ignored rather than failing.
	    if (input != null) {
	        InputMethodManager in = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
	        in.hideSoftInputFromWindow(input.getApplicationWindowToken(),
	                InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}
	
}
