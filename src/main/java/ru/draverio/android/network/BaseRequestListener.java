package ru.draverio.android.network;

import android.content.Context;

import com.octo.android.robospice.RequestListener;
import com.octo.android.robospice.SpiceException;

import ru.draverio.android.R;

/**
 * Splits a request's end into success, a refusal by the server (with its message, or the
 * unauthorized one for 401) and any other failure.
 */
public abstract class BaseRequestListener<T> implements RequestListener<T>
{
	private final Context context;

	public BaseRequestListener(Context context)
	{
		this.context = context;
	}

	public abstract void onSuccess(T result);

	public abstract void onError(String message);

	/** Other failures; shown as their message unless overridden. */
	public void onException(SpiceException e)
	{
		onError(e.getMessage());
	}

	@Override
	public void onRequestSuccess(T result)
	{
		onSuccess(result);
	}

	@Override
	public void onRequestFailure(SpiceException e)
	{
		if (e.getCause() instanceof ServerRequest.RefusedException)
		{
			ServerRequest.RefusedException refusal = (ServerRequest.RefusedException) e.getCause();
			onError(refusal.code == 401 ? context.getString(R.string.unauthorized_error) : refusal.getMessage());
		} else
			onException(e);
	}
}
