/*
 * Follows the app's real start: the launch intent opens the splash activity, which starts the game
 * activity and finishes within two seconds of looper time. startGame is overridden empty, so the
 * base class does not open the game screen first.
 */
package com.velnolor.eor6;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.ShadowGameLibrary;

/** The README's start: the launcher activity, then the game screen; prints what the game received. */
public class StartGameTest extends GameTest {
    /** Starts from the launcher instead of the game screen. */
    @Override
    public void startGame() {
    }

    @Test
    public void launcherShowsSplashThenGameScreen() {
        // Calls are cleared here because the empty startGame skips that step.
        ShadowGameLibrary.reset();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.velnolor.eor6");
        Activity splash = Robolectric.buildActivity(AppSplashActivity.class, launch).setup().get();
        System.out.println("screen: " + launch.getComponent().getShortClassName());
        assertEquals(AppSplashActivity.class.getName(), launch.getComponent().getClassName());
        // Nothing is started until the main looper advances.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        Robolectric.buildActivity(AppActivity.class, next).setup();
        System.out.println("screen: " + next.getComponent().getShortClassName());
        idle();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // The purchase manager's inited notification is the only native call recorded.
        assertEquals("[nativeIAPHandlerOnInAppPurchaseManagerInited()]", calls().toString());
    }
}
