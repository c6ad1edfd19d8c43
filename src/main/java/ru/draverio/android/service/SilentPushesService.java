/*
 * Receives Firebase messages and token refreshes. On a diary-type message it reloads each stored
 * profile's diary from the network, compares it with the cached copy and posts a notification
 * listing changed homework. onMessageReceived reads the profiles from default preferences and
 * calls checkDiary for each one. checkDiary loads the cached Diary through a RoboSpice
 * CacheManager, fetches a fresh one, stores it under the same login key and passes both to
 * findChangedLessons. A non-empty result goes to showChangesNotification, which builds the text,
 * makes sure the channel exists and attaches a PendingIntent that rebuilds the parent activity
 * stack.
 */
package ru.draverio.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.draverio.android.ClienDApplication;
import ru.draverio.android.MainActivity;
import ru.draverio.android.R;
import ru.draverio.android.model.Diary;
import ru.draverio.android.model.Profile;
import ru.draverio.android.network.ClienDRetrofitSpiceService;

import com.octo.android.robospice.CacheCreationException;
import com.octo.android.robospice.CacheLoadingException;
import com.octo.android.robospice.CacheManager;

import ru.draverio.android.AppUtils;
import ru.draverio.android.Logger;
import ru.draverio.android.ParentActivities;
import ru.draverio.android.network.DiaryRequest;
import ru.draverio.android.network.DiaryUpdateTask;

/**
 * Сервис для обработки push-сообщений
 */
public class SilentPushesService extends FirebaseMessagingService {

    /**
     * Static and shared by all instances. It serves as both the notification id and the
     * PendingIntent request code, and it is incremented after each post, so a new notification
     * does not replace an earlier one.
     */
    public static int notificationId = 0;

    /**
     * Runs one diary update with the new token as its first argument, using the notification and
     * period settings from default preferences.
     */
    @Override
    public final void onNewToken(String refreshedToken) {
        SharedPreferences defaultPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        boolean showNotifications = defaultPrefs.getBoolean("notifications_enabled", true);
        // The period is stored as a string with default "2" and is parsed here, before the try
        // block, so a parse failure is not caught by the handler below.
        int updatePeriod = Integer.parseInt(defaultPrefs.getString("update_period", "2"));

        try {
            new DiaryUpdateTask(refreshedToken, updatePeriod, showNotifications).run();
            // Runs only after run() returns normally, so a failed update never leaves this token
            // as the current profile.
            AppUtils.setCurrentProfile(this, refreshedToken);
        } catch (Exception e) {
            // Any exception from the update or from saving the profile resets the current profile
            // to null.
            AppUtils.setCurrentProfile(this, null);
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with no data payload, or an empty one, are ignored.
        if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty()) {
            // Messages without a TYPE key are skipped; only TYPE_DIARY has a case, so other types
            // pass through the switch with no action.
            if(remoteMessage.getData().getOrDefault("TYPE", null) != null) {
                switch(remoteMessage.getData().getOrDefault("TYPE", null)) {
                    case "TYPE_DIARY":
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                        // Logins are kept as a string set, and the copy into a list gives indexed
                        // access for the single-profile case; an empty set reaches the loop and
                        // does nothing.
                        Set<String> profiles = pref.getStringSet("PROFILES_LIST_KEY", new HashSet<>());
                        List<String> list = new ArrayList<>(profiles);

                        // With exactly one profile, its diary is checked with no password check
                        // and no user name in the title. With two or more, each profile needs a
                        // stored "pass" in its own preferences file and gets its name in the
                        // title.
                        if (list.size() == 1) {
                            checkDiary(list.get(0), false);
                        }
                        else {
                            for (String profile : list) {
                                if (getSharedPreferences(profile, Context.MODE_PRIVATE).getString("pass", null) == null)
                                    Logger.log("service - password not found for " + profile);
                                else {
                                    Logger.log("service - processing login " + profile);
                                    checkDiary(profile, true);
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Returns early, before any network call, if the cache manager cannot be built or the cached
     * diary cannot be read. After that point, any failure in fetching, storing, comparing or
     * notifying is caught and only logged.
     */
    public final void checkDiary(String login, boolean showUserName) {
        Diary oldDiary, newDiary;
        CacheManager store;
        try {
            store = new ClienDRetrofitSpiceService().createCacheManager(ClienDApplication.appContext);
            // A max age of 0 is RoboSpice's value for returning the cached entry regardless of its
            // age.
            oldDiary = store.of(Diary.class).load(login, 0L);
            Logger.log("service - got cache");
        } catch (CacheLoadingException | CacheCreationException e1) {
            e1.printStackTrace();
            Logger.log("service - cache error");
            return;
        }
        try {
            Resources resources = getResources();
            String[] urls = resources.getStringArray(R.array.diary_urls);

            // The fresh diary is stored under login before the comparison, so the cache is updated
            // even if notifying fails afterwards, and the next message compares against this copy.
            DiaryRequest request;
            // With no login, the request uses its default, and the current profile becomes the
            // cache key for storing.
            if (login == null) {
                request = new DiaryRequest(urls);
                login = AppUtils.getCurrentProfile(this);
            }
            else
                request = new DiaryRequest(urls, login);

            // Загружаем актуальный дневник
            newDiary = request.loadDataFromNetwork();
            // Записываем дневник
            store.store(newDiary, login);
            // Находим изменения
            Map<String, List<String>> changes = findChangedLessons(oldDiary, newDiary);
            // Если были внесены изменения
            if (!changes.isEmpty()) {
                // Отправляем уведомление
                String name = null;
                if (showUserName) {
                    try {
                        // The display name comes from the cached Profile for the same login; a
                        // cache error is ignored and the login itself goes into the title.
                        Profile profile = store.of(Profile.class).load(login, 0L);
                        if (profile != null) {
                            name = profile.getName();
                        }
                    } catch (CacheLoadingException | CacheCreationException ignored) {
                    }

                    showChangesNotification((name != null) ? name : login, changes);
                }
                else showChangesNotification(null, changes);
            }
            // Logged only when fetching, storing, comparing and notifying all finish; an exception
            // from any of them goes to the fail branch and the method returns normally.
            Logger.log("service - success");
        } catch (Exception e) {
            Logger.log("service - fail");
        }
    }

    /**
     * Compares homework only when both diaries have the same number of pages and, if there are any
     * pages, the first pages share a date; otherwise, including when oldDiary is null, it returns
     * an empty map. Pages, days and lessons are paired by position, and each level stops at the
     * shorter list. For example, old Math homework "p.5" replaced by "p.7" gives {Math=[p.7]}.
     */
    public static Map<String, List<String>> findChangedLessons(Diary oldDiary, Diary newDiary) {
        boolean hasChanges = false;

        // Дневники должны иметь одинаковый размер
        if (oldDiary != null && oldDiary.getPages().size() == newDiary.getPages().size()) {
            if (oldDiary.getPages().size() > 0) {
                Diary.Page oldPage, newPage;
                oldPage = oldDiary.getPages().get(0);
                newPage = newDiary.getPages().get(0);

                // Equal first-page dates are taken to mean that both diaries cover the same
                // period, so pairing by position lines up the same lessons.
                hasChanges = oldPage.getDate().equals(newPage.getDate());
            } else hasChanges = true;
        }

        if (hasChanges) {
            Map<String, List<String>> changes = new HashMap<>();

            Iterator<Diary.Page> oldPagesIt = oldDiary.getPages().iterator();
            Iterator<Diary.Page> newPagesIt = newDiary.getPages().iterator();

            while (oldPagesIt.hasNext() && newPagesIt.hasNext()) {
                Diary.Page oldPage = oldPagesIt.next();
                Diary.Page newPage = newPagesIt.next();

                Iterator<Diary.Day> oldDaysIt = oldPage.getDays().iterator();
                Iterator<Diary.Day> newDaysIt = newPage.getDays().iterator();

                while (oldDaysIt.hasNext() && newDaysIt.hasNext()) {
                    Diary.Day oldDay = oldDaysIt.next();
                    Diary.Day newDay = newDaysIt.next();

                    Iterator<Diary.Lesson> oldLessonsIt = oldDay.getLessons().iterator();
                    Iterator<Diary.Lesson> newLessonsIt = newDay.getLessons().iterator();

                    while (oldLessonsIt.hasNext() && newLessonsIt.hasNext()) {
                        Diary.Lesson oldLesson = oldLessonsIt.next();
                        Diary.Lesson newLesson = newLessonsIt.next();

                        // A lesson is reported only when its old homework is non-null and differs
                        // from the new value, so homework added where none existed produces no
                        // entry; the new value may be null.
                        if (oldLesson.getHomework() != null && !oldLesson.getHomework().equals(newLesson.getHomework()))
                        {
                            // Changed lessons with the same subject collect in one list in walk
                            // order, keyed by the old lesson's subject, and every list holds at
                            // least one entry.
                            List<String> homeworks = changes.get(oldLesson.getSubject());
                            if (homeworks == null)
                                homeworks = new ArrayList<>();
                            homeworks.add(newLesson.getHomework());
                            changes.put(oldLesson.getSubject(), homeworks);
                        }
                    }
                }
            }

            return changes;
        }
        // Если структура дневника была изменена, нет смысла перечислять изменения
        else return Collections.emptyMap();
    }

    /**
     * Each subject becomes one line, "subject: hw1, hw2". totalChanges counts homework entries,
     * not subjects, and it chooses the single or multiple title and sets the badge number. For
     * {Math=[p.7], Art=[draw]}, the big text is "Math: p.7\nArt: draw", the short text is "Math:
     * p.7; Art: draw" and the total is 2. Line order follows HashMap iteration.
     */
    public final void showChangesNotification(String userName, Map<String, List<String>> changes) {
        // The check also keeps deleteCharAt below from running on an empty builder.
        if(changes.isEmpty())
            return;

        StringBuilder bigTextBuilder = new StringBuilder();
        int totalChanges = 0;

        // Строим изменения
        for (String key : changes.keySet())
        {
            // lines.get(0) relies on each list from findChangedLessons being non-empty.
            List<String> lines = changes.get(key);
            bigTextBuilder.append(key).append(": ").append(lines.get(0));
            totalChanges++;
            for (int i = 1; i < lines.size(); i++) {
                bigTextBuilder.append(", ").append(lines.get(i));
                totalChanges++;
            }
            bigTextBuilder.append('\n');
        }
        // Удаляем последний перенос строки
        bigTextBuilder.deleteCharAt(bigTextBuilder.length() - 1);

        // The one-line form is used as the content text and in the ticker; the multi-line form is
        // used only in the expanded style.
        String shortText = bigTextBuilder.toString().replace("\n", "; ");

        String title;
        if (totalChanges > 1)
            title = getResources().getString(R.string.notification_changes_multiple);
        else
            title = getResources().getString(R.string.notification_changes_single);

        if (userName != null)
            title += " [" + userName + "]";

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = getString(R.string.channel_id);
        String channelName = getString(R.string.channel_name);
        int importance;

        // Channels exist only from Android O. The channel is created once and reused afterwards,
        // so its importance and vibration come from that first creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_HIGH;

            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                mChannel.enableVibration(true);

                notificationManager.createNotificationChannel(mChannel);
            }
        }

        // Создаём билдер для уведомления
        Notification.Builder notificationBuilder = new Notification.Builder(this, channelId);

        // Устанавливаем значок уведомления
        notificationBuilder.setSmallIcon(R.drawable.eye);
        // Заголовок
        notificationBuilder.setContentTitle(title);
        // Подпись
        notificationBuilder.setContentText(shortText);
        // Автоотмена
        notificationBuilder.setAutoCancel(true);

        notificationBuilder.setTicker(title + ": " + shortText);
        // DEFAULT_ALL asks for the default sound, vibration and lights.
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);

        notificationBuilder.setNumber(totalChanges);
        notificationBuilder.setChannelId(channelId);

        // The expanded style is used only when more than one subject changed; a single subject
        // with several entries shows only the short text.
        if (changes.size() > 1) {
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();

            bigTextStyle.bigText(bigTextBuilder);
            bigTextStyle.setSummaryText(" ");

            notificationBuilder.setStyle(bigTextStyle);
        }

        SharedPreferences defaultPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Floating display is opt-in. From Android O onward the channel's high importance governs
        // display, whatever this setting is.
        boolean floatingNotifications = defaultPrefs.getBoolean("floating_notifications_enabled", false);

        if (floatingNotifications)
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

        Intent resultIntent = new Intent(this, MainActivity.class);

        // Собираем стек родительских активностей перед основной
        ArrayList<Intent> intents = new ArrayList<>();
        ComponentName target = new ComponentName(this, MainActivity.class);
        int insertAt = intents.size();
        try {
            // Walks the declared parent chain of MainActivity, inserting each parent at index 0 so
            // the furthest ancestor comes first. For a parent A whose parent is B, the result is
            // [B, A, MainActivity].
            for (Intent parent = ParentActivities.getParentActivityIntent(this, target); parent != null;
                 parent = ParentActivities.getParentActivityIntent(this, parent.getComponent())) {
                intents.add(insertAt, parent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // A broken component in the chain becomes an unchecked exception, so nothing is
            // posted, and checkDiary's catch logs it as a failure.
            throw new IllegalArgumentException(e);
        }
        intents.add(resultIntent);

        // FLAG_IMMUTABLE is added only from Android M; FLAG_UPDATE_CURRENT replaces the extras of
        // a matching pending intent.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intentArray = intents.toArray(new Intent[0]);
        // Only the first intent gets task flags: it starts a fresh task with home behind it, and
        // the other intents are stacked above it.
        intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // Using notificationId as the request code keeps each notification's PendingIntent from
        // matching an earlier one.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivities(this, notificationId, intentArray, flags, null);

        notificationBuilder.setContentIntent(resultPendingIntent);

        notificationManager.notify(notificationId, notificationBuilder.build());

        // Incremented only after a successful notify, so a failure earlier in this method reuses
        // the same id next time.
        notificationId++;
    }
}
