package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ralverex.bigfish.BigFishNativeBridge;

/** Stand-in for the Cocos2d-x engine's helper: the game thread is the main looper here. */
public class Cocos2dxHelper {
    private static Activity activity;

    /** Called by the game activity; once it is set the game thread is ready for queued logs. */
    public static void init(Activity gameActivity) {
        activity = gameActivity;
        if (gameActivity != null) {
            BigFishNativeBridge.flushPendingLogMessages();
        }
    }

    public static Activity i() {
        return activity;
    }

    /** Queues the runnable to the game thread. */
    public static void B(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
