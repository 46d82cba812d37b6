/*
 * Supplies the concrete modules: each call builds a new DefaultPlatformBridge or
 * StorePurchaseController, and FriendsApplication calls each one once at start to install them.
 */
package app.config;

import module.ModuleFactory;

import platform.DefaultPlatformBridge;
import platform.IPurchaseController;
import platform.PlatformBridge;
import platform.StorePurchaseController;

/** Makes the platform bridge and the store's purchase controller. */
public class DefaultModuleFactory implements ModuleFactory {
    @Override
    public PlatformBridge createPlatformBridge() {
        return new DefaultPlatformBridge();
    }

    @Override
    public IPurchaseController createPurchaseController() {
        return new StorePurchaseController();
    }
}
