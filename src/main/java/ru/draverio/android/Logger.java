/*
 * Writes a message to the Android log at debug level under the tag ClienD.
 */
package ru.draverio.android;

import android.util.Log;

public final class Logger
{
	public static void log(String message)
	{
		Log.d("ClienD", message);
	}
}
