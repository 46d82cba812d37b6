/*
 * FriendsApplication calls createModuleFactory once at start. SplashActivityBase reads
 * isSplashEnabled and getMainActivityClass, AnalyticsManager reads isAnalyticsEnabled on each
 * event, and DefaultPlatformBridge derives the game alias from getPackagePrefix.
 */
package core;

import module.ModuleFactory;

/**
 * Settings that every game shares. A game's config overrides the abstract ones; the others keep
 * these defaults unless it overrides them too.
 */
public abstract class GameConfigBase {
    public abstract ModuleFactory createModuleFactory();

    public abstract Class getSplashActivityClass();

    public abstract Class getMainActivityClass();

    public abstract int getEngineType();

    public abstract boolean isAnalyticsEnabled();

    public abstract boolean isSplashEnabled();

    public abstract boolean isAutoUpdateEnabled();

    public abstract String getAssetPackInstallTimeKey();

    /**
     * May end with a dot; getCurrentGameAlias strips one trailing dot and keeps the last segment.
     */
    public abstract String getPackagePrefix();

    public abstract String getLicenseKey();

    public abstract boolean isExpansionEnabled();

    public abstract boolean isObbCheckEnabled();

    public abstract boolean isAssetPackEnabled();

    /**
     * Every default from here down is off, empty or 0.
     */
    public boolean isFullGame() { return false; }

    public boolean isVersionStandalone() { return false; }

    public boolean isVersionAmazon() { return false; }

    public boolean isVersionHuawei() { return false; }

    public boolean isVersionSamsung() { return false; }

    public boolean isVersionF2P() { return false; }

    public boolean isEnabledCryptedSavefiles() { return false; }

    public boolean isDebugDefined() { return false; }

    public boolean isUseExternalWritableDirectory() { return false; }

    public String getAudioEngineName() { return ""; }

    public int getScriptPackingMode() { return 0; }
}
