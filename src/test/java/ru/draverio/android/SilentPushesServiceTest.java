/*
 * Checks how the silent push service reacts to diary pushes and new tokens, running against
 * TestServer's diary server and reading back what it posts. Before each test the server's data
 * folder is reset from the sample data, so edits and push registrations never carry over between
 * tests. pushTitles delivers one push and returns the titles of the notifications the shadow
 * NotificationManager holds afterwards.
 */
package ru.draverio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.draverio.android.service.SilentPushesService;

@RunWith(RobolectricTestRunner.class)
public class SilentPushesServiceTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final SilentPushesService service = Robolectric.setupService(SilentPushesService.class);

	@Before
	public void startServer() throws Exception
	{
		TestServer.start();
	}

	/**
	 * Delivers the data as a push straight to the service's callback, then gathers titles as a
	 * set, so duplicates and order are ignored.
	 */
	private Set<String> pushTitles(Map<String, String> data)
	{
		service.onMessageReceived(new RemoteMessage(data));
		List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		return all.stream().map(n -> n.extras.getString(Notification.EXTRA_TITLE)).collect(Collectors.toSet());
	}

	@Test
	public void aDiaryPushNotifiesTheChangesOfEachProfile() throws Exception
	{
		TestServer.signIn(app, "ivanov", "petrova");
		// A diary push before any server edit is expected to post nothing.
		assertEquals(Set.of(), pushTitles(Map.of("TYPE", "TYPE_DIARY")));
		TestServer.edit("ivanov/diary/1.json", "№ 12, 14", "№ 15");
		TestServer.edit("petrova/diary/2.json", "Опыт 2", "Опыт 3");
		// The push lacks the "TYPE" key, so no notification is expected, even though both diaries
		// have changed.
		assertEquals(Set.of(), pushTitles(Map.of("TEXT", "TYPE_DIARY")));

		String single = app.getString(R.string.notification_changes_single);
		// With two profiles signed in, each changed diary gives its own title: the single-change
		// text followed by the profile's name in brackets.
		assertEquals(Set.of(single + " [Иван Иванов]", single + " [Мария Петрова]"), pushTitles(Map.of("TYPE", "TYPE_DIARY")));

		TestServer.signIn(app, "ivanov");
		TestServer.edit("ivanov/diary/1.json", "№ 15", "№ 16");
		// With one profile signed in, the bare single-change text is expected among the titles.
		assertTrue(pushTitles(Map.of("TYPE", "TYPE_DIARY")).contains(single));
	}

	@Test
	public void aNewTokenIsRegistered() throws Exception
	{
		// Before sign-in a token is not registered, and no current profile is set.
		service.onNewToken("t0");
		assertNull(AppUtils.getCurrentProfile(app));

		TestServer.signIn(app, "ivanov");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("update_period", "3").apply();
		service.onNewToken("t1");
		assertEquals("t1", AppUtils.getCurrentProfile(app));
		// The server appends one line per registration, "login body". Only the t1 line is present,
		// because the t0 call posted nothing. The stored "3" preference is sent as the number 3.
		assertEquals("ivanov {\"token\":\"t1\",\"period\":3,\"showNotifications\":true}\n",
				Files.readString(TestServer.DATA.resolve("pushes.txt")));
	}
}
