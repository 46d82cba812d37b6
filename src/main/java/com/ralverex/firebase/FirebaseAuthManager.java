/*
 * Tracks who is signed in. Each sign-in path passes the backend's uid to signedIn, which keeps it,
 * drops the cached wallet and has FirestoreManager load that user's document. The wallet is read
 * lazily from the users document and handed to the game through BigFishNativeBridge, and updates
 * are written through FirestoreManager. The device id is separate and kept in its own preferences
 * file.
 */
package com.ralverex.firebase;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralverex.FriendsApplication;
import com.ralverex.bigfish.BigFishNativeBridge;

import java.util.UUID;

import logging.Logger;

import stubs.firebase.FirebaseBackend;

/** The device id, the signed-in Firebase user and the user's wallet. */
public class FirebaseAuthManager {
    private static final Logger logger = Logger.forTag("FirebaseAuthManager");
    private static final FirebaseAuthManager instance = new FirebaseAuthManager();
    private String userUid = "";
    /**
     * Null means not yet read for the current user; getWalletValue fills it.
     */
    private Integer wallet;

    public static FirebaseAuthManager getInstance() {
        return instance;
    }

    /** A random id, made once and kept. */
    public String getDeviceUdid() {
        SharedPreferences preferences = FriendsApplication.getContext().getSharedPreferences("firebase", Context.MODE_PRIVATE);
        String udid = preferences.getString("device_udid", null);
        // Only a call that finds no stored id makes one; later calls read the stored id, whoever
        // is signed in.
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            preferences.edit().putString("device_udid", udid).apply();
        }
        return udid;
    }

    public String getUserUid() {
        return userUid;
    }

    public void authenticateViaMail(String email, String password) {
        signedIn(FirebaseBackend.get().signInWithEmail(email, password));
    }

    public void authenticateViaGoogle() {
        signedIn(FirebaseBackend.get().signInWithProvider("google"));
    }

    public void authenticateViaFacebook() {
        signedIn(FirebaseBackend.get().signInWithProvider("facebook"));
    }

    public void authenticateViaApple() {
        signedIn(FirebaseBackend.get().signInWithProvider("apple"));
    }

    /** Signs in anonymously when nobody is signed in. */
    public void authenticateUser() {
        if (userUid.isEmpty()) {
            signedIn(FirebaseBackend.get().signInAnonymously());
        }
    }

    public void signOut() {
        userUid = "";
        wallet = null;
    }

    private void signedIn(String uid) {
        // A failed sign-in leaves the current user and the cached wallet as they were.
        if (uid == null) {
            logger.error("Sign-in failed");
            return;
        }
        userUid = uid;
        wallet = null;
        FirestoreManager.getInstance().loadUserDocument(uid);
    }

    /** Hands the user's wallet to the game, reading it again when asked or not yet read. */
    public void getWalletValue(boolean refresh) {
        if (refresh || wallet == null) {
            // optInt gives 0 when the document has no wallet field.
            wallet = FirebaseBackend.get().getDocument(FirestoreManager.USERS, userUid).optInt("wallet");
        }
        BigFishNativeBridge.setGameWalletValue(wallet);
    }

    public void updateWalletValue(int walletValue, int bestScore, int collectibles) {
        // Each field is written separately, and each is skipped with an error log when
        // FirestoreManager has no user. The cached wallet here is left as it was, so
        // getWalletValue(true) is needed to read the new value.
        FirestoreManager firestore = FirestoreManager.getInstance();
        firestore.setUserDocumentField("wallet", walletValue);
        firestore.setUserDocumentField("best_score", bestScore);
        firestore.setUserDocumentField("collectibles", collectibles);
    }
}
