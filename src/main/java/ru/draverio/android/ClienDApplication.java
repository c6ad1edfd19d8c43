package ru.draverio.android;

import android.app.Application;

public class ClienDApplication extends Application
{
	/** The running application, for code that has no context of its own. */
	public static ClienDApplication appContext;

	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = this;
	}
}
