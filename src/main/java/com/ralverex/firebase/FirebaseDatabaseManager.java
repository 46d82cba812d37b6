/*
 * Caches two realtime-database values: the F2P price table, read by loadF2PDatabasePrices, and the
 * message URL, read by requestDatabaseMessageInfoConnection. The getters return the cache and
 * never query the backend.
 */
package com.ralverex.firebase;

import org.json.JSONObject;

import stubs.firebase.FirebaseBackend;

/** The F2P prices and the message info from the realtime database. */
public class FirebaseDatabaseManager {
    private static final FirebaseDatabaseManager instance = new FirebaseDatabaseManager();
    private JSONObject prices = new JSONObject();
    private String messageUrl = "";

    public static FirebaseDatabaseManager getInstance() {
        return instance;
    }

    public void loadF2PDatabasePrices() {
        Object loaded = FirebaseBackend.get().getValue("f2p_prices");
        // Anything other than a JSON object keeps the previous table, which starts out empty.
        if (loaded instanceof JSONObject) {
            prices = (JSONObject) loaded;
        }
    }

    /** 0 when the sku is unknown. */
    public int getF2PPrice(String sku) {
        return prices.optInt(sku);
    }

    public void requestDatabaseMessageInfoConnection() {
        Object url = FirebaseBackend.get().getValue("message_info/url");
        messageUrl = url == null ? "" : url.toString();
    }

    public String getDatabaseMessageUrl() {
        return messageUrl;
    }
}
