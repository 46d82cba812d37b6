package stubs.firebase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.StandInData;

/**
 * Stand-in for the Firebase services (Auth, Firestore, Realtime Database; not served here), in
 * process and answering at once: email/password accounts (created on first sign-in, the password
 * checked after), provider and anonymous sign-in with no provider screen, a document store
 * (collection/document -> fields) and a value tree (path -> value), seeded from standins.json.
 */
public class FirebaseBackend {
    private static FirebaseBackend instance;
    private final Map<String, String[]> mailAccounts = new HashMap<>();
    private final Map<String, String> providerAccounts = new HashMap<>();
    private final JSONObject documents = StandInData.section("firestore");
    private final JSONObject values = StandInData.section("database");

    public static synchronized FirebaseBackend get() {
        if (instance == null) {
            instance = new FirebaseBackend();
        }
        return instance;
    }

    /** The account's uid, or null when the password is wrong. */
    public String signInWithEmail(String email, String password) {
        String[] account = mailAccounts.computeIfAbsent(email, e -> new String[]{password, UUID.randomUUID().toString()});
        return account[0].equals(password) ? account[1] : null;
    }

    /** The provider's account on this device (google, facebook, apple). */
    public String signInWithProvider(String provider) {
        return providerAccounts.computeIfAbsent(provider, p -> UUID.randomUUID().toString());
    }

    public String signInAnonymously() {
        return UUID.randomUUID().toString();
    }

    /** The collection's documents, by id. */
    public JSONObject getCollection(String collection) {
        return documents.optJSONObject(collection);
    }

    /** The document's fields; empty when it does not exist. */
    public JSONObject getDocument(String collection, String id) {
        JSONObject document = getCollection(collection).optJSONObject(id);
        return document == null ? new JSONObject() : document;
    }

    public void setField(String collection, String id, String field, Object value) {
        try {
            getCollection(collection).put(id, getDocument(collection, id).put(field, value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(field, e);
        }
    }

    /** The value at a slash-separated path, or null. */
    public Object getValue(String path) {
        Object node = values;
        for (String key : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return node;
    }
}
