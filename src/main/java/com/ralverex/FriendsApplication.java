package com.ralverex;

import android.app.Application;
import android.content.Context;

import com.velnolor.eor6.FlavorGamePreferences;

import core.GameConfigBase;

import module.ModuleFactory;

import platform.PlatformProvider;
import platform.PurchaseManager;

/** Creates the game's config and, once, its modules, and hands them on. */
public class FriendsApplication extends Application {
    private static FriendsApplication instance;
    private static GameConfigBase config;

    public static GameConfigBase getConfig() {
        return config;
    }

    /** The running application, for the modules that need a context. */
    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        config = new FlavorGamePreferences();
        ModuleFactory modules = config.createModuleFactory();
        PlatformProvider.setBridge(modules.createPlatformBridge());
        PurchaseManager.getInstance().setPurchaseController(modules.createPurchaseController());
    }
}
