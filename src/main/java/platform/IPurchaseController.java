/*
 * FriendsApplication gets the implementation from the module factory at start and hands it to
 * PurchaseManager.
 */
package platform;

/** The store purchases that BigFishNativeBridge asks for. */
public interface IPurchaseController {
    void purchaseConsumable(String productId);

    void purchaseNonConsumable(String productId);

    void unlockNow();

    void restorePurchases(boolean silent);

    void restoreUserPurchases();

    void restoreInterruptedPurchases();

    void onInitPricesCompleted();

    void handledInAppFromLuaSide(String receipt, String productId);

    String getIapProperty(String productId, int propertyId);

    void setTestMode(int testMode);
}
