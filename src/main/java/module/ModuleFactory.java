package module;

import platform.IPurchaseController;
import platform.PlatformBridge;

/** Makes the application's modules; FriendsApplication uses it once at start. */
public interface ModuleFactory {
    PlatformBridge createPlatformBridge();

    IPurchaseController createPurchaseController();
}
