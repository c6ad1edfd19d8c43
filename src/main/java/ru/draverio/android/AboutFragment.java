/*
 * Shows the app's name and, on the next line, the version string filled with the installed
 * package's version name, in the shared single-text layout.
 */
package ru.draverio.android;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AboutFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_text, container, false);
		try
		{
			String version = getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
			((TextView) view.findViewById(R.id.text)).setText(getString(R.string.app_name) + "\n"
					+ getString(R.string.version, version));
		} catch (PackageManager.NameNotFoundException e)
		{
			// The lookup is of this app's own package, so a missing entry is rethrown unchecked
			// and stops the view from being created instead of being shown.
			throw new IllegalStateException(e);
		}
		return view;
	}
}
