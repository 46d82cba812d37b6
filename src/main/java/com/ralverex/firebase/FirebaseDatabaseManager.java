package com.ralverex.firebase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import stubs.firebase.FirebaseBackend;

/**
 * The F2P prices and the message info from the realtime database.
 */
public class FirebaseDatabaseManager {
    private static final FirebaseDatabaseManager instance = new FirebaseDatabaseManager();
    private final Map<String, Integer> prices = new HashMap<>();
    private String messageUrl = "";

    public static FirebaseDatabaseManager getInstance() {
        return instance;
    }

    public void loadF2PDatabasePrices() {
        Object node = FirebaseBackend.get().getValue("f2p_prices");
        if (node instanceof JSONObject) {
            JSONObject loaded = (JSONObject) node;
            for (Iterator<String> skus = loaded.keys(); skus.hasNext(); ) {
                String sku = skus.next();
                prices.put(sku, loaded.optInt(sku));
            }
        }
    }

    /**
     * 0 when the sku is unknown.
     */
    public int getF2PPrice(String sku) {
        Integer price = prices.get(sku);
        return price == null ? 0 : price;
    }

    public void requestDatabaseMessageInfoConnection() {
        Object url = FirebaseBackend.get().getValue("message_info/url");
        messageUrl = url == null ? "" : url.toString();
    }

    public String getDatabaseMessageUrl() {
        return messageUrl;
    }
}
