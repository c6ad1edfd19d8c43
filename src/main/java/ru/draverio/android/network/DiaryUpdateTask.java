package ru.draverio.android.network;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.draverio.android.ClienDApplication;
import ru.draverio.android.Utils;
import ru.draverio.android.model.Status;

/**
 * Registers the push token of the signed-in login with the server, with the check period and
 * whether notifications are shown.
 */
public class DiaryUpdateTask
{
	private final Map<String, Object> registration = new LinkedHashMap<>();

	public DiaryUpdateTask(String token, int period, boolean showNotifications)
	{
		registration.put("token", token);
		registration.put("period", period);
		registration.put("showNotifications", showNotifications);
	}

	/** Throws where the server refuses or can't be reached. */
	public void run() throws IOException
	{
		String login = Utils.getLogin(ClienDApplication.appContext);
		ServerRequest.call("push", login, ServerRequest.password(login), registration, Status.class);
	}
}
