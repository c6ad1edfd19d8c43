/*
 * The preferences come from the XML resource. A listener stays registered on the shared
 * preferences from onCreate to onDestroy, and any change of any key reschedules the checks.
 */
package ru.draverio.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Notifications, their check period and their priority; a change sets the checks anew.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy()
	{
		// Removed before super.onDestroy, so a change made after the fragment is gone does not
		// call back into it.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
	{
		// Every key triggers this, not only the keys of the check settings.
		NotifierService.scheduleRefresh(getActivity());
	}
}
