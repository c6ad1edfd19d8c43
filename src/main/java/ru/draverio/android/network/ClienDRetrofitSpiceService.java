package ru.draverio.android.network;

import android.app.Application;

import unnamed.CacheCreationException;
import unnamed.CacheManager;
import unnamed.Gson;
import unnamed.GsonConverter;
import unnamed.RetrofitObjectPersisterFactory;
import unnamed.SpiceService;

/**
 * A service which does the actual work - performs requests and downloads responses.
 */
public class ClienDRetrofitSpiceService extends SpiceService
{
	@Override
	public CacheManager createCacheManager(Application application) throws CacheCreationException
	{
		CacheManager cacheManager = new CacheManager();
		// Cached responses are stored as JSON through Gson.
		RetrofitObjectPersisterFactory binaryPersister =
				new RetrofitObjectPersisterFactory(application, new GsonConverter(new Gson()), null);
		cacheManager.addPersister(binaryPersister);

		return cacheManager;
	}

	@Override
	public int getThreadCount()
	{
		// A single worker thread, so requests run one at a time.
		return 1;
	}
}
