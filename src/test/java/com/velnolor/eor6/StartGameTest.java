package com.velnolor.eor6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ShadowGameLibrary;

/**
 * Job 1, and the README's start: launches the manifest's launcher activity, follows it to the game
 * screen and prints each screen and what the game library received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGameTest {
    @Test
    public void launcherShowsSplashThenGameScreen() {
        ShadowGameLibrary.reset();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(AppSplashActivity.class, launch).setup().get();
        System.out.println("screen: " + splash.getClass().getSimpleName());
        assertEquals(AppSplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        System.out.println("screen: " + game.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game library received: " + ShadowGameLibrary.calls);
        assertTrue(ShadowGameLibrary.calls.contains("nativeIAPHandlerOnInAppPurchaseManagerInited()"));
    }
}
