/*
 * Tests analytics, crash reports and local notifications through the bridge. Analytics is
 * configured off, so each event appears only as a dropped-message log. Crash reports reach
 * CrashService with the last native log line and the scene name appended. Notification triggers
 * become alarms whose saved intent builds the notification.
 */
package com.velnolor.eor6;

import static com.ralverex.bigfish.BigFishNativeBridge.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import java.io.File;
import java.util.Collections;

import notifications.LocalNotification;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import stubs.crashes.CrashService;

public class ReportsTest extends GameTest {
    @Test
    public void analyticsDropsEventsAsTheConfigSays() {
        ReportEvent(1);
        ReportEvent(2);
        ReportEventWithID(2, "hint");
        // Id 99 matches no ReportEvent, so the bridge logs it and nothing reaches analytics.
        ReportEvent(99);
        ReportCustomEvent("shop", "opened");
        ReportCustomEventWithParameterName("level", "number", "4");
        ReportCustomEventWithMap("map", Collections.singletonMap("k", "v"));
        ReportEventEarnVirtualCurrency(5, "coins");
        ReportEventSpendVirtualCurrency(3, "coins");
        idle();
        StringBuilder dropped = new StringBuilder();
        // Replacing the log prefix with a bar joins the dropped events into one string in sending
        // order. Parameter names and maps appear as maps, such as {number=4}.
        ShadowLog.getLogsForTag("AnalyticsManager").forEach(log -> dropped.append(log.msg.replace("Analytics off, dropped: ", "|")));
        assertEquals("|event GAME_STARTED |event GAME_HINT_REQUEST hint|custom event shop opened|custom event level {number=4}"
                + "|custom event map {k=v}|earn virtual currency 5 coins|spend virtual currency 3 coins", dropped.toString());
        assertEquals("ReportEvent doesn't exists with id = 99", ShadowLog.getLogsForTag("BigFishNativeBridge").get(0).msg);
    }

    @Test
    public void crashReportsCarryTheLogAndUploadOnce() {
        // CrashService.received is static, so it is cleared to keep other tests' reports out.
        CrashService.received.clear();
        SendLogFromCppToJava("loaded level 4");
        PlayField_SetCurrentSceneName("Menu");
        idle();
        SaveJavaDummyException();
        ScriptManager_OnBeforeLuaCrash();
        AppCenter_SendReport("oops", "data");
        Firebase_OnCatalogAppKeysPassed();
        idle();
        // Four calls give three reports, and each ends with the native log line and the scene.
        assertEquals(3, CrashService.received.size());
        for (String report : CrashService.received) {
            assertTrue(report, report.endsWith("\nloaded level 4\nScene: Menu\n"));
        }
        assertTrue(CrashService.received.contains("oops\ndata\nloaded level 4\nScene: Menu\n"));
        // The crashes folder is empty afterwards, so no report is kept for sending again.
        assertEquals(0, new File(app.getFilesDir(), "crashes").list().length);
    }

    @Test
    public void localNotifications() {
        LocalNotifications_RequestAccess();
        LocalNotifications_AddTrigger(false, "Come back", "Your town waits", "town", "60");
        LocalNotifications_AddTrigger(true, "Daily", "Bonus", "bonus", "86400");
        idle();
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm once = alarms.getScheduledAlarms().get(0);
        // "60" seconds becomes a trigger 60,000 ms ahead, within one second; "86400" becomes a
        // repeat interval of 86,400,000 ms.
        assertEquals(60_000, once.getTriggerAtMs() - System.currentTimeMillis(), 1000);
        assertEquals(86_400_000, alarms.getScheduledAlarms().get(1).getIntervalMs());
        // Handing the alarm's saved intent to the receiver shows the notification, with userData
        // set to the trigger's tag.
        new LocalNotification().onReceive(app, shadowOf(once.operation).getSavedIntent());
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your town waits", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("town", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("userData"));
        LocalNotifications_RemoveTrigger();
        idle();
        // Removing triggers cancels both alarms.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
