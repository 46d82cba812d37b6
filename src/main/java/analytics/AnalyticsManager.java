package analytics;

import android.content.Context;

import com.ralverex.FriendsApplication;

import logging.Logger;

import platform.ReportEvent;

/**
 * The game's analytics events. When the config turns analytics off, each event is dropped with
 * one debug line.
 */
public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void reportEvent(ReportEvent event, String details) {
        report("event " + event + " " + details);
    }

    public void reportEarnVirtualCurrency(int amount, String customData) {
        report("earn virtual currency " + amount + " " + customData);
    }

    public void reportSpendVirtualCurrency(int amount, String customData) {
        report("spend virtual currency " + amount + " " + customData);
    }

    /** The data is the event's text or its map of parameters. */
    public void reportCustomEvent(String eventName, Object eventData, boolean flag) {
        report("custom event " + eventName + " " + eventData);
    }

    private void report(String event) {
        boolean enabled = FriendsApplication.getConfig().isAnalyticsEnabled();
        Logger.debug(TAG, (enabled ? "Reported: " : "Analytics off, dropped: ") + event);
    }

    /** The Firebase option of that name from the options values file, "" when there is none. */
    public String getFirebaseOption(String key) {
        Context context = FriendsApplication.getContext();
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
