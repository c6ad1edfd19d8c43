/*
 * Stores the sign-in state in the default shared preferences under "login" and in a private
 * preferences file named after the login. The other methods check the active network and the
 * floating-notifications setting.
 */
package ru.draverio.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public final class Utils
{
	/** The signed-in login, or null. */
	public static String getLogin(Context context)
	{
		// Gives null when nobody is signed in, which callers use to skip loading.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("login", null);
	}

	/** Forgets the signed-in login, its profile entry and its password, and cancels the checks. */
	public static void logout(Context context)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String login = getLogin(context);
		// Copied before the change, because the set returned by getStringSet must not be changed
		// in place.
		Set<String> profiles = new HashSet<>(preferences.getStringSet("PROFILES_LIST_KEY", new HashSet<>()));
		// With no login this removes null, which normally changes nothing.
		profiles.remove(login);
		preferences.edit().remove("login").putStringSet("PROFILES_LIST_KEY", profiles).apply();
		// Without a login there is no per-login file to clear.
		if (login != null)
			context.getSharedPreferences(login, Context.MODE_PRIVATE).edit().remove("pass").apply();
		// Runs after the login is removed, so the scheduling sees no login and the checks stop.
		NotifierService.scheduleRefresh(context);
	}

	public static boolean isOnline(Context context)
	{
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// With no active network this returns false, as it does while the network is still
		// connecting.
		return network != null && network.isConnected();
	}

	public static boolean isHighPriority(Context context)
	{
		// Defaults to false until the setting is saved.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("floating_notifications_enabled", false);
	}
}
