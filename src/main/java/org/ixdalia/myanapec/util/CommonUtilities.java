package org.ixdalia.myanapec.util;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
    
    /**
     * Base URL of the server.
     */
    static final String SERVER_URL = "";
 
    /**
     * Google API project id registered to use GCM.
     */
    public static final String SENDER_ID = "000000000000";

 
    /**
     * Tag used on log messages.
     */
    static final String TAG = "Acmeco GCM";
 
    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.acmeco.suiviclient.DISPLAY_MESSAGE";
 
    /**
     * Intent's extra that contains the message to be displayed.
     */
    private static final String EXTRA_MESSAGE = "message";
 
 
    static public void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }


	/**
	 * @return the key of the message extra
	 */
	public static String getExtraMessage() {
		return EXTRA_MESSAGE;
	}
}
