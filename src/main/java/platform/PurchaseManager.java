/*
 * An eagerly created singleton holds one mutable controller. getPurchaseController returns null
 * until setPurchaseController runs, and a later set replaces the earlier controller.
 */
package platform;

/** Holds the purchase controller that FriendsApplication made. */
public class PurchaseManager {
    private static final PurchaseManager instance = new PurchaseManager();
    private IPurchaseController purchaseController;

    public static PurchaseManager getInstance() {
        return instance;
    }

    public IPurchaseController getPurchaseController() {
        return purchaseController;
    }

    public void setPurchaseController(IPurchaseController controller) {
        purchaseController = controller;
    }
}
