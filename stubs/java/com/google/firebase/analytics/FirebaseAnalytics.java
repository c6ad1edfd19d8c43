// Stand-in for Firebase Analytics (Firebase can't be used here): logs the screens it is told of.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics
{
	private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context)
	{
		return INSTANCE;
	}

	public void setCurrentScreen(Activity activity, String screenName, String screenClass)
	{
		Log.i("FirebaseAnalytics", "screen " + screenName + " (" + screenClass + ")");
	}
}
