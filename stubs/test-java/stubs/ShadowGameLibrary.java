/*
 * Replaces the native methods of BigFishNativeBridge under Robolectric: each void call is recorded
 * in the static calls list and printed, while product ids and consumable flags are read from the
 * products section of standins.json. The purchased flag turns true on any completed purchase,
 * whatever the product, and reset() clears it and the list, so without reset() both carry over
 * between tests.
 */
package stubs;

import com.ralverex.bigfish.BigFishNativeBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: a Robolectric shadow that takes each native call of
 * BigFishNativeBridge, records it in memory and prints it. Product answers come from standins.json.
 */
@Implements(BigFishNativeBridge.class)
public class ShadowGameLibrary {
    public static final List<String> calls = new ArrayList<>();
    private static boolean purchased;

    public static void reset() {
        calls.clear();
        purchased = false;
    }

    private static void record(String name, Object... args) {
        String call = name + "(" + String.join(", ", Arrays.stream(args).map(String::valueOf).toArray(String[]::new)) + ")";
        calls.add(call);
        System.out.println("game <- " + call);
    }

    @Implementation
    protected static void nativeGameAppCallFunction(String functionName) {
        record("nativeGameAppCallFunction", functionName);
    }

    @Implementation
    protected static void nativeGameAppCallFunctionWithString(String functionName, String argument) {
        record("nativeGameAppCallFunctionWithString", functionName, argument);
    }

    @Implementation
    protected static void nativeGameAppSetWalletValue(int walletValue) {
        record("nativeGameAppSetWalletValue", walletValue);
    }

    @Implementation
    protected static boolean nativeIsPurchased() {
        return purchased;
    }

    @Implementation
    protected static void nativeLogToConsole(String message) {
        record("nativeLogToConsole", message);
    }

    @Implementation
    protected static void nativeLogToConsoleOnly(String message) {
        record("nativeLogToConsoleOnly", message);
    }

    @Implementation
    protected static void nativeOnPurchaseCompleted(String productId) {
        purchased = true;
        record("nativeOnPurchaseCompleted", productId);
    }

    @Implementation
    protected static void nativeOnPurchaseFailed(String productId) {
        record("nativeOnPurchaseFailed", productId);
    }

    @Implementation
    protected static String[] nativeIAPHandlerGetAllIds() {
        JSONObject products = StandInData.section("products");
        List<String> ids = new ArrayList<>();
        products.keys().forEachRemaining(ids::add);
        return ids.toArray(new String[0]);
    }

    @Implementation
    protected static void nativeIAPHandlerConfirmId(String id) {
        record("nativeIAPHandlerConfirmId", id);
    }

    @Implementation
    protected static boolean nativeIAPHandlerIsIdConsumable(String id) {
        JSONObject product = StandInData.section("products").optJSONObject(id);
        return product != null && product.optBoolean("consumable");
    }

    @Implementation
    protected static void nativeIAPHandlerOnPurchaseCallback(String id, boolean success, String uid, String token) {
        record("nativeIAPHandlerOnPurchaseCallback", id, success, uid, token);
    }

    @Implementation
    protected static void nativeIAPHandlerOnInAppPurchaseManagerInited() {
        record("nativeIAPHandlerOnInAppPurchaseManagerInited");
    }
}
