/*
 * Adapts a Store to the game's purchase interface. Each request goes to the store, and the store's
 * answers return to the game as static BigFishNativeBridge notifications. Consumable and
 * non-consumable purchases share one path. BigFishNativeBridge.isIapConsumable decides whether a
 * handled product is consumed or acknowledged. Owned products that are not yet acknowledged are
 * delivered again when prices finish initialising.
 */
package platform;

import com.ralverex.bigfish.BigFishNativeBridge;

import logging.Logger;

import stubs.billing.Store;

/** Purchases through the store. Connects on creation and tells the game once connected. */
public class StorePurchaseController implements IPurchaseController {
    private static final String[] PROPERTIES = {"price", "title", "description"};
    private final Store store = new Store();

    public StorePurchaseController() {
        // Connecting in the constructor lets the manager-inited notification reach the game as
        // soon as the controller exists.
        store.connect(BigFishNativeBridge::notifyIapManagerInited);
    }

    @Override
    public void purchaseConsumable(String productId) {
        purchase(productId);
    }

    @Override
    public void purchaseNonConsumable(String productId) {
        purchase(productId);
    }

    private void purchase(String productId) {
        // Each answer first passes the raw result and then a completed or failed notification, so
        // the game gets two calls per answer in that order.
        store.purchase(productId, (id, paid, orderId, token) -> {
            BigFishNativeBridge.notifyIapPurchaseCallback(id, paid, orderId, token);
            if (paid) {
                BigFishNativeBridge.notifyPurchaseCompleted(id);
            } else {
                BigFishNativeBridge.notifyPurchaseFailed(id);
            }
        });
    }

    /** Buys the game's non-consumable product. */
    @Override
    public void unlockNow() {
        // Takes the first non-consumable in getIapIds order and stops; when there is none, it only
        // logs.
        for (String id : BigFishNativeBridge.getIapIds()) {
            if (!BigFishNativeBridge.isIapConsumable(id)) {
                purchaseNonConsumable(id);
                return;
            }
        }
        Logger.warning("StorePurchaseController", "No non-consumable product to unlock");
    }

    @Override
    public void restorePurchases(boolean silent) {
        // Owned consumables are skipped, so only non-consumables are confirmed again.
        for (String id : store.getOwned()) {
            if (!BigFishNativeBridge.isIapConsumable(id)) {
                BigFishNativeBridge.confirmIapId(id);
            }
        }
    }

    @Override
    public void restoreUserPurchases() {
        restorePurchases(false);
    }

    /** Delivers again the owned purchases that the game has not handled yet. */
    @Override
    public void restoreInterruptedPurchases() {
        for (String id : store.getOwned()) {
            if (!store.isAcknowledged(id)) {
                BigFishNativeBridge.notifyPurchaseCompleted(id);
            }
        }
    }

    @Override
    public void onInitPricesCompleted() {
        restoreInterruptedPurchases();
    }

    @Override
    public void handledInAppFromLuaSide(String receipt, String productId) {
        if (BigFishNativeBridge.isIapConsumable(productId)) {
            store.consume(productId);
        } else {
            store.acknowledge(productId);
        }
    }

    /** 0 price, 1 title, 2 description; anything else "". */
    @Override
    public String getIapProperty(String productId, int propertyId) {
        // Guards the index, so that 3 or -1 gives an empty string instead of an array index error.
        if (propertyId < 0 || propertyId >= PROPERTIES.length) {
            return "";
        }
        return store.getProductDetail(productId, PROPERTIES[propertyId]);
    }

    @Override
    public void setTestMode(int testMode) {
        store.setTestMode(testMode);
    }
}
