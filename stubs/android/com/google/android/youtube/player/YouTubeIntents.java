// Stand-in for com.google.android.youtube.player.YouTubeIntents (YouTube Android Player API): the
// intent that plays a video in the YouTube app. Whether an app answers it is the device's part
// (the callers ask PackageManager.queryIntentActivities).
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeIntents {
	private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

	public static Intent createPlayVideoIntent(Context context, String videoId) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
		intent.setPackage(YOUTUBE_PACKAGE);
		return intent;
	}
}
