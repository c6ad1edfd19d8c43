/*
 * Configures the background service that runs network requests: its cache stores results as JSON
 * through Gson, and it runs on one worker thread.
 */
package ru.draverio.android.network;

import android.app.Application;

import com.octo.android.robospice.CacheCreationException;
import com.octo.android.robospice.CacheManager;
import com.google.gson.Gson;
import retrofit.converter.GsonConverter;
import com.octo.android.robospice.RetrofitObjectPersisterFactory;
import com.octo.android.robospice.SpiceService;

/**
 * A service which does the actual work - performs requests and downloads responses.
 */
public class ClienDRetrofitSpiceService extends SpiceService
{
	@Override
	public CacheManager createCacheManager(Application application) throws CacheCreationException
	{
		CacheManager cacheManager = new CacheManager();
		RetrofitObjectPersisterFactory persisterFactory =
				new RetrofitObjectPersisterFactory(application, new GsonConverter(new Gson()), null);
		cacheManager.addPersister(persisterFactory);

		return cacheManager;
	}

	@Override
	public int getThreadCount()
	{
		// With a single thread, queued requests run one at a time.
		return 1;
	}
}
