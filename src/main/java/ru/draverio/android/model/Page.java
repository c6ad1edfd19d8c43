/*
 * Lists the navigation drawer pages in declaration order. Each constant creates a new fragment of
 * its own type on every call, and toString gives a lowercase name while name() still returns the
 * uppercase constant.
 */
package ru.draverio.android.model;

import ru.draverio.android.AboutFragment;
import ru.draverio.android.DiaryFragment;
import android.app.Fragment;
import ru.draverio.android.ProfileFragment;
import ru.draverio.android.SettingsFragment;
import ru.draverio.android.TabelFragment;

/**
 * Pages of NavigationDrawer
 */
public enum Page
{
	PROFILE
			{
				@Override
				public Fragment createFragment() {
					return new ProfileFragment();
				}

				@Override
				public String toString() {
					return "profile";
				}
			},
	DIARY
			{
				@Override
				public Fragment createFragment() {
					return new DiaryFragment();
				}

				@Override
				public String toString() {
					return "diary";
				}
			},
	TABEL
			{
				@Override
				public Fragment createFragment() {
					return new TabelFragment();
				}

				@Override
				public String toString() {
					return "tabel";
				}
			},
	SETTINGS
			{
				@Override
				public Fragment createFragment() {
					return new SettingsFragment();
				}

				@Override
				public String toString() {
					return "settings";
				}
			},
	ABOUT
			{
				@Override
				public Fragment createFragment() {
					return new AboutFragment();
				}

				@Override
				public String toString() {
					return "about";
				}
			};

	/**
	 * values() returns a fresh copy on each call, so it is kept once here; indexes follow
	 * declaration order, from 0 for PROFILE to 4 for ABOUT.
	 */
	private static Page[] allPages = values();

	/**
	 * Creates corresponding to {@link Page} {@link Fragment}.
	 *
	 * @return  {@link Fragment}.
	 */
	public abstract Fragment createFragment();

	/**
	 * Get a {@link Page} by number.
	 * Quaintly handy.
	 *
	 * @param index  Page's index.
	 * @return  It's {@link Page}.
	 */
	public static Page byIndex(int index)
	{
		// An index below 0 or above 4 throws ArrayIndexOutOfBoundsException.
		return allPages[index];
	}

}
