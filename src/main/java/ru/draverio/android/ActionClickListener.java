/*
 * Runs a fixed action on a target given at construction; only ACTION_CLOSE does anything,
 * finishing the target, which must then be an Activity or the cast fails.
 */
package ru.draverio.android;

import android.app.Activity;
import android.view.View;

public class ActionClickListener implements View.OnClickListener
{
	/** Closes the activity that it was given. */
	public static final int ACTION_CLOSE = 6;

	private final int action;
	private final Object target;

	public ActionClickListener(int action, Object target)
	{
		this.action = action;
		this.target = target;
	}

	@Override
	public void onClick(View view)
	{
		if (action == ACTION_CLOSE)
			((Activity) target).finish();
	}
}
