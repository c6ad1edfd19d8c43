/*
 * Reads and writes the current profile name under the default preferences key current_profile; the
 * getter gives null until one is set, and the setter saves asynchronously through apply.
 */
package ru.draverio.android;

import android.content.Context;
import android.preference.PreferenceManager;

public final class AppUtils
{
	public static String getCurrentProfile(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getString("current_profile", null);
	}

	public static void setCurrentProfile(Context context, String profile)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("current_profile", profile).apply();
	}
}
