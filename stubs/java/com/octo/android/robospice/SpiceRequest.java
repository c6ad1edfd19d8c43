// Stand-in for RoboSpice's SpiceRequest (the library is not served).
package com.octo.android.robospice;

public abstract class SpiceRequest<T>
{
	private final Class<T> resultType;

	protected SpiceRequest(Class<T> resultType)
	{
		this.resultType = resultType;
	}

	public Class<T> getResultType()
	{
		return resultType;
	}

	public abstract T loadDataFromNetwork() throws Exception;
}
