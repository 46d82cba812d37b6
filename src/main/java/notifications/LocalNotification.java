/*
 * Receives the alarms set by LocalNotificationManager. The broadcast carries id, title, message
 * and userData extras, and onReceive turns them into a notification whose tap starts the app's
 * launch activity with userData attached.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows a local notification when its alarm fires; tapping it opens the game with the trigger's
 * user data in the intent.
 */
public class LocalNotification extends BroadcastReceiver {
    private static final String CHANNEL = "game";

    public static class Trigger {
        final String title;
        final String message;
        final String userData;
        /** Seconds from now. */
        final long triggerTime;

        public Trigger(String title, String message, String userData, String triggerTime) {
            this.title = title;
            this.message = message;
            this.userData = userData;
            // Parsed once here; text that is not a whole number after trimming throws
            // NumberFormatException.
            this.triggerTime = Long.parseLong(triggerTime.trim());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Made on every receive; recreating an existing channel with the same values does nothing.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Game", NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("userData", intent.getStringExtra("userData"));
        // One id serves as both the PendingIntent request code and the notification id. A later
        // notification with the same id therefore replaces the shown one, and with
        // FLAG_UPDATE_CURRENT it also replaces the tap data.
        int id = intent.getIntExtra("id", 0);
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("message"))
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }
}
