// Stand-in for RoboSpice's CacheCreationException (the library is not served).
package com.octo.android.robospice;

public class CacheCreationException extends SpiceException
{
	public CacheCreationException(String message)
	{
		super(message);
	}
}
