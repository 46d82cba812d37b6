/*
 * Checks BigFishNativeBridge's static answers for the configured game: build flags, device facts
 * and stored values. It also checks that calls into native code are queued to the game thread
 * rather than made at once. Native calls are observed as the strings that ShadowGameLibrary
 * records, read through calls().
 */
package com.velnolor.eor6;

import static com.ralverex.bigfish.BigFishNativeBridge.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BridgeTest extends GameTest {
    @Test
    public void settingsAnswerTheGamesConfig() {
        // Every build flag is off in this configuration, so one combined assertion covers all of
        // them.
        assertFalse(IsFullGame() || IsVersionStandalone() || IsVersionAmazon() || IsVersionHuawei() || IsVersionSamsung()
                || IsVersionF2P() || IsEnabledCryptedSavefiles() || IsDebugDefined() || IsUseExternalWritableDirectory());
        assertEquals("", AudioStreamFactory_GetAudioEngineName());
        assertEquals(0, GetScriptPackingMode());
        assertEquals("eor6f2p", GetCurrentGameAlias());
    }

    @Test
    public void gameCallsRunOnTheGameThread() {
        callGameFunction("OnShop");
        callGameFunctionWithString("Open", "map");
        setGameWalletValue(5);
        notifyPurchaseCompleted("a");
        notifyPurchaseFailed("b");
        confirmIapId("c");
        notifyIapPurchaseCallback("d", true, "o", "t");
        notifyIapManagerInited();
        runOnGameThreadNoop();
        runOnGameThreadNoopAsync(true);
        // Nothing reaches native code until the main looper, which serves as the game thread here,
        // is idled. The two no-op runs add no entry, so ten requests leave eight names in call
        // order.
        assertTrue(calls().isEmpty());
        idle();
        assertEquals(Arrays.asList("nativeGameAppCallFunction(OnShop)", "nativeGameAppCallFunctionWithString(Open, map)",
                "nativeGameAppSetWalletValue(5)", "nativeOnPurchaseCompleted(a)", "nativeOnPurchaseFailed(b)",
                "nativeIAPHandlerConfirmId(c)", "nativeIAPHandlerOnPurchaseCallback(d, true, o, t)",
                "nativeIAPHandlerOnInAppPurchaseManagerInited()"), calls());
        // The configuration has two products: coins is consumable and the full game is not.
        assertEquals(2, getIapIds().length);
        assertTrue(isIapConsumable("com.velnolor.eor6f2p.coins"));
        assertFalse(isIapConsumable("com.velnolor.eor6f2p.fullgame"));
    }

    @Test
    public void messagesLoggedBeforeTheGameScreenReachTheGameWhenItStarts() {
        // Clearing the helper's activity makes the bridge hold log messages. Starting the game
        // activity runs Cocos2dxHelper.init with that activity, which flushes them.
        Cocos2dxHelper.init(null);
        logToGameConsole("early", true);
        idle();
        assertTrue(calls().isEmpty());
        Robolectric.setupActivity(AppActivity.class);
        idle();
        // A held message arrives as nativeLogToConsole, while one sent after start uses
        // nativeLogToConsoleOnly. Index 1 is checked next because the flushed message stays first
        // in the list.
        assertEquals(Arrays.asList("nativeLogToConsole(early)"), calls());
        logToGameConsole("late", true);
        idle();
        assertEquals("nativeLogToConsoleOnly(late)", calls().get(1));
    }

    @Test
    public void deviceFacts() {
        assertEquals(GetDeviceUDID(), GetDeviceUDID());
        // The expected values assume the emulated device reports SDK 35 and release 15.
        assertEquals(35, GetAndroidOSVersion());
        assertEquals("1.0 (1)", GetGameVersion());
        assertTrue(GetDeviceInfo().endsWith("Android 15 (SDK 35)"));
        assertTrue(GetMemoryUsageInKb() >= 0);
        assertFalse(IsRunningOnGooglePlayGamesOnPC());
        // Declaring this system feature is what turns the PC check true.
        shadowOf(app.getPackageManager()).setSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE", true);
        assertTrue(IsRunningOnGooglePlayGamesOnPC());
        assertTrue(IsInternetConnectionPresent());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(IsInternetConnectionPresent());
    }

    @Test
    public void storedValues() {
        UserDefaults_Save("level", "3");
        RuntimePlatformMap_Put("session", "x");
        idle();
        assertEquals("3", UserDefaults_Get("level"));
        assertEquals("x", RuntimePlatformMap_Get("session"));
        // An unknown runtime key gives an empty string, not null.
        assertEquals("", RuntimePlatformMap_Get("unknown"));
    }
}
