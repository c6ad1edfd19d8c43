// Stand-in for RoboSpice's CacheManager (the library is not served): keeps objects through its
// persister, one store a class.
package com.octo.android.robospice;

public class CacheManager
{
	private RetrofitObjectPersisterFactory persister;

	public void addPersister(RetrofitObjectPersisterFactory persister)
	{
		this.persister = persister;
	}

	public <T> RetrofitObjectPersisterFactory.ObjectPersister<T> of(Class<T> type) throws CacheCreationException
	{
		return persister.createObjectPersister(type);
	}

	@SuppressWarnings("unchecked")
	public <T> void store(T data, String key) throws SpiceException
	{
		of((Class<T>) data.getClass()).save(data, key);
	}
}
