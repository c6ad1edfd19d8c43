// Stand-in for RoboSpice's SpiceManager (the library is not served): runs requests on the
// service's threads, keeps their results in its cache and calls listeners on the main thread.
package com.octo.android.robospice;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SpiceManager
{
	private final Class<? extends SpiceService> serviceClass;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private CacheManager cacheManager;
	private ExecutorService executor;

	public SpiceManager(Class<? extends SpiceService> serviceClass)
	{
		this.serviceClass = serviceClass;
	}

	public boolean isStarted()
	{
		return executor != null;
	}

	public void start(Context context)
	{
		try
		{
			SpiceService service = serviceClass.getDeclaredConstructor().newInstance();
			cacheManager = service.createCacheManager((Application) context.getApplicationContext());
			executor = Executors.newFixedThreadPool(service.getThreadCount());
		} catch (ReflectiveOperationException | CacheCreationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The cached copy under the key, or null where there is none. */
	public <T> Future<T> getDataFromCache(Class<T> type, String key) throws CacheLoadingException
	{
		return executor.submit(() -> cacheManager.of(type).load(key, 0L));
	}

	/**
	 * Expiry -1 always loads from the network; 0 returns any cached copy; a positive one returns
	 * a cached copy no older than that many milliseconds. A loaded result is cached under the key.
	 */
	public <T> void execute(SpiceRequest<T> request, String key, long expiry, RequestListener<T> listener)
	{
		executor.execute(() -> {
			try
			{
				T cached = expiry < 0 ? null : cacheManager.of(request.getResultType()).load(key, expiry);
				T result = cached != null ? cached : request.loadDataFromNetwork();
				if (cached == null)
					cacheManager.store(result, key);
				mainHandler.post(() -> listener.onRequestSuccess(result));
			} catch (Exception e)
			{
				SpiceException failure = e instanceof SpiceException ? (SpiceException) e : new SpiceException(e);
				mainHandler.post(() -> listener.onRequestFailure(failure));
			}
		});
	}
}
