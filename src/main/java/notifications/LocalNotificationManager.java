/*
 * Schedules LocalNotification broadcasts through AlarmManager on the wall clock, waking the device
 * when they fire. alarm makes each alarm's PendingIntent and keeps it in a list, so removeTriggers
 * can cancel all of them at once.
 */
package notifications;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralverex.FriendsApplication;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/** Sets and cancels the alarms that show local notifications. */
public class LocalNotificationManager {
    private static final LocalNotificationManager instance = new LocalNotificationManager();
    private final List<PendingIntent> alarms = new ArrayList<>();

    public static LocalNotificationManager getInstance() {
        return instance;
    }

    public void requestAccess() {
        if (Build.VERSION.SDK_INT >= 33) {
            // Posting notifications needs a runtime permission only from API 33. The 2 is the
            // request code the activity's permission result carries.
            Cocos2dxActivity.V().requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 2);
        }
    }

    public void addTrigger(LocalNotification.Trigger trigger) {
        // Fires once; a triggerTime of 60 gives now + 60000 ms.
        alarmManager().set(AlarmManager.RTC_WAKEUP, firstTime(trigger), alarm(trigger));
    }

    /** Repeats every triggerTime seconds. */
    public void addRecurringTrigger(LocalNotification.Trigger trigger) {
        // The first firing and the interval are both triggerTime seconds, so 3600 fires after one
        // hour and then hourly.
        alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, firstTime(trigger), trigger.triggerTime * 1000, alarm(trigger));
    }

    public void removeTriggers() {
        for (PendingIntent alarm : alarms) {
            alarmManager().cancel(alarm);
        }
        alarms.clear();
    }

    private static long firstTime(LocalNotification.Trigger trigger) {
        return System.currentTimeMillis() + trigger.triggerTime * 1000;
    }

    private static AlarmManager alarmManager() {
        return FriendsApplication.getContext().getSystemService(AlarmManager.class);
    }

    private PendingIntent alarm(LocalNotification.Trigger trigger) {
        Context context = FriendsApplication.getContext();
        // Ids count from 1 by list size, so each pending alarm gets its own request code and
        // extras. After removeTriggers clears the list, numbering starts at 1 again.
        int id = alarms.size() + 1;
        Intent intent = new Intent(context, LocalNotification.class)
                .putExtra("id", id)
                .putExtra("title", trigger.title)
                .putExtra("message", trigger.message)
                .putExtra("userData", trigger.userData);
        PendingIntent alarm = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        alarms.add(alarm);
        return alarm;
    }
}
