/*
 * Checks the store purchase path: product details, failed and paid purchases, restore and
 * acknowledgement, and a missing Samsung method. Purchases answer unpaid here unless
 * Store.payNextPurchase is called first.
 */
package com.velnolor.eor6;

import static com.ralverex.bigfish.BigFishNativeBridge.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stubs.ShadowGameLibrary;
import stubs.billing.Store;

public class PurchasesTest extends GameTest {
    private static final String FULL = "com.velnolor.eor6f2p.fullgame";
    private static final String COINS = "com.velnolor.eor6f2p.coins";

    @Test
    public void purchasesAnswerNotPaidUnlessTheStoreIsPaid() {
        // Property ids 0 to 2 give price, title and description; 3 falls outside the table and
        // gives an empty string.
        assertEquals(Arrays.asList("$6.99", "Full game", "Unlocks every chapter", ""), Arrays.asList(
                IAPHandler_GetIAPProperty(FULL, 0), IAPHandler_GetIAPProperty(FULL, 1), IAPHandler_GetIAPProperty(FULL, 2),
                IAPHandler_GetIAPProperty(FULL, 3)));
        Purchase_SetTestMode(1);
        InAppPurchaseManager_PurchaseConsumableIAP(COINS);
        OnUnlockNowPressed();
        idle();
        // Each unpaid answer gives the raw callback with an empty order and token, then a failure.
        // This holds for coins and for the full game bought through unlock.
        assertEquals(Arrays.asList("nativeIAPHandlerOnPurchaseCallback(" + COINS + ", false, , )", "nativeOnPurchaseFailed(" + COINS + ")",
                "nativeIAPHandlerOnPurchaseCallback(" + FULL + ", false, , )", "nativeOnPurchaseFailed(" + FULL + ")"), calls());
        assertFalse(nativeIsPurchased());
        ShadowGameLibrary.reset();
        Store.payNextPurchase();
        InAppPurchaseManager_PurchaseNonConsumableIAP(FULL);
        idle();
        assertTrue(calls().get(0).startsWith("nativeIAPHandlerOnPurchaseCallback(" + FULL + ", true, order-"));
        assertEquals("nativeOnPurchaseCompleted(" + FULL + ")", calls().get(1));
        // nativeIsPurchased was false after the failed full-game purchase and turns true once it
        // is paid.
        assertTrue(nativeIsPurchased());
    }

    @Test
    public void restoreDeliversOwnedPurchasesUntilHandled() {
        RestorePurchases(true);
        RestorePurchases(false);
        OnAlreadyPurchasedPressed();
        Purchase_RestoreInterruptedPurchases();
        InAppPurchaseManager_InitPricesCompleted();
        idle();
        // With nothing owned, every restore path sends nothing.
        assertTrue(calls().isEmpty());
        Store.payNextPurchase();
        InAppPurchaseManager_PurchaseConsumableIAP(COINS);
        idle();
        Store.payNextPurchase();
        InAppPurchaseManager_PurchaseNonConsumableIAP(FULL);
        idle();
        ShadowGameLibrary.reset();
        // Coins are consumed here, so only the unacknowledged full game is delivered again; only
        // non-consumables are confirmed.
        Purchase_HandledInAppFromLuaSide("receipt", COINS);
        Purchase_RestoreInterruptedPurchases();
        RestorePurchases(true);
        idle();
        assertEquals(Arrays.asList("nativeOnPurchaseCompleted(" + FULL + ")", "nativeIAPHandlerConfirmId(" + FULL + ")"), calls());
        ShadowGameLibrary.reset();
        // Once acknowledged, the full game is no longer redelivered on init-prices, but restore
        // still confirms it because it stays owned.
        Purchase_HandledInAppFromLuaSide("receipt", FULL);
        InAppPurchaseManager_InitPricesCompleted();
        RestorePurchases(false);
        idle();
        assertEquals(Arrays.asList("nativeIAPHandlerConfirmId(" + FULL + ")"), calls());
    }

    @Test
    public void samsungTestModeLogsItsError() {
        Purchase_SamsungSetOperationModeTest();
        idle();
        // The controller lacks this method, so the bridge only logs an error under its own tag.
        assertTrue(ShadowLog.getLogsForTag("BigFishNativeBridge").stream()
                .anyMatch(log -> log.msg.equals("IPurchaseController has no method Samsung_SetOperationModeTest")));
    }
}
