/*
 * Checks the diary in the background for homework changes and posts one notification that lists
 * them. scheduleRefresh sets or cancels an alarm that starts this service with the refresh action.
 * onHandleIntent reads the diary cached under the user's login, then requests a fresh one, and
 * DiaryListener compares the two. When the two diaries line up, changed homework is grouped by
 * subject and passed to showChanges, which posts a notification that opens the main screen when
 * tapped. The static notificationId gives each notification and its pending intent a distinct
 * number for as long as the process lives.
 */
package ru.draverio.android;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import ru.draverio.android.model.Diary;
import ru.draverio.android.network.ClienDRetrofitSpiceService;
import ru.draverio.android.receiver.BootReceiver;

import com.octo.android.robospice.CacheLoadingException;
import com.octo.android.robospice.SpiceException;
import com.octo.android.robospice.SpiceManager;

import ru.draverio.android.network.BaseRequestListener;
import ru.draverio.android.network.DiaryRequest;

public class NotifierService extends IntentService
{
	/**
	 * Runs the diary request and reads its cache; it is started on first use in onHandleIntent.
	 */
	private SpiceManager spiceManager = new SpiceManager(ClienDRetrofitSpiceService.class);
	/**
	 * Serves as both the notification id and the pending intent request code, and is incremented
	 * after each post, so a later notification does not replace an earlier one.
	 */
	private static int notificationId;

	public NotifierService()
	{
		super("");
	}

	/**
	 * Receives the result of one diary request and keeps the copy read from cache before the
	 * request, so the two can be compared.
	 */
	final class DiaryListener extends BaseRequestListener
	{
		Diary cachedDiary;

		public DiaryListener(Diary cache, Context context)
		{
			super(context);
			this.cachedDiary = cache;
		}

		/**
		 * The diaries count as comparable only when both exist, have the same number of pages, and
		 * either have no pages or share the first page's title; e.g. two cached pages and two
		 * fetched ones with the same first title pass. Otherwise nothing is reported.
		 */
		@Override
		public final void onSuccess(Object target)
		{
			Diary newDiary = (Diary) target;
			boolean same = false;

			if (cachedDiary != null && newDiary != null)
			{
				if (cachedDiary.pages.size() == newDiary.pages.size())
				{
					if (cachedDiary.pages.size() > 0)
					{
						Diary.Page page1 = cachedDiary.pages.get(0);
						Diary.Page page2 = newDiary.pages.get(0);

						same = page1.title.equals(page2.title);
					} else
						same = true;
				}
			}

			if (same)
			{
				Map<String, List<String>> changes = new HashMap<>();

				Iterator<Diary.Page> iterator1 = cachedDiary.pages.iterator();
				Iterator<Diary.Page> iterator2 = newDiary.pages.iterator();
				// Pages, days and lessons are paired by position; at each level the walk stops at
				// the end of the shorter list.
				while (iterator1.hasNext() && iterator2.hasNext())
				{
					Diary.Page page1 = iterator1.next();
					Diary.Page page2 = iterator2.next();
					Iterator<Diary.Day> iterator3 = page1.days.iterator();
					Iterator<Diary.Day> iterator4 = page2.days.iterator();
					while (iterator3.hasNext() && iterator4.hasNext())
					{
						Diary.Day day1 = iterator3.next();
						Diary.Day day2 = iterator4.next();
						Iterator<Diary.Lesson> iterator5 = day1.lessons.iterator();
						Iterator<Diary.Lesson> iterator6 = day2.lessons.iterator();
						while (iterator5.hasNext() && iterator6.hasNext())
						{
							Diary.Lesson lesson1 = iterator5.next();
							Diary.Lesson lesson2 = iterator6.next();
							// A change is a lesson whose cached homework is set and differs from
							// the new homework; the new text, which may be null, is filed under
							// the cached lesson's subject. A lesson with no cached homework is
							// never reported.
							if (lesson1.homework != null && !lesson1.homework.equals(lesson2.homework))
							{
								// The get then put keeps one list per subject, so two changed
								// lessons of the same subject end up in one entry.
								List<String> list = changes.get(lesson1.subject);
								if (list == null)
									list = new ArrayList<>();
								list.add(lesson2.homework);
								changes.put(lesson1.subject, list);
							}
						}
					}
				}

				// Stops the service once the changes, possibly none, have been handed on.
				showChanges(changes);
				stopSelf();
			}

		}

		@Override
		public final void onError(String string)
		{
			// Either of the two unauthorized error texts logs the user out; any error stops the
			// service.
			if (getString(R.string.unauthorized_error).equals(string) ||
					getString(R.string.unauthorized_have_another_session).equals(string))
				Utils.logout(NotifierService.this);

			stopSelf();
		}

		@Override
		public final void onException(SpiceException e)
		{
			stopSelf();
		}
	}

	/**
	 * Schedules diary refresh to track and show changes of homeworks.
	 *
	 * @param context  Context.
	 */
	public static void scheduleRefresh(Context context)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean enabled = preferences.getBoolean("notifications_enabled", true);

		Intent intent = new Intent(context, NotifierService.class);
		intent.setAction("ru.draverio.android.diary_refresh");
		// The same intent and request code 0 are used for both setting and cancelling, so cancel
		// matches the alarm set earlier.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);

		long time = 0;

		// With notifications off or no login saved, the alarm is cancelled and nothing new is
		// scheduled.
		if (!enabled || Utils.getLogin(context) == null)
			alarmManager.cancel(pendingIntent);
		else
		{
			// Enables the boot receiver each time an alarm is set.
			ComponentName receiver = new ComponentName(context, BootReceiver.class);
			PackageManager pm = context.getPackageManager();
			pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			// The period is stored as a string: "2" is 1 hour (3,600,000 ms), "3" is 12 hours and
			// "4" is 24 hours (86,400,000 ms).
			int period = Integer.parseInt(preferences.getString("update_period", "2"));
			switch (period)
			{
				default:
					// unknown value: reset it and fall through to the default period
					preferences.edit().putString("update_period", "2").apply();
				case 2:
					time = 60 * 60 * 1000;
					break;
				case 3:
					time = 12 * 60 * 60 * 1000;
					break;
				case 4:
					time = 24 * 60 * 60 * 1000;
					break;
			}
			// Below API 23 the alarm repeats by itself. From API 23 it is a single alarm that may
			// fire during idle. Either way it is first due one period from now.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + time, time, pendingIntent);
			else
				alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + time, pendingIntent);
		}
	}

	/**
	 * Shows changes of homeworks in a notification.
	 *
	 * @param changes  Subject name and list of update strings.
	 */
	private void showChanges(Map<String, List<String>> changes)
	{
		// Counts every changed homework across all subjects; the count picks the plural title and
		// sets the notification number.
		int counter = 0;
		// With no changes, nothing is posted and notificationId stays the same.
		if (changes.isEmpty())
			return;

		String subject;
		List<String> list;
		StringBuilder builder = new StringBuilder();

		Iterator<String> iterator = changes.keySet().iterator();
		while (iterator.hasNext())
		{
			subject = iterator.next();
			list = changes.get(subject);
			builder.append(subject);
			builder.append(": ");
			// Every list holds at least one entry, because a list is stored only after an add.
			builder.append(list.get(0));
			counter++;
			for (int i = 1; i < list.size(); i++)
			{
				builder.append(", ");
				builder.append(list.get(i));
				counter++;
			}
			builder.append('\n');
		}

		// Drops the last newline; for Math with [p. 5, p. 6] and Art with [draw], text becomes
		// "Math: p. 5, p. 6; Art: draw" and counter is 3, in the map's iteration order.
		builder.deleteCharAt(builder.length() - 1);
		String text = builder.toString().replace("\n", "; ");
		// The title follows the entry count, so one subject with two changes also gets the plural
		// title.
		String title = counter > 1 ? getResources().getString(R.string.homeworks_have_changed)
				: getResources().getString(R.string.homework_has_changed);

		final String channelId = getString(R.string.default_notification_channel_id);
		final String channelTitle = getString(R.string.default_notification_channel_title);
		final NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From API 26 (O) the channel is created once, on first need, with high importance and
			// vibration.
			if (notificationManager.getNotificationChannel(channelId) == null) {
				final NotificationChannel channel = new NotificationChannel(
						channelId, channelTitle, NotificationManager.IMPORTANCE_HIGH);
				channel.enableVibration(true);
				notificationManager.createNotificationChannel(channel);
			}
		}

		Notification.Builder notificationBuilder =
				new Notification.Builder(this, channelId)
						.setSmallIcon(R.drawable.notification_update)
						.setContentTitle(title)
						.setContentText(text)
						.setAutoCancel(true)
						.setTicker(title + ": " + text);
		notificationBuilder.setDefaults(Notification.DEFAULT_ALL);

		notificationBuilder.setFlag(Notification.FLAG_SHOW_LIGHTS, true);

		notificationBuilder.setNumber(counter);

		// The expanded view, with one subject per line taken from the newline builder, is used
		// only when more than one subject changed.
		if (changes.size() > 1)
			notificationBuilder.setStyle(new Notification.BigTextStyle().bigText(builder)
			.setBigContentTitle(" "));

		if (Utils.isHighPriority(this))
			notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

		Intent resultIntent = new Intent(this, MainActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// The stack holds MainActivity's declared parents followed by MainActivity itself.
		stackBuilder.addParentStack(new ComponentName(this, MainActivity.class));
		stackBuilder.addNextIntent(resultIntent);
		if (stackBuilder.getIntentCount() == 0)
			throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
		Intent[] intents = stackBuilder.getIntents();
		// the first activity of the stack starts a fresh task
		intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
		// Using notificationId as the request code keeps each notification's pending intent
		// separate.
		PendingIntent resultPendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
				? PendingIntent.getActivities(this, notificationId, intents,
						PendingIntent.FLAG_UPDATE_CURRENT, null)
				: PendingIntent.getActivities(this, notificationId, intents,
						PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(resultPendingIntent);
		notificationManager.notify(notificationId, notificationBuilder.build());

		// Incremented only after posting, so the id just used is not given out again while the
		// process lives.
		notificationId++;
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Only the refresh action that scheduleRefresh sets does any work; null intents and other
		// actions are ignored.
		if (intent != null)
			if (intent.getAction() != null && intent.getAction().equals("ru.draverio.android.diary_refresh"))
			{
				// When offline, the run ends at once without any request.
				if (!Utils.isOnline(this))
					return;
				if (!spiceManager.isStarted())
					spiceManager.start(this);
				try
				{
					// Blocks until the cache read keyed by login finishes; if it yields null, the
					// listener reports nothing.
					Diary cached = spiceManager.getDataFromCache(Diary.class, Utils.getLogin(this)).get();
					DiaryRequest request = new DiaryRequest(getResources().getStringArray(R.array.diary_urls));
					// The fresh diary is requested under the same login key, and the listener
					// compares it with the cached copy.
					spiceManager.execute(request, Utils.getLogin(this), -1L, new DiaryListener(cached, this));
				} catch (CacheLoadingException | InterruptedException | ExecutionException e)
				{
					// A failed cache read stops the service without sending a request.
					e.printStackTrace();
					stopSelf();
				}
			}
	}
}
