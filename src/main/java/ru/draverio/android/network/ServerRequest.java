package ru.draverio.android.network;

import android.content.Context;

import com.google.gson.Gson;
import com.octo.android.robospice.SpiceRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import ru.draverio.android.ClienDApplication;
import ru.draverio.android.R;
import ru.draverio.android.model.Error;

/**
 * A request to the diary server named by R.string.server_url, signed with the login's password
 * (HTTP Basic); the answer is read from JSON as the result type.
 */
public class ServerRequest<T> extends SpiceRequest<T>
{
	private static final Gson GSON = new Gson();

	private final String path;
	private final String login;
	private final String password;

	public ServerRequest(Class<T> type, String path, String login, String password)
	{
		super(type);
		this.path = path;
		this.login = login;
		this.password = password;
	}

	@Override
	public T loadDataFromNetwork() throws IOException
	{
		return call(path, login, password, null, getResultType());
	}

	/** The stored password of a signed-in login. */
	public static String password(String login)
	{
		return ClienDApplication.appContext.getSharedPreferences(login, Context.MODE_PRIVATE).getString("pass", null);
	}

	/** A GET, or a POST of the body where there is one. */
	public static <V> V call(String path, String login, String password, Object body, Class<V> type)
			throws IOException
	{
		URL url = new URL(new URL(ClienDApplication.appContext.getString(R.string.server_url)), path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
				.encodeToString((login + ":" + password).getBytes(StandardCharsets.UTF_8)));
		if (body != null)
		{
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream())
			{
				out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
			}
		}
		int code = connection.getResponseCode();
		InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
		{
			if (code >= 400)
				throw new RefusedException(code, String.valueOf(GSON.fromJson(reader, Error.class)));
			return GSON.fromJson(reader, type);
		}
	}

	/** The server refused the request: its HTTP code and its message. */
	public static class RefusedException extends IOException
	{
		public final int code;

		public RefusedException(int code, String message)
		{
			super(message);
			this.code = code;
		}
	}
}
