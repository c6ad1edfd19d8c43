// Stand-in for RoboSpice's SpiceException (the library is not served).
package com.octo.android.robospice;

public class SpiceException extends Exception
{
	public SpiceException(String message)
	{
		super(message);
	}

	public SpiceException(Throwable cause)
	{
		super(cause.getMessage(), cause);
	}
}
