// Stand-in for RoboSpice's RequestListener (the library is not served).
package com.octo.android.robospice;

public interface RequestListener<T>
{
	void onRequestFailure(SpiceException e);

	void onRequestSuccess(T result);
}
