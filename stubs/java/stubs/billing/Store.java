package stubs.billing;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

import stubs.StandInData;

/**
 * Stand-in for the store's billing service (Google Play Billing is not served here). Products come
 * from standins.json. Every purchase answers "not paid" (cancelled); only a test's own call to
 * payNextPurchase() makes the next one paid. Keeps the owned purchases of this connection.
 */
public class Store {
    public interface PurchaseListener {
        void onPurchase(String productId, boolean paid, String orderId, String token);
    }

    private static boolean payNext;
    private final JSONObject products = StandInData.section("products");
    private final Map<String, String> owned = new LinkedHashMap<>();
    private final Set<String> acknowledged = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int testMode;

    /** For tests only: the next purchase of a known product is paid. */
    public static void payNextPurchase() {
        payNext = true;
    }

    public void connect(Runnable onConnected) {
        handler.post(onConnected);
    }

    public String getProductDetail(String productId, String field) {
        JSONObject product = products.optJSONObject(productId);
        return product == null ? "" : product.optString(field);
    }

    public void purchase(String productId, PurchaseListener listener) {
        boolean paid = payNext && products.has(productId);
        payNext = false;
        String token = paid ? UUID.randomUUID().toString() : "";
        if (paid) {
            owned.put(productId, token);
            acknowledged.remove(productId);
        }
        System.out.println("store <- purchase(" + productId + ") test mode " + testMode + ": " + (paid ? "paid" : "cancelled"));
        handler.post(() -> listener.onPurchase(productId, paid, paid ? "order-" + token : "", token));
    }

    public List<String> getOwned() {
        return new ArrayList<>(owned.keySet());
    }

    public boolean isAcknowledged(String productId) {
        return acknowledged.contains(productId);
    }

    public void acknowledge(String productId) {
        if (owned.containsKey(productId)) {
            acknowledged.add(productId);
        }
    }

    public void consume(String productId) {
        owned.remove(productId);
    }

    public void setTestMode(int mode) {
        testMode = mode;
    }
}
