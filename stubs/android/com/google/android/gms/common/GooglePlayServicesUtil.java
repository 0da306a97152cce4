// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (Google Play services common):
// the maps here are the plain stand-ins beside this file, so the services are always there.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/** A plain dialog telling the status; the request code is not used, nothing is installed. */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services indisponible (code " + errorCode + ")")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
