package app.config;

import core.GameConfigBase;

import module.ModuleFactory;

import com.velnolor.eor6.AppActivity;
import com.velnolor.eor6.AppSplashActivity;

/**
 * Project-specific configuration.
 * Combines common game settings with project-specific overrides.
 */
public abstract class GameConfig extends GameConfigBase {

    /**
     * Final, so no flavor can swap the module factory; each call returns a new instance.
     */
    @Override
    public final ModuleFactory createModuleFactory() {
        return new DefaultModuleFactory();
    }

    /**
     * Left overridable, unlike the main activity, so a flavor may supply its own splash screen.
     */
    @Override
    public Class getSplashActivityClass() {
        return AppSplashActivity.class;
    }

    /**
     * Returns the Activity class to launch after the splash screen completes.
     */
    @Override
    public final Class getMainActivityClass() {
        return AppActivity.class;
    }

    // ──── Project-specific settings ────

    @Override
    public int getEngineType() { return 1; }

    @Override
    public boolean isAnalyticsEnabled() { return false; }

    @Override
    public boolean isSplashEnabled() { return true; }

    @Override
    public boolean isAutoUpdateEnabled() {
        return true;
    }
}
