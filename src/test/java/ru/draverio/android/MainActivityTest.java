/*
 * Robolectric tests of the drawer pages against the test server, signed in before each test. open
 * clicks a drawer entry, waits until the content holds that page's fragment class, and returns the
 * shared text view. waitForText waits until the text contains a given part, then returns the whole
 * text.
 */
package ru.draverio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import ru.draverio.android.model.Page;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private Activity activity;

	@Before
	public void signIn() throws Exception
	{
		// The server runs and the login is stored before the activity is built, so its first
		// creation already sees a signed-in user.
		TestServer.start();
		TestServer.signIn(RuntimeEnvironment.getApplication(), "ivanov");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private <T> T open(int page) throws InterruptedException
	{
		((ListView) activity.findViewById(R.id.drawer)).performItemClick(null, page, page);
		// A throwaway fragment from the same Page gives the class to expect, so the wait ends only
		// when the replacement has been committed.
		TestServer.waitFor(() -> Page.byIndex(page).createFragment().getClass()
				.isInstance(activity.getFragmentManager().findFragmentById(R.id.content)));
		// An unchecked cast; each caller must ask for the type the page's layout really holds.
		return (T) activity.findViewById(R.id.text);
	}

	private static String waitForText(TextView text, String part) throws InterruptedException
	{
		TestServer.waitFor(() -> text.getText().toString().contains(part));
		return text.getText().toString();
	}

	@Test
	public void diaryShowsPagesDaysAndLessons() throws Exception
	{
		// Page 1 is the diary; the wait for the later page's subject lets both pages arrive before
		// checking.
		String diary = waitForText(open(1), "История");
		// Each week's title line is followed by a day's date and an indented lesson, in the
		// fragment's own format.
		assertTrue(diary, diary.contains("14.12 - 20.12\n14.12.2026\n  Математика (21): № 12, 14\n"));
		assertTrue(diary, diary.contains("21.12 - 27.12\n21.12.2026\n  История (3): § 7\n"));
	}

	@Test
	public void tabelLoadsTheChosenPeriod() throws Exception
	{
		TextView text = open(2);
		// The current period has one subject, so the whole text is a single line.
		assertEquals("Математика (Смирнова А. П.): 3 4 = 3.5\n", waitForText(text, "3.5"));
		activity.findViewById(R.id.chooser).performClick();
		// Item 0 of the dialog loads period "1", whose grades differ from the current period's
		// grades.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Математика (Смирнова А. П.): 5 4 = 4.5\n", waitForText(text, "4.5"));
	}

	@Test
	public void settingsSetTheAlarm() throws Exception
	{
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		// Setting up the activity schedules the first check one hour ahead, within a second of
		// tolerance.
		assertEquals(SystemClock.elapsedRealtime() + 60 * 60 * 1000, alarms.peekNextScheduledAlarm().triggerAtTime, 1000);
		// a device that has run longer than the period
		ShadowSystemClock.advanceBy(Duration.ofDays(2));
		// Page 3 holds the settings fragment, which is reached here through the fragment manager
		// and not through the text view.
		open(3);
		PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content);
		((ListPreference) settings.findPreference("update_period")).setValue("4");
		assertEquals(SystemClock.elapsedRealtime() + 24 * 60 * 60 * 1000, alarms.peekNextScheduledAlarm().triggerAtTime, 1000);
		((CheckBoxPreference) settings.findPreference("notifications_enabled")).setChecked(false);
		// Turning notifications off leaves no alarm scheduled.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void aboutShowsNameAndVersion() throws Exception
	{
		// Page 4 is About; its text must equal the app name, a newline, then the version string
		// filled with "1.0".
		TextView text = open(4);
		assertEquals(activity.getString(R.string.app_name) + "\n" + activity.getString(R.string.version, "1.0"),
				text.getText().toString());
	}
}
