/*
 * Supplies the concrete settings object for this flavor, fixing the package prefix, key strings
 * and which asset delivery checks run on top of GameConfig.
 */
package com.velnolor.eor6;

import app.config.GameConfig;

/**
 * Flavor-specific game preferences.
 */
public class FlavorGamePreferences extends GameConfig {

    @Override
    public String getAssetPackInstallTimeKey() {
        return "assetpack_installtime";
    }

    @Override
    public String getPackagePrefix() {
            return "com.velnolor.eor6f2p.";
    }

    @Override
    public String getLicenseKey() {
            return "YOUR_LICENSE_PUBLIC_KEY";
    }

    @Override
    public boolean isExpansionEnabled() {
            return false;
    }

    @Override
    public boolean isObbCheckEnabled() {
            return false;
    }

    /**
     * Asset packs stay on here while expansion files and the OBB check above are both off.
     */
    @Override
    public boolean isAssetPackEnabled() {
        return true;
    }
}
