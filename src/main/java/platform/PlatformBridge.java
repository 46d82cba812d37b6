/*
 * Declares the platform services behind the game's calls: settings and runtime values, external
 * files, main-menu links, email, store links, analytics, connectivity and locale. The interface
 * holds no state; PlatformProvider keeps one implementation in a static field.
 */
package platform;

/** The platform services that BigFishNativeBridge hands the game's calls to. */
public interface PlatformBridge {
    void runOnPlatformThread(Runnable runnable);

    String getUserDefault(String key);

    void saveUserDefault(String key, String value);

    String getRuntimePlatformValue(String key);

    void putRuntimePlatformValue(String key, String value);

    String getExternalFolderPath();

    String requestExternalWritePermission();

    String copyUserFiles(boolean includeSaves, boolean includeLogs, boolean bypassWarning);

    void onRateNow();

    void onRateTriggered();

    boolean canShowMainMenuRateButton();

    void onNewsletter();

    boolean isNewsletterButtonHidden();

    void onMoreGames();

    void onPrivacyPolicy();

    void onTermsOfUse();

    void onSupport();

    void onGiveFeedback();

    boolean canSendEmail();

    void setEmailProps(boolean includeSystemInfo);

    void openEmail(String to, String subject, String body);

    void openGameStoreUrl(String url);

    /**
     * Both report methods take the enum value, so a raw id must be resolved first;
     * ReportEvent.fromId gives null for an id that matches no event.
     */
    void reportEvent(ReportEvent event);

    void reportEventWithDetails(ReportEvent event, String details);

    void reportCustomEvent(String eventName, String eventData, boolean flag);

    void setCurrentSceneName(String sceneName);

    boolean isInternetConnectionPresent();

    void setNativeLocale(int locale);

    String getCurrentGameAlias();
}
