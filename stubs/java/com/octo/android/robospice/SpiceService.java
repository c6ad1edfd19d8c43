// Stand-in for RoboSpice's SpiceService (the library is not served): the service whose cache
// manager and thread count a SpiceManager uses.
package com.octo.android.robospice;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class SpiceService extends Service
{
	public abstract CacheManager createCacheManager(Application application) throws CacheCreationException;

	public abstract int getThreadCount();

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
