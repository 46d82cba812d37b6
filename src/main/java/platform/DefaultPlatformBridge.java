/*
 * Implements the engine's platform calls on Android. Two stores back it: runtime values live in a
 * map for the life of the process only, while user defaults and the rated and newsletter flags
 * persist in the user_defaults preferences file. Links, the store page and email open as new-task
 * activities. Analytics calls go to AnalyticsManager, and scene names become crash breadcrumbs in
 * CrashManager.
 */
package platform;

import analytics.AnalyticsManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ralverex.FriendsApplication;
import com.ralverex.crashmanager.CrashManager;
import com.velnolor.eor6.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

import permissions.StoragePermissions;

import util.DeviceInfo;

/** The platform bridge over Android. It reads the running application's context on each call. */
public class DefaultPlatformBridge implements PlatformBridge {
    /**
     * Lost when the process ends; unknown keys read as "".
     */
    private final Map<String, String> runtimeValues = new HashMap<>();
    /**
     * Set by setEmailProps and read by every later openEmail.
     */
    private boolean includeSystemInfo;

    private static Context context() {
        return FriendsApplication.getContext();
    }

    private static SharedPreferences preferences() {
        return context().getSharedPreferences("user_defaults", Context.MODE_PRIVATE);
    }

    @Override
    public void runOnPlatformThread(Runnable runnable) {
        // Posts to the main thread's queue even when called from that thread, so the runnable runs
        // later and never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public String getUserDefault(String key) {
        // Keys never saved give ""; setNativeLocale writes into this same file.
        return preferences().getString(key, "");
    }

    @Override
    public void saveUserDefault(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    @Override
    public String getRuntimePlatformValue(String key) {
        return runtimeValues.getOrDefault(key, "");
    }

    @Override
    public void putRuntimePlatformValue(String key, String value) {
        runtimeValues.put(key, value);
    }

    @Override
    public String getExternalFolderPath() {
        return context().getExternalFilesDir(null).getAbsolutePath();
    }

    @Override
    public String requestExternalWritePermission() {
        if (StoragePermissions.hasWritePermission(context())) {
            return getExternalFolderPath();
        }
        // Asks for the permission and returns "" at once. The callback ignores the answer, so the
        // caller learns of a grant only by calling again.
        Cocos2dxActivity.V().Z().j(granted -> {});
        return "";
    }

    /**
     * Copies save files and/or *.log files from the files folder to the external folder. Copies
     * nothing and returns "" when one of them is there already and bypassWarning is false.
     */
    @Override
    public String copyUserFiles(boolean includeSaves, boolean includeLogs, boolean bypassWarning) {
        // Every candidate is checked before any copy starts, so a name clash without bypassWarning
        // returns "" with nothing copied.
        File destination = new File(getExternalFolderPath());
        List<File> files = new ArrayList<>();
        File[] all = context().getFilesDir().listFiles();
        for (File file : all == null ? new File[0] : all) {
            // Names ending in .log, such as CrashManager's breadcrumbs.log, count as logs, and all
            // other files count as saves. Subfolders such as crashes fail isFile and are skipped.
            // For example, asking for saves only, with save.dat and breadcrumbs.log present,
            // copies just save.dat.
            boolean log = file.getName().endsWith(".log");
            if (file.isFile() && (log ? includeLogs : includeSaves)) {
                if (!bypassWarning && new File(destination, file.getName()).exists()) {
                    return "";
                }
                files.add(file);
            }
        }
        try {
            for (File file : files) {
                // An IOException midway returns "", but files copied before it stay copied.
                Files.copy(file.toPath(), new File(destination, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            return "";
        }
        return destination.getAbsolutePath();
    }

    private void openUrl(String url) {
        // The application context is not an activity, so starting one from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        context().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void openLink(int urlResource) {
        openUrl(context().getString(urlResource));
    }

    private void openStorePage() {
        openUrl("market://details?id=" + context().getPackageName());
    }

    @Override
    public void onRateNow() {
        openStorePage();
        // Stored once the store opens. From then on canShowMainMenuRateButton is false and
        // onRateTriggered does nothing.
        preferences().edit().putBoolean("platform.rated", true).apply();
    }

    @Override
    public void onRateTriggered() {
        if (canShowMainMenuRateButton()) {
            openStorePage();
        }
    }

    @Override
    public boolean canShowMainMenuRateButton() {
        return !preferences().getBoolean("platform.rated", false);
    }

    @Override
    public void onNewsletter() {
        openLink(R.string.newsletter_url);
        // Hides the newsletter button for good after the first visit.
        preferences().edit().putBoolean("platform.newsletter", true).apply();
    }

    @Override
    public boolean isNewsletterButtonHidden() {
        return preferences().getBoolean("platform.newsletter", false);
    }

    @Override
    public void onMoreGames() {
        openLink(R.string.more_games_url);
    }

    @Override
    public void onPrivacyPolicy() {
        openLink(R.string.privacy_policy_url);
    }

    @Override
    public void onTermsOfUse() {
        openLink(R.string.terms_of_use_url);
    }

    @Override
    public void onSupport() {
        openLink(R.string.support_url);
    }

    @Override
    public void onGiveFeedback() {
        openEmail(context().getString(R.string.feedback_email), "", "");
    }

    @Override
    public boolean canSendEmail() {
        // True when some installed app handles mailto links.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).resolveActivity(context().getPackageManager()) != null;
    }

    @Override
    public void setEmailProps(boolean includeSystemInfo) {
        this.includeSystemInfo = includeSystemInfo;
    }

    @Override
    public void openEmail(String to, String subject, String body) {
        // With system info on, the device info follows the body after a blank line.
        String text = includeSystemInfo ? body + "\n\n" + DeviceInfo.getDeviceInfo() : body;
        context().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void openGameStoreUrl(String url) {
        openUrl(url);
    }

    @Override
    public void reportEvent(ReportEvent event) {
        AnalyticsManager.getInstance().reportEvent(event, "");
    }

    @Override
    public void reportEventWithDetails(ReportEvent event, String details) {
        AnalyticsManager.getInstance().reportEvent(event, details);
    }

    @Override
    public void reportCustomEvent(String eventName, String eventData, boolean flag) {
        AnalyticsManager.getInstance().reportCustomEvent(eventName, eventData, flag);
    }

    @Override
    public void setCurrentSceneName(String sceneName) {
        // Each scene change becomes a breadcrumb line, so later crash reports carry the trail of
        // scenes.
        CrashManager.log("Scene: " + sceneName);
    }

    @Override
    public boolean isInternetConnectionPresent() {
        // Checks the active network only; having no active network counts as offline.
        NetworkInfo network = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    @Override
    public void setNativeLocale(int locale) {
        saveUserDefault("native_locale", String.valueOf(locale));
    }

    /** The last segment of the config's package prefix, e.g. "eor6f2p". */
    @Override
    public String getCurrentGameAlias() {
        String prefix = FriendsApplication.getConfig().getPackagePrefix();
        // Trace: "a.b.game." loses its trailing dot, then the text after the last dot gives
        // "game". A prefix with no dot is returned whole.
        String name = prefix.endsWith(".") ? prefix.substring(0, prefix.length() - 1) : prefix;
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
