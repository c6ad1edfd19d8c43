/*
 * Robolectric tests of the background diary check against the test server, with a login stored and
 * the alarm set before each test. startByAlarm hands the service the intent saved in the scheduled
 * alarm, which is the intent the alarm would deliver. refresh waits until the service stops itself
 * and returns every notification posted so far.
 */
package ru.draverio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.draverio.android.receiver.BootReceiver;

@RunWith(RobolectricTestRunner.class)
public class NotifierServiceTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() throws Exception
	{
		TestServer.start();
		TestServer.signIn(app, "ivanov");
		NotifierService.scheduleRefresh(app);
	}

	/** The service, handed the alarm's intent. */
	private NotifierService startByAlarm()
	{
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		NotifierService service = Robolectric.setupService(NotifierService.class);
		// onHandleIntent is called directly with the pending intent's saved intent, so the service
		// does its work without the alarm having to fire.
		service.onHandleIntent(shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent());
		return service;
	}

	/** One scheduled check, run until the service stops itself. */
	private List<Notification> refresh() throws InterruptedException
	{
		NotifierService service = startByAlarm();
		// The service stops itself when its check ends, which marks the point at which the
		// notifications can be read.
		TestServer.waitFor(() -> shadowOf(service).isStoppedBySelf());
		// This list holds every notification posted so far, so the counts add up across refreshes.
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	@Test
	public void changedHomeworkIsNotified() throws Exception
	{
		// The first run only fills the cache; the wait is for the diary's cache file under the
		// test login.
		startByAlarm();
		TestServer.waitFor(() -> new File(app.getCacheDir(), "ru.draverio.android.model.Diary/ivanov").exists());
		// An unchanged diary, compared with its cached copy, posts nothing.
		assertEquals(0, refresh().size());

		// Editing the fixture changes one lesson's homework on the server side.
		TestServer.edit("ivanov/diary/1.json", "№ 12, 14", "№ 15");
		Notification single = refresh().get(0);
		assertEquals(app.getString(R.string.homework_has_changed), single.extras.getString(Notification.EXTRA_TITLE));
		// A single change gives a title for one homework and the text "subject: new homework".
		assertEquals("Математика: № 15", single.extras.getString(Notification.EXTRA_TEXT));

		TestServer.edit("ivanov/diary/1.json", "Стихотворение", "Басня");
		TestServer.edit("ivanov/diary/2.json", "§ 7", "§ 8");
		List<Notification> notifications = refresh();
		// Two changes on two pages make one more notification, so the total is two, counting the
		// earlier one.
		assertEquals(2, notifications.size());
		// The combined notification is found as the one that is not the earlier single one.
		Notification multiple = notifications.stream().filter(n -> n != single).findFirst().get();
		assertEquals(app.getString(R.string.homeworks_have_changed), multiple.extras.getString(Notification.EXTRA_TITLE));
		String text = multiple.extras.getString(Notification.EXTRA_TEXT);
		// Both changes appear in one text; their order is not checked.
		assertTrue(text, text.contains("Литература: Басня") && text.contains("История: § 8"));
	}

	@Test
	public void anUnauthorizedAnswerSignsOut() throws Exception
	{
		// Changing the server-side password makes the stored one fail with 401.
		TestServer.edit("ivanov/password", "secret1", "changed");
		refresh();
		// The failed check signs the user out, and no alarm is left.
		assertNull(Utils.getLogin(app));
		assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
	}

	@Test
	public void bootSetsTheAlarmAgain()
	{
		// All alarms are cleared first, so any alarm found afterwards comes from the receiver.
		shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().clear();
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
	}
}
