package ru.draverio.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class ParentActivities
{
	/** The manifest's parent of the activity, or null where it has none. */
	public static Intent getParentActivityIntent(Context context, ComponentName activity)
			throws PackageManager.NameNotFoundException
	{
		String parent = context.getPackageManager().getActivityInfo(activity, 0).parentActivityName;
		return parent == null ? null : new Intent().setComponent(new ComponentName(activity.getPackageName(), parent));
	}
}
