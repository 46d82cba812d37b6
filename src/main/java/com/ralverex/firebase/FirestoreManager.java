/*
 * Holds two caches from Firestore: the games catalog as one JSON string per document, and the
 * signed-in user's document as a field map sorted by name. FirebaseAuthManager calls
 * loadUserDocument after sign-in. Every field write goes to the backend first and then into the
 * map, so the count and element getters show local changes without a reload.
 */
package com.ralverex.firebase;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import logging.Logger;

import org.json.JSONObject;

import stubs.firebase.FirebaseBackend;

/** The games catalog and the signed-in user's document. */
public class FirestoreManager {
    static final String USERS = "users";
    private static final Logger logger = Logger.forTag("FirestoreManager");
    private static final FirestoreManager instance = new FirestoreManager();
    private final List<String> games = new ArrayList<>();
    /**
     * A TreeMap, so getUserDataElement positions follow field-name order, not the document's
     * order.
     */
    private final TreeMap<String, Object> userData = new TreeMap<>();
    private String userUid = "";

    public static FirestoreManager getInstance() {
        return instance;
    }

    public void loadGamesCatalog() {
        loadCatalog("games_catalog");
    }

    public void loadGamesCatalogVersion2() {
        loadCatalog("games_catalog_v2");
    }

    private void loadCatalog(String collection) {
        JSONObject documents = FirebaseBackend.get().getCollection(collection);
        // The list is replaced, not appended to, so loading either catalog drops the other one.
        games.clear();
        for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
            games.add(documents.optJSONObject(ids.next()).toString());
        }
    }

    public int getGamesDataCount() {
        return games.size();
    }

    /**
     * position must run from 0 to getGamesDataCount() - 1; List.get throws for anything else.
     */
    public String getGamesDataElement(int position) {
        return games.get(position);
    }

    void loadUserDocument(String uid) {
        userUid = uid;
        userData.clear();
        JSONObject document = FirebaseBackend.get().getDocument(USERS, uid);
        for (Iterator<String> fields = document.keys(); fields.hasNext(); ) {
            String field = fields.next();
            userData.put(field, document.opt(field));
        }
    }

    void setUserDocumentField(String field, Object value) {
        // Empty until loadUserDocument runs, so writes made before a sign-in are dropped with an
        // error log.
        if (userUid.isEmpty()) {
            logger.error("No signed-in user for field " + field);
            return;
        }
        FirebaseBackend.get().setField(USERS, userUid, field, value);
        userData.put(field, value);
    }

    /** Stores the decoded text as the user document's data field. */
    public void setUserData(String documentBase64) {
        setUserDocumentField("data", new String(Base64.decode(documentBase64, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    public void incUserDocumentNumField(String field) {
        Object value = userData.get(field);
        // A missing or non-numeric field counts as 0 and so becomes 1. A cached 41 becomes 42,
        // stored as a long.
        setUserDocumentField(field, (value instanceof Number ? ((Number) value).longValue() : 0) + 1);
    }

    public void setUserDocumentBoolField(String field, boolean value) {
        setUserDocumentField(field, value);
    }

    public void setUserDocumentStringField(String field, String value) {
        setUserDocumentField(field, value);
    }

    public int getUserDataCount() {
        return userData.size();
    }

    /** The user document's fields sorted by name, each as "name=value". */
    public String getUserDataElement(int position) {
        // Copies the sorted keys on each call. With wallet=5 and best_score=10, position 0 gives
        // "best_score=10".
        String field = new ArrayList<>(userData.keySet()).get(position);
        return field + "=" + userData.get(field);
    }
}
