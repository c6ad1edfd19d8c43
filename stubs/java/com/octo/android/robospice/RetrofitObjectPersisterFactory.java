// Stand-in for RoboSpice's RetrofitObjectPersisterFactory (the library is not served): one
// folder a class, one file a key, written and read through the given Retrofit converter.
package com.octo.android.robospice;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedFile;

public class RetrofitObjectPersisterFactory
{
	private final Application application;
	private final Converter converter;
	private final File cacheFolder;

	/** A null folder stands for the application's cache folder. */
	public RetrofitObjectPersisterFactory(Application application, Converter converter, File cacheFolder)
	{
		this.application = application;
		this.converter = converter;
		this.cacheFolder = cacheFolder;
	}

	public <T> ObjectPersister<T> createObjectPersister(Class<T> type) throws CacheCreationException
	{
		File folder = new File(cacheFolder != null ? cacheFolder : application.getCacheDir(), type.getName());
		if (!folder.isDirectory() && !folder.mkdirs())
			throw new CacheCreationException("cannot create " + folder);
		return new ObjectPersister<>(type, folder);
	}

	public class ObjectPersister<T>
	{
		private final Class<T> type;
		private final File folder;

		ObjectPersister(Class<T> type, File folder)
		{
			this.type = type;
			this.folder = folder;
		}

		/** Null when nothing is kept under the key, or when it is older than a positive maxAge. */
		public T load(String key, long maxAge) throws CacheLoadingException
		{
			File file = new File(folder, key);
			if (!file.isFile() || maxAge > 0 && System.currentTimeMillis() - file.lastModified() > maxAge)
				return null;
			try
			{
				return type.cast(converter.fromBody(new TypedFile("application/json", file), type));
			} catch (ConversionException e)
			{
				throw new CacheLoadingException(e);
			}
		}

		public void save(T data, String key) throws SpiceException
		{
			try (OutputStream out = new FileOutputStream(new File(folder, key)))
			{
				converter.toBody(data).writeTo(out);
			} catch (IOException e)
			{
				throw new SpiceException(e);
			}
		}
	}
}
