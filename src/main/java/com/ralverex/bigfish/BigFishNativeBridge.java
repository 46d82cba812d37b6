/*
 * Connects native code with the Android side. The native declarations call into native code, and
 * the public static methods forward requests to the platform bridge, purchase controller, Firebase
 * and Firestore managers, analytics, local notifications, crash reporting and activity UI. Calls
 * into native code are wrapped in Runnables handed to Cocos2dxHelper.B. Platform work is wrapped
 * and handed to postToPlatform, while getters run on the caller's thread and return at once. The
 * shared state is the platformBridge reference, fetched once, and pendingLogMessages, which holds
 * console messages while Cocos2dxHelper.i() is null until flushPendingLogMessages resends them.
 */
package com.ralverex.bigfish;

import keyboard.InputFilters;

import platform.IPurchaseController;
import platform.PlatformBridge;
import platform.PlatformProvider;
import platform.PurchaseManager;
import platform.ReportEvent;

import analytics.AnalyticsManager;

import util.DeviceInfo;
import util.MapUtils;

import logging.Logger;

import media.WallpaperSaver;

import notifications.LocalNotification;
import notifications.LocalNotificationManager;

import permissions.StoragePermissions;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Debug;
import android.widget.TextView;
import android.widget.Toast;

import com.ralverex.FriendsApplication;
import com.ralverex.crashmanager.CrashManager;
import com.ralverex.firebase.FirebaseAuthManager;
import com.ralverex.firebase.FirebaseDatabaseManager;
import com.ralverex.firebase.FirestoreManager;

import java.util.ArrayList;
import java.util.Map;

import org.cocos2dx.lib.A_2;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class BigFishNativeBridge {
    /**
     * Used only by setSamsungOperationModeTest; the other methods log through the static Logger
     * calls and pass the tag as a string each time.
     */
    private static final Logger logger = Logger.forTag("BigFishNativeBridge");
    /**
     * Fetched once during class initialization and then kept, so every forwarding method and
     * postToPlatform use this same bridge object.
     */
    private static final PlatformBridge platformBridge = PlatformProvider.getBridge();
    // Messages logged before the game thread is available; sent by flushPendingLogMessages().
    private static final ArrayList<String> pendingLogMessages = new ArrayList<>();

    /**
     * The JVM binds these to the loaded native library, and calling one before its implementation
     * is available throws UnsatisfiedLinkError. Most are reached through the private wrappers
     * below, which defer the call through Cocos2dxHelper.B instead of making it on the caller's
     * thread.
     */
    public static native void nativeGameAppCallFunction(String functionName);
    public static native void nativeGameAppCallFunctionWithString(String functionName, String argument);
    public static native void nativeGameAppSetWalletValue(int walletValue);
    public static native boolean nativeIsPurchased();
    public static native void nativeLogToConsole(String printMessage);
    public static native void nativeLogToConsoleOnly(String printMessage);
    private static native void nativeOnPurchaseCompleted(String productId);
    private static native void nativeOnPurchaseFailed(String productId);
    /**
     * getIapIds and isIapConsumable call these directly on the caller's thread and return the
     * native result, unlike the confirm and callback notifications, which are deferred.
     */
    private static native String[] nativeIAPHandlerGetAllIds();
    private static native void nativeIAPHandlerConfirmId(String id);
    private static native boolean nativeIAPHandlerIsIdConsumable(String id);
    private static native void nativeIAPHandlerOnPurchaseCallback(String id, boolean success, String uid, String token);
    private static native void nativeIAPHandlerOnInAppPurchaseManagerInited();

    /**
     * Hands an empty Runnable to Cocos2dxHelper.B; nothing is passed to native code and no state
     * changes.
     */
    public static void runOnGameThreadNoop() {
        Cocos2dxHelper.B(BigFishNativeBridge::noOpGameTask);
    }

    private static void noOpGameTask() {
    }

    /**
     * The name is captured by the lambda, and nativeGameAppCallFunction runs only when the
     * Runnable given to Cocos2dxHelper.B is run. This method therefore returns without waiting for
     * the call and reports no result.
     */
    public static void callGameFunction(final String name) {
        Cocos2dxHelper.B(() -> callGameFunctionInternal(name));
    }

    private static void callGameFunctionInternal(String name) {
        nativeGameAppCallFunction(name);
    }

    /**
     * Same deferral as callGameFunction, with both strings captured and passed unchanged to
     * nativeGameAppCallFunctionWithString.
     */
    public static void callGameFunctionWithString(final String name, final String value) {
        Cocos2dxHelper.B(() -> callGameFunctionWithStringInternal(name, value));
    }

    private static void callGameFunctionWithStringInternal(String name, String value) {
        nativeGameAppCallFunctionWithString(name, value);
    }

    /**
     * Defers nativeGameAppSetWalletValue the same way; the value sent is the int passed at call
     * time.
     */
    public static void setGameWalletValue(int value) {
        Cocos2dxHelper.B(() -> setGameWalletValueInternal(value));
    }

    private static void setGameWalletValueInternal(int value) {
        nativeGameAppSetWalletValue(value);
    }

    /**
     * Runs on the caller's thread and returns whatever string platformBridge.copyUserFiles
     * produces, with the three flags passed through in order.
     */
    public static String CopyUserFilesInternal(boolean includeSaves, boolean includeLogs, boolean bypassWarning) {
        return platformBridge.copyUserFiles(includeSaves, includeLogs, bypassWarning);
    }

    public static PlatformBridge getPlatformBridge() {
        return platformBridge;
    }

    /**
     * When Cocos2dxHelper.i() is null, the message is queued and the printOnly flag is dropped.
     * Otherwise the choice between the two native console calls is deferred through
     * Cocos2dxHelper.B.
     */
    public static void logToGameConsole(String message, boolean printOnly) {
        if (Cocos2dxHelper.i() == null) {
            pendingLogMessages.add(message);
            return;
        }
        Cocos2dxHelper.B(() -> logToConsoleInternal(printOnly, message));
    }

    /**
     * printOnly true selects nativeLogToConsoleOnly and false selects nativeLogToConsole; for
     * example, logToGameConsole("x", true) ends in nativeLogToConsoleOnly("x").
     */
    private static void logToConsoleInternal(boolean printOnly, String message) {
        if (printOnly) {
            nativeLogToConsoleOnly(message);
        } else {
            nativeLogToConsole(message);
        }
    }

    /**
     * Resends every queued message through logToGameConsole in insertion order, always with
     * printOnly false, because the queue stores only the text. Call it once Cocos2dxHelper.i() is
     * non-null, so each message takes the deferred native path.
     */
    public static void flushPendingLogMessages() {
        if (pendingLogMessages.isEmpty()) {
            return;
        }
        for (String message : pendingLogMessages) {
            logToGameConsole(message, false);
        }
        // The list is cleared only after the loop has passed every message on; an empty list
        // returns early above without being touched.
        pendingLogMessages.clear();
    }

    /**
     * Both ShowLongOperationUI and HideLongOperationUI end here. The flag is applied through
     * Cocos2dxActivity.V().Y().c on the postToPlatform path, not on the caller's thread.
     */
    public static void setLongOperationUi(final boolean show) {
        postToPlatform(() -> applyLongOperationUi(show));
    }

    private static void applyLongOperationUi(boolean show) {
        Cocos2dxActivity.V().Y().c(show);
    }

    /**
     * The prevent flag reaches Cocos2dxActivity.V().k0 through postToPlatform, so the change is
     * not made by the time this method returns.
     */
    public static void PreventDeviceFromSleeping(boolean prevent) {
        postToPlatform(() -> setScreenAwake(prevent));
    }

    private static void setScreenAwake(boolean prevent) {
        Cocos2dxActivity.V().k0(prevent);
    }

    /**
     * Deferred through Cocos2dxHelper.B, so the native purchase-completed callback runs when that
     * Runnable runs. notifyPurchaseFailed below follows the same path with nativeOnPurchaseFailed.
     */
    public static void notifyPurchaseCompleted(final String productId) {
        Cocos2dxHelper.B(() -> notifyPurchaseCompletedInternal(productId));
    }

    private static void notifyPurchaseCompletedInternal(String productId) {
        nativeOnPurchaseCompleted(productId);
    }

    public static void notifyPurchaseFailed(final String productId) {
        Cocos2dxHelper.B(() -> notifyPurchaseFailedInternal(productId));
    }

    private static void notifyPurchaseFailedInternal(String productId) {
        nativeOnPurchaseFailed(productId);
    }

    public static String[] getIapIds() {
        return nativeIAPHandlerGetAllIds();
    }

    /**
     * Deferred like the purchase notifications; the id is passed unchanged to
     * nativeIAPHandlerConfirmId.
     */
    public static void confirmIapId(final String productId) {
        Cocos2dxHelper.B(() -> confirmIapIdInternal(productId));
    }

    private static void confirmIapIdInternal(String productId) {
        nativeIAPHandlerConfirmId(productId);
    }

    public static boolean isIapConsumable(String productId) {
        return nativeIAPHandlerIsIdConsumable(productId);
    }

    /**
     * All four values are captured and passed to the native callback in the same order, with
     * finished forwarded as the native success argument.
     */
    public static void notifyIapPurchaseCallback(final String productId, final boolean finished, final String uid, final String token) {
        Cocos2dxHelper.B(() -> notifyIapPurchaseCallbackInternal(productId, finished, uid, token));
    }

    private static void notifyIapPurchaseCallbackInternal(String productId, boolean finished, String uid, String token) {
        nativeIAPHandlerOnPurchaseCallback(productId, finished, uid, token);
    }

    /**
     * Takes no arguments and reaches nativeIAPHandlerOnInAppPurchaseManagerInited through the same
     * deferred path.
     */
    public static void notifyIapManagerInited() {
        Cocos2dxHelper.B(BigFishNativeBridge::notifyIapManagerInitedInternal);
    }

    private static void notifyIapManagerInitedInternal() {
        nativeIAPHandlerOnInAppPurchaseManagerInited();
    }

    /**
     * Looks up the event on the postToPlatform path and forwards it with details. Unlike
     * ReportEvent(int), this sends every known id, including GAME_HINT_REQUEST.
     */
    public static void ReportEventWithID(final int eventId, final String details) {
        postToPlatform(() -> reportEventWithId(eventId, details));
    }

    private static void reportEventWithId(int eventId, String details) {
        ReportEvent reportEvent = ReportEvent.fromId(eventId);
        // An id with no matching ReportEvent only logs a warning, so nothing reaches the bridge
        // for it.
        if (reportEvent == null) {
            Logger.warning("BigFishNativeBridge", "ReportEvent doesn't exists with id = " + eventId);
            return;
        }
        platformBridge.reportEventWithDetails(reportEvent, details);
    }

    public static void ReportEvent(final int eventId) {
        postToPlatform(() -> reportEventById(eventId));
    }

    /**
     * Each id has three possible outcomes: an unknown id logs a warning, GAME_HINT_REQUEST is
     * dropped without a log, and any other event goes to platformBridge.reportEvent without
     * details.
     */
    private static void reportEventById(int eventId) {
        ReportEvent reportEvent = ReportEvent.fromId(eventId);
        if (reportEvent == null) {
            Logger.warning("BigFishNativeBridge", "ReportEvent doesn't exists with id = " + eventId);
        } else if (reportEvent != ReportEvent.GAME_HINT_REQUEST) {
            platformBridge.reportEvent(reportEvent);
        }
    }

    /**
     * Returns the device UDID held by FirebaseAuthManager, on the caller's thread; nothing is
     * posted.
     */
    public static String GetDeviceUDID() {
        return FirebaseAuthManager.getInstance().getDeviceUdid();
    }

    public static int GetAndroidOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Builds "versionName (versionCode)" from the package info and falls back to "1.0.0" when any
     * step throws.
     */
    public static String GetGameVersion() {
        String result = "1.0.0";
        try {
            Context context = Cocos2dxActivity.V();
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 (P), getLongVersionCode is read and cast to int, which keeps only its
            // low 32 bits; older releases read the versionCode field. With versionName "2.1" and
            // code 57, the result is "2.1 (57)".
            int versionNumber = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) pinfo.getLongVersionCode() : pinfo.versionCode;
            result = String.format("%s (%d)", pinfo.versionName, versionNumber);
        } catch (Exception ignored) {}

        return result;
    }

    public static String GetDeviceInfo() {
        return DeviceInfo.getDeviceInfo();
    }

    public static String Firebase_GetUsersUID() {
        return FirebaseAuthManager.getInstance().getUserUid();
    }

    /**
     * Reads on the calling thread, unlike UserDefaults_Save, which hands its write to
     * postToPlatform; whether a read sees a recent save depends on when that Runnable has run.
     */
    public static String UserDefaults_Get(final String key) {
        return platformBridge.getUserDefault(key);
    }

    public static void UserDefaults_Save(final String key, final String value) {
        postToPlatform(() -> saveUserDefaults(key, value));
    }

    private static void saveUserDefaults(String key, String value) {
        platformBridge.saveUserDefault(key, value);
    }

    /**
     * Config getters like this one run synchronously on the caller's thread and read
     * FriendsApplication.getConfig() on each call.
     */
    public static String AudioStreamFactory_GetAudioEngineName() {
        return FriendsApplication.getConfig().getAudioEngineName();
    }

    public static String GetExternalFolderPath() {
        return platformBridge.getExternalFolderPath();
    }

    public static boolean IsUseExternalWritableDirectory() {
        return FriendsApplication.getConfig().isUseExternalWritableDirectory();
    }

    public static String RequestExternalWritePermission() {
        return platformBridge.requestExternalWritePermission();
    }

    /**
     * Inverts the bridge flag: a hidden button gives false and a visible one gives true.
     */
    public static boolean IsCanShowNewsletterButton() {
        return !platformBridge.isNewsletterButtonHidden();
    }

    public static boolean IsCanShowMainMenuRateButton() {
        return platformBridge.canShowMainMenuRateButton();
    }

    /**
     * Always returns true; no configuration is consulted.
     */
    public static boolean IsEnableSaveDocumentCorruptionCheck() {
        return true;
    }

    /**
     * Only logs at debug level. OnMainMenuDisappeared below does the same, and neither touches the
     * platform bridge.
     */
    public static void OnMainMenuAppeared() {
        Logger.debug("BigFishNativeBridge", "OnMainMenuAppeared");
    }

    public static void OnMainMenuDisappeared() {
        Logger.debug("BigFishNativeBridge", "OnMainMenuDisappeared");
    }

    /**
     * Logs on the caller's thread, then hands onGiveFeedback to postToPlatform.
     */
    public static void OnMainMenuGiveFeedback() {
        Logger.debug("BigFishNativeBridge", "OnMainMenuGiveFeedback");
        postToPlatform(BigFishNativeBridge::handleGiveFeedback);
    }

    private static void handleGiveFeedback() {
        platformBridge.onGiveFeedback();
    }

    /**
     * The byte array is captured by reference in finishTask, so the saved bytes are whatever the
     * array holds when the save finally runs. The permission check and the save both run on the
     * postToPlatform path.
     */
    public static void SaveWallpaperJpg(final byte[] data) {
        Logger.debug("BigFishNativeBridge", "SaveWallpaperJpg");
        Runnable finishTask = () -> finishWallpaperSave(data);
        postToPlatform(() -> ensureExternalWritePermission(finishTask));
    }

    /**
     * With write permission, the save runs immediately on this thread. Otherwise a callback is
     * registered through activity.Z().j, and the save waits for that callback.
     */
    private static void ensureExternalWritePermission(Runnable finishTask) {
        Cocos2dxActivity activity = Cocos2dxActivity.V();

        if (StoragePermissions.hasWritePermission(activity)) {
            finishTask.run();
        } else {
            activity.Z().j(canContinue -> runAfterStoragePermission(finishTask, canContinue));
        }
    }

    /**
     * Only true runs the save. On false, the data is dropped and no result message appears,
     * because finishWallpaperSave is never reached.
     */
    private static void runAfterStoragePermission(Runnable finishTask, boolean canContinue) {
        if (canContinue) {
            finishTask.run();
        }
    }

    /**
     * The boolean returned by WallpaperSaver.save decides which pair of A_2 string resources is
     * shown.
     */
    private static void finishWallpaperSave(byte[] data) {
        Cocos2dxActivity activity = Cocos2dxActivity.V();

        // Each outcome shows its own pair of string resources through activity.i, so the user
        // sees a result message whenever the save is tried.
        if (WallpaperSaver.save(data, activity)) {
            activity.i(activity.getResources().getString(A_2.c), activity.getResources().getString(A_2.e));
        } else {
            activity.i(activity.getResources().getString(A_2.a), activity.getResources().getString(A_2.f));
        }
    }

    public static void OnGuidePressed() {
        // Intentionally empty.
    }

    /**
     * Logs, then hands platformBridge.onRateNow to postToPlatform. OnRateTriggered,
     * OnNewsletterPressed, OnMoreGamesPressed, OnPrivacyPolicyPressed, OnTermsOfUsePressed and
     * OnSupportPressed below follow the same log-then-post pattern, each with its own bridge
     * method.
     */
    public static void OnRateNowPressed() {
        Logger.debug("BigFishNativeBridge", "OnRateNowPressed");
        postToPlatform(BigFishNativeBridge::handleRateNow);
    }

    private static void handleRateNow() {
        platformBridge.onRateNow();
    }

    public static void OnRateTriggered() {
        Logger.debug("BigFishNativeBridge", "OnRateTriggered");
        postToPlatform(BigFishNativeBridge::handleRateTriggered);
    }

    private static void handleRateTriggered() {
        platformBridge.onRateTriggered();
    }

    public static void OnNewsletterPressed() {
        Logger.debug("BigFishNativeBridge", "OnNewsletterPressed");
        postToPlatform(BigFishNativeBridge::handleNewsletter);
    }

    private static void handleNewsletter() {
        platformBridge.onNewsletter();
    }

    public static void OnMoreGamesPressed() {
        Logger.debug("BigFishNativeBridge", "OnMoreGamesPressed");
        postToPlatform(BigFishNativeBridge::handleMoreGames);
    }

    private static void handleMoreGames() {
        platformBridge.onMoreGames();
    }

    public static void OnPrivacyPolicyPressed() {
        Logger.debug("BigFishNativeBridge", "OnPrivacyPolicyPressed");
        postToPlatform(BigFishNativeBridge::handlePrivacyPolicy);
    }

    private static void handlePrivacyPolicy() {
        platformBridge.onPrivacyPolicy();
    }

    public static void OnTermsOfUsePressed() {
        Logger.debug("BigFishNativeBridge", "OnTermsOfUsePressed");
        postToPlatform(BigFishNativeBridge::handleTermsOfUse);
    }

    private static void handleTermsOfUse() {
        platformBridge.onTermsOfUse();
    }

    public static void OnSupportPressed() {
        Logger.debug("BigFishNativeBridge", "OnSupportPressed");
        postToPlatform(BigFishNativeBridge::handleSupportPressed);
    }

    private static void handleSupportPressed() {
        platformBridge.onSupport();
    }

    public static void OnUnlockNowPressed() {
        Logger.debug("BigFishNativeBridge", "OnUnlockNowPressed");
        postToPlatform(BigFishNativeBridge::handleUnlockNow);
    }

    /**
     * The purchase controller is fetched from PurchaseManager when the posted Runnable runs, not
     * when OnUnlockNowPressed is called.
     */
    private static void handleUnlockNow() {
        PurchaseManager.getInstance().getPurchaseController().unlockNow();
    }

    /**
     * Posts restorePurchases(true), the same call that RestorePurchases(false) makes.
     */
    public static void OnAlreadyPurchasedPressed() {
        Logger.debug("BigFishNativeBridge", "OnAlreadyPurchasedPressed");
        postToPlatform(BigFishNativeBridge::restoreIapPurchases);
    }

    private static void restoreIapPurchases() {
        PurchaseManager.getInstance().getPurchaseController().restorePurchases(true);
    }

    /**
     * Unlike most purchase calls, this runs directly on the caller's thread, as does
     * Purchase_RestoreInterruptedPurchases below.
     */
    public static void Purchase_SetTestMode(int testMode) {
        PurchaseManager.getInstance().getPurchaseController().setTestMode(testMode);
    }

    public static void Purchase_RestoreInterruptedPurchases() {
        PurchaseManager.getInstance().getPurchaseController().restoreInterruptedPurchases();
    }

    public static void RestorePurchases(boolean isUserRequest) {
        postToPlatform(() -> restorePurchasesInternal(isUserRequest));
    }

    /**
     * A user request takes restoreUserPurchases; any other call takes restorePurchases(true).
     */
    private static void restorePurchasesInternal(boolean isUserRequest) {
        if (isUserRequest) {
            PurchaseManager.getInstance().getPurchaseController().restoreUserPurchases();
        } else {
            PurchaseManager.getInstance().getPurchaseController().restorePurchases(true);
        }
    }

    public static void Purchase_SamsungSetOperationModeTest() {
        postToPlatform(BigFishNativeBridge::setSamsungOperationModeTest);
    }

    /**
     * Looks up a public no-argument method named Samsung_SetOperationModeTest on the controller's
     * runtime class and invokes it. A controller without that method, or a call that throws, lands
     * in the catch, which logs an error and shows no toast.
     */
    private static void setSamsungOperationModeTest() {
        IPurchaseController purchaseController = PurchaseManager.getInstance().getPurchaseController();
        try {
            // Looked up reflectively because not every purchase controller has this method.
            purchaseController.getClass()
                .getMethod("Samsung_SetOperationModeTest")
                .invoke(purchaseController);
            // The toast is shown only after invoke returns normally.
            Toast.makeText(Cocos2dxActivity.V(), "Samsung: OPERATION_MODE_TEST is set successfully!", Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {
            logger.error("IPurchaseController has no method Samsung_SetOperationModeTest");
        }
    }

    public static void InAppPurchaseManager_InitPricesCompleted() {
        postToPlatform(BigFishNativeBridge::inAppInitPricesCompleted);
    }

    private static void inAppInitPricesCompleted() {
        PurchaseManager.getInstance().getPurchaseController().onInitPricesCompleted();
    }

    /**
     * Synchronous: the property string comes straight from the current purchase controller, with
     * productId and propertyId passed unchanged.
     */
    public static String IAPHandler_GetIAPProperty(String productId, int propertyId) {
        return PurchaseManager.getInstance().getPurchaseController().getIapProperty(productId, propertyId);
    }

    /**
     * Synchronous lookup of the F2P price for a sku in FirebaseDatabaseManager; nothing is posted.
     */
    public static int Firebase_GetF2PPrice(String sku) {
        return FirebaseDatabaseManager.getInstance().getF2PPrice(sku);
    }

    public static void Firebase_RequestDatabaseMessageInfoConnection() {
        FirebaseDatabaseManager.getInstance().requestDatabaseMessageInfoConnection();
    }

    public static String Firebase_GetDatabaseMessageURL() {
        return FirebaseDatabaseManager.getInstance().getDatabaseMessageUrl();
    }

    /**
     * Callers read the count and then fetch elements by position with
     * Firestore_GetGamesDataElement. This class does no bounds check on position.
     */
    public static int Firestore_GetGamesDataCount() {
        return FirestoreManager.getInstance().getGamesDataCount();
    }

    public static String Firestore_GetGamesDataElement(int position) {
        return FirestoreManager.getInstance().getGamesDataElement(position);
    }

    /**
     * Returns the total PSS of this process in kB, or 0 if any step throws.
     */
    public static int GetMemoryUsageInKb() {
        int result = 0;
        try {
            // A one-element pid array makes getProcessMemoryInfo return one matching entry, which
            // is why index 0 is read.
            int[] pids = new int[]{android.os.Process.myPid()};
            ActivityManager activityManager = (ActivityManager) Cocos2dxActivity.V().getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(pids);
            result = memoryInfo[0].getTotalPss(); // The PSS (Proportional Set Size), size in kB
        } catch (Exception ignored) {
        }
        return result;
    }

    public static int GetScriptPackingMode() {
        return FriendsApplication.getConfig().getScriptPackingMode();
    }

    /**
     * The report is sent through CrashManager.sendReport on the postToPlatform path, with both
     * strings passed through unchanged.
     */
    public static void AppCenter_SendReport(final String message, final String additionalData) {
        postToPlatform(() -> sendCrashReport(message, additionalData));
    }

    private static void sendCrashReport(String message, String additionalData) {
        CrashManager.sendReport(message, additionalData);
    }

    public static String GetCurrentGameAlias() {
        return platformBridge.getCurrentGameAlias();
    }

    /**
     * Shorthand for setLongOperationUi(false); ShowLongOperationUI below passes true.
     */
    public static void HideLongOperationUI() {
        setLongOperationUi(false);
    }

    public static void ShowLongOperationUI() {
        setLongOperationUi(true);
    }

    /**
     * Runs on the caller's thread and passes receipt and productId to the controller in that
     * order.
     */
    public static void Purchase_HandledInAppFromLuaSide(final String receipt, final String productId) {
        PurchaseManager.getInstance().getPurchaseController().handledInAppFromLuaSide(receipt, productId);
    }

    /**
     * Calling this entry point starts CrashManager.uploadPendingReports on the postToPlatform
     * path; no catalog data is read here.
     */
    public static void Firebase_OnCatalogAppKeysPassed() {
        postToPlatform(BigFishNativeBridge::uploadPendingCrashReports);
    }

    private static void uploadPendingCrashReports() {
        CrashManager.uploadPendingReports();
    }

    /**
     * Both catalog loaders, this one and Firestore_LoadGamesCatalog below, post a single
     * FirestoreManager call and return nothing to the caller.
     */
    public static void Firebase_LoadGamesCatalogVersion2() {
        postToPlatform(BigFishNativeBridge::firebaseLoadGamesCatalogVersion2);
    }

    private static void firebaseLoadGamesCatalogVersion2() {
        FirestoreManager.getInstance().loadGamesCatalogVersion2();
    }

    public static void Firestore_LoadGamesCatalog() {
        postToPlatform(BigFishNativeBridge::firestoreLoadGamesCatalog);
    }

    private static void firestoreLoadGamesCatalog() {
        FirestoreManager.getInstance().loadGamesCatalog();
    }

    /**
     * The string is passed to FirestoreManager.setUserData as is; nothing is decoded here.
     */
    public static void Firestore_SetUserData(String documentBase64) {
        postToPlatform(() -> firestoreSetUserData(documentBase64));
    }

    private static void firestoreSetUserData(String documentBase64) {
        FirestoreManager.getInstance().setUserData(documentBase64);
    }

    /**
     * Routed to FirebaseAuthManager.getWalletValue rather than FirestoreManager. It returns
     * nothing, so the fetched value is not delivered through this call.
     */
    public static void Firestore_GetDBWalletValue(boolean refresh) {
        postToPlatform(() -> firebaseGetDbWalletValue(refresh));
    }

    private static void firebaseGetDbWalletValue(boolean refresh) {
        FirebaseAuthManager.getInstance().getWalletValue(refresh);
    }

    /**
     * The three ints are forwarded in the same order to FirebaseAuthManager.updateWalletValue on
     * the postToPlatform path.
     */
    public static void Firestore_UpdateDBWalletValue(int walletValue, int newBestScore, int collectiblesCount) {
        postToPlatform(() -> firestoreUpdateDBWalletValue(walletValue, newBestScore, collectiblesCount));
    }

    private static void firestoreUpdateDBWalletValue(int walletValue, int newBestScore, int collectiblesCount) {
        FirebaseAuthManager.getInstance().updateWalletValue(walletValue, newBestScore, collectiblesCount);
    }

    /**
     * This method and the two field setters below each post one FirestoreManager call, passing the
     * field name, and the value where there is one, unchanged.
     */
    public static void Firestore_IncUserDocumentNumField(String field) {
        postToPlatform(() -> firestoreIncUserDocumentNumField(field));
    }

    private static void firestoreIncUserDocumentNumField(String field) {
        FirestoreManager.getInstance().incUserDocumentNumField(field);
    }

    public static void Firestore_SetUserDocumentBoolField(String field, boolean value) {
        postToPlatform(() -> firestoreSetUserDocumentBoolField(field, value));
    }

    private static void firestoreSetUserDocumentBoolField(String field, boolean value) {
        FirestoreManager.getInstance().setUserDocumentBoolField(field, value);
    }

    public static void Firestore_SetUserDocumentStringField(String field, String value) {
        postToPlatform(() -> firestoreSetUserDocumentStringField(field, value));
    }

    private static void firestoreSetUserDocumentStringField(String field, String value) {
        FirestoreManager.getInstance().setUserDocumentStringField(field, value);
    }

    /**
     * Email and password are captured by the lambda and passed to FirebaseAuthManager on the
     * postToPlatform path. The Google, Facebook and Apple variants below take no arguments and
     * post a single call each.
     */
    public static void Firebase_AuthenticateViaMail(final String email, final String password) {
        postToPlatform(() -> firebaseAuthenticateViaMail(email, password));
    }

    private static void firebaseAuthenticateViaMail(String email, String password) {
        FirebaseAuthManager.getInstance().authenticateViaMail(email, password);
    }

    public static void Firebase_AuthenticateViaGoogle() {
        postToPlatform(BigFishNativeBridge::firebaseAuthenticateViaGoogle);
    }

    private static void firebaseAuthenticateViaGoogle() {
        FirebaseAuthManager.getInstance().authenticateViaGoogle();
    }

    public static void Firebase_AuthenticateViaFacebook() {
        postToPlatform(BigFishNativeBridge::firebaseAuthenticateViaFacebook);
    }

    private static void firebaseAuthenticateViaFacebook() {
        FirebaseAuthManager.getInstance().authenticateViaFacebook();
    }

    public static void Firebase_AuthenticateViaApple() {
        postToPlatform(BigFishNativeBridge::firebaseAuthenticateViaApple);
    }

    private static void firebaseAuthenticateViaApple() {
        FirebaseAuthManager.getInstance().authenticateViaApple();
    }

    public static void Firebase_SignOutCurrentUser() {
        postToPlatform(BigFishNativeBridge::firebaseSignOut);
    }

    private static void firebaseSignOut() {
        FirebaseAuthManager.getInstance().signOut();
    }

    /**
     * Always returns false right after posting authenticateUser, so the return value says nothing
     * about whether authentication succeeds.
     */
    public static boolean Firebase_AuthenticateUser() {
        postToPlatform(BigFishNativeBridge::firebaseAuthenticateUser);
        return false;
    }

    private static void firebaseAuthenticateUser() {
        FirebaseAuthManager.getInstance().authenticateUser();
    }

    public static void Firebase_LoadF2PDatabasePrices() {
        postToPlatform(BigFishNativeBridge::firebaseLoadF2PDatabasePrices);
    }

    private static void firebaseLoadF2PDatabasePrices() {
        FirebaseDatabaseManager.getInstance().loadF2PDatabasePrices();
    }

    /**
     * Same synchronous count-then-element pair as the games data, read from the user data in
     * FirestoreManager.
     */
    public static int Firestore_GetUserDataCount() {
        return FirestoreManager.getInstance().getUserDataCount();
    }

    public static String Firestore_GetUserDataElement(int position) {
        return FirestoreManager.getInstance().getUserDataElement(position);
    }

    /**
     * Reads the option from AnalyticsManager synchronously and returns it unchanged.
     */
    public static String Firebase_GetOptions(String key) {
        return AnalyticsManager.getInstance().getFirebaseOption(key);
    }

    /**
     * Logs, then posts purchaseConsumable for the product. The non-consumable variant below does
     * the same with purchaseNonConsumable.
     */
    public static void InAppPurchaseManager_PurchaseConsumableIAP(final String productId) {
        Logger.debug("BigFishNativeBridge", "InAppPurchaseManager_PurchaseConsumableIAP");
        postToPlatform(() -> purchaseConsumable(productId));
    }

    private static void purchaseConsumable(String productId) {
        PurchaseManager.getInstance().getPurchaseController().purchaseConsumable(productId);
    }

    public static void InAppPurchaseManager_PurchaseNonConsumableIAP(final String productId) {
        Logger.debug("BigFishNativeBridge", "InAppPurchaseManager_PurchaseNonConsumableIAP");
        postToPlatform(() -> purchaseNonConsumable(productId));
    }

    private static void purchaseNonConsumable(String productId) {
        PurchaseManager.getInstance().getPurchaseController().purchaseNonConsumable(productId);
    }

    /**
     * Posts LocalNotificationManager.requestAccess and returns without a result.
     */
    public static void LocalNotifications_RequestAccess() {
        postToPlatform(BigFishNativeBridge::requestNotificationAccess);
    }

    private static void requestNotificationAccess() {
        LocalNotificationManager.getInstance().requestAccess();
    }

    @Deprecated
    public static void LocalNotifications_SetBehavior(int behavior) {
        postToPlatform(BigFishNativeBridge::setNotificationBehavior);
    }

    private static void setNotificationBehavior() {
    }

    /**
     * The trigger is built on the postToPlatform path from the four strings, with triggerTime kept
     * as a string.
     */
    public static void LocalNotifications_AddTrigger(boolean recurrent, String title, String message, String userData, String triggerTime) {
        postToPlatform(() -> addLocalNotificationTrigger(recurrent, title, message, userData, triggerTime));
    }

    private static void addLocalNotificationTrigger(boolean recurrent, String title, String message, String userData, String triggerTime) {
        // recurrent chooses between addRecurringTrigger and addTrigger; both receive a Trigger
        // built from the same fields.
        if (recurrent) {
            LocalNotificationManager.getInstance().addRecurringTrigger(new LocalNotification.Trigger(title, message, userData, triggerTime));
        } else {
            LocalNotificationManager.getInstance().addTrigger(new LocalNotification.Trigger(title, message, userData, triggerTime));
        }
    }

    /**
     * Takes no id and calls removeTriggers with no argument.
     */
    public static void LocalNotifications_RemoveTrigger() {
        postToPlatform(BigFishNativeBridge::removeLocalNotificationTrigger);
    }

    private static void removeLocalNotificationTrigger() {
        LocalNotificationManager.getInstance().removeTriggers();
    }

    @Deprecated
    public static void LocalNotifications_DebugTriggerNotification(int secondsFromNow) {
        postToPlatform(BigFishNativeBridge::debugTriggerNotification);
    }

    private static void debugTriggerNotification() {
    }

    /**
     * SendLogFromCppToJava, SaveJavaDummyException and ScriptManager_OnBeforeLuaCrash call
     * CrashManager directly on the caller's thread without posting.
     */
    public static void SendLogFromCppToJava(String message) {
        CrashManager.log(message);
    }

    /**
     * Saves a dummy exception labelled "LUA CRASH" through CrashManager.
     */
    public static void SaveJavaDummyException() {
        CrashManager.saveDummyException("LUA CRASH");
    }

    public static boolean IsCanSendEmail() {
        return platformBridge.canSendEmail();
    }

    /**
     * The flag reaches Cocos2dxActivity.V().U on the postToPlatform path.
     */
    public static void SetIsUseFriendsKeyboard(final boolean hideControlPanels) {
        postToPlatform(() -> setUseFriendsKeyboard(hideControlPanels));
    }

    private static void setUseFriendsKeyboard(boolean hideControlPanels) {
        Cocos2dxActivity.V().U(hideControlPanels);
    }

    /**
     * The three strings reach platformBridge.openEmail in the same order.
     */
    public static void OpenEmail(final String to, final String subject, final String body) {
        postToPlatform(() -> handleOpenEmail(to, subject, body));
    }

    private static void handleOpenEmail(String to, String subject, String body) {
        platformBridge.openEmail(to, subject, body);
    }

    public static void OpenGameStoreURL(final String url) {
        postToPlatform(() -> handleOpenGameStore(url));
    }

    private static void handleOpenGameStore(String url) {
        platformBridge.openGameStoreUrl(url);
    }

    /**
     * The boolean is not read. Like runOnGameThreadNoop, this only hands an empty Runnable to
     * Cocos2dxHelper.B.
     */
    public static void runOnGameThreadNoopAsync(boolean ignored) {
        Cocos2dxHelper.B(BigFishNativeBridge::noOpGameCallback);
    }

    private static void noOpGameCallback() {
    }

    /**
     * Amount and customData go to AnalyticsManager on the postToPlatform path. The spend variant
     * below mirrors this with reportSpendVirtualCurrency.
     */
    public static void ReportEventEarnVirtualCurrency(final int amount, final String customData) {
        postToPlatform(() -> reportVirtualCurrencyEarned(amount, customData));
    }

    private static void reportVirtualCurrencyEarned(int amount, String customData) {
        AnalyticsManager.getInstance().reportEarnVirtualCurrency(amount, customData);
    }

    public static void ReportEventSpendVirtualCurrency(final int amount, final String customData) {
        postToPlatform(() -> reportVirtualCurrencySpent(amount, customData));
    }

    private static void reportVirtualCurrencySpent(int amount, String customData) {
        AnalyticsManager.getInstance().reportSpendVirtualCurrency(amount, customData);
    }

    public static void ReportCustomEvent(final String eventName, final String eventData) {
        postToPlatform(() -> reportCustomEvent(eventName, eventData));
    }

    /**
     * Goes through platformBridge.reportCustomEvent, while the parameter-name and map variants
     * below go to AnalyticsManager directly; all three pass false as the last argument.
     */
    private static void reportCustomEvent(String eventName, String eventData) {
        platformBridge.reportCustomEvent(eventName, eventData, false);
    }

    public static void ReportCustomEventWithParameterName(final String eventName, final String parameterName, final String parameterValue) {
        // The lambda passes the arguments as (parameterName, parameterValue, eventName), matching
        // the helper's order rather than this method's.
        postToPlatform(() -> reportCustomEventWithParameterName(parameterName, parameterValue, eventName));
    }

    private static void reportCustomEventWithParameterName(String parameterName, String parameterValue, String eventName) {
        // Builds a one-entry map, so the call ("level_end", "level", "5") reports event
        // "level_end" with {"level": "5"}.
        Map<String, String> eventData = MapUtils.mapOf(parameterName, parameterValue);
        AnalyticsManager.getInstance().reportCustomEvent(eventName, eventData, false);
    }

    /**
     * The map is captured by reference, so changes the caller makes before the posted Runnable
     * runs are seen by the report.
     */
    public static void ReportCustomEventWithMap(final String eventName, final Map<String, String> parameters) {
        postToPlatform(() -> reportCustomEventWithMap(eventName, parameters));
    }

    private static void reportCustomEventWithMap(String eventName, Map<String, String> parameters) {
        AnalyticsManager.getInstance().reportCustomEvent(eventName, parameters, false);
    }

    public static void PlayField_SetCurrentSceneName(final String sceneName) {
        postToPlatform(() -> setCurrentSceneName(sceneName));
    }

    private static void setCurrentSceneName(String sceneName) {
        platformBridge.setCurrentSceneName(sceneName);
    }

    /**
     * Synchronous read from the bridge, while RuntimePlatformMap_Put below posts its write through
     * postToPlatform.
     */
    public static String RuntimePlatformMap_Get(final String key) {
        return platformBridge.getRuntimePlatformValue(key);
    }

    public static void RuntimePlatformMap_Put(final String key, final String value) {
        postToPlatform(() -> putRuntimePlatformValue(key, value));
    }

    private static void putRuntimePlatformValue(String key, String value) {
        platformBridge.putRuntimePlatformValue(key, value);
    }

    /**
     * These config checks, down to IsDebugDefined, each read FriendsApplication.getConfig()
     * synchronously on every call.
     */
    public static boolean IsFullGame() {
        return FriendsApplication.getConfig().isFullGame();
    }

    public static boolean IsVersionStandalone() {
        return FriendsApplication.getConfig().isVersionStandalone();
    }

    public static boolean IsVersionAmazon() {
        return FriendsApplication.getConfig().isVersionAmazon();
    }

    public static boolean IsVersionHuawei() {
        return FriendsApplication.getConfig().isVersionHuawei();
    }

    public static boolean IsVersionSamsung() {
        return FriendsApplication.getConfig().isVersionSamsung();
    }

    public static boolean IsVersionF2P() {
        return FriendsApplication.getConfig().isVersionF2P();
    }

    public static boolean IsEnabledCryptedSavefiles() {
        return FriendsApplication.getConfig().isEnabledCryptedSavefiles();
    }

    public static boolean IsDebugDefined() {
        return FriendsApplication.getConfig().isDebugDefined();
    }

    /**
     * Asks the current activity's package manager for the named system feature and returns whether
     * it is present, on the caller's thread.
     */
    public static boolean IsRunningOnGooglePlayGamesOnPC() {
        return Cocos2dxActivity.V()
            .getPackageManager()
            .hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");
    }

    public static boolean IsInternetConnectionPresent() {
        return platformBridge.isInternetConnectionPresent();
    }

    public static void EmailSetProps(final boolean includeSystemInfo) {
        postToPlatform(() -> setEmailProps(includeSystemInfo));
    }

    private static void setEmailProps(boolean includeSystemInfo) {
        platformBridge.setEmailProps(includeSystemInfo);
    }

    public static void ScriptManager_OnBeforeLuaCrash() {
        CrashManager.onBeforeLuaCrash();
    }

    /**
     * Keyboard settings are applied on the postToPlatform path by replacing the edit text's input
     * filters.
     */
    public static void SetKeyboardProperties(final int keyboardType, final boolean autoCapitalization) {
        postToPlatform(() -> setKeyboardFilters(keyboardType, autoCapitalization));
    }

    private static void setKeyboardFilters(int keyboardType, boolean autoCapitalization) {
        TextView textEdit = Cocos2dxActivity.V().X().getCocos2dxEditText();
        // With no edit text, the call does nothing. Otherwise setFilters replaces any earlier
        // filter array with the one InputFilters.create returns.
        if (textEdit != null) {
            textEdit.setFilters(InputFilters.create(keyboardType, autoCapitalization));
        }
    }

    /**
     * The int locale is forwarded unchanged to platformBridge.setNativeLocale on the
     * postToPlatform path.
     */
    public static void SetNativeLocale(final int locale) {
        postToPlatform(() -> setNativeLocaleInternal(locale));
    }

    private static void setNativeLocaleInternal(int locale) {
        platformBridge.setNativeLocale(locale);
    }

    public static void ShowNewsletter(final boolean requestNewsletterSignUp) {
        postToPlatform(() -> showNewsletterInternal(requestNewsletterSignUp));
    }

    private static void showNewsletterInternal(boolean requestNewsletterSignUp) {
        Cocos2dxActivity activity = Cocos2dxActivity.V();
        // Passes the activity itself, activity.a0() and the flag to activity.Y().d.
        activity.Y().d(activity, activity.a0(), requestNewsletterSignUp);
    }

    /**
     * Every deferred platform action in this class passes through here to
     * platformBridge.runOnPlatformThread, so changing this one method changes how all of them are
     * scheduled.
     */
    private static void postToPlatform(Runnable runnable) {
        platformBridge.runOnPlatformThread(runnable);
    }

}
