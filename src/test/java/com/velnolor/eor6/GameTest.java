/*
 * Base for the app's Robolectric tests. Before each test it starts the game activity, runs its
 * queued work and then clears the recorded native calls, so each test sees only its own calls.
 */
package com.velnolor.eor6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ShadowGameLibrary;

/** Runs each test in the application that the manifest names, with the game screen started. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected Application app;
    protected Cocos2dxActivity game;

    @Before
    public void startGame() {
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.setupActivity(AppActivity.class);
        idle();
        ShadowGameLibrary.reset();
    }

    /**
     * The main looper serves as the game thread, so idling it runs every queued game call.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static java.util.List<String> calls() {
        return ShadowGameLibrary.calls;
    }
}
