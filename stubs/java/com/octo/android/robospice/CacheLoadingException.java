// Stand-in for RoboSpice's CacheLoadingException (the library is not served).
package com.octo.android.robospice;

public class CacheLoadingException extends SpiceException
{
	public CacheLoadingException(Throwable cause)
	{
		super(cause);
	}
}
