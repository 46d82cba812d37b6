/*
 * Exercises the bridge's Firebase and Firestore calls: sign-in by each provider, the user document
 * and wallet, and the games catalog, prices and message link. Each sign-in starts signed out and
 * idles the main looper, so queued work finishes before the user id is read.
 */
package com.velnolor.eor6;

import static com.ralverex.bigfish.BigFishNativeBridge.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class FirebaseTest extends GameTest {
    /**
     * Returns the user id after one sign-in attempt; an empty string means nobody is signed in.
     */
    private String signIn(Runnable signIn) {
        Firebase_SignOutCurrentUser();
        signIn.run();
        idle();
        return Firebase_GetUsersUID();
    }

    @Test
    public void signInAndOut() {
        String udid = GetDeviceUDID();
        // The device id is also stored in the firebase preferences under device_udid.
        assertEquals(udid, app.getSharedPreferences("firebase", 0).getString("device_udid", ""));
        assertEquals("", signIn(() -> {}));
        String mail = signIn(() -> Firebase_AuthenticateViaMail("ann@example.com", "pw"));
        assertFalse(mail.isEmpty());
        // A wrong password yields no user. The right one returns the same id as before, so mail
        // accounts persist across sign-outs.
        assertEquals("", signIn(() -> Firebase_AuthenticateViaMail("ann@example.com", "wrong")));
        assertEquals(mail, signIn(() -> Firebase_AuthenticateViaMail("ann@example.com", "pw")));
        String google = signIn(() -> Firebase_AuthenticateViaGoogle());
        assertEquals(google, signIn(() -> Firebase_AuthenticateViaGoogle()));
        assertNotEquals(google, signIn(() -> Firebase_AuthenticateViaFacebook()));
        assertNotEquals("", signIn(() -> Firebase_AuthenticateViaApple()));
        // Firebase_AuthenticateUser returns false, yet a user id is present afterwards.
        assertNotEquals("", signIn(() -> assertFalse(Firebase_AuthenticateUser())));
    }

    @Test
    public void walletAndUserDocument() {
        signIn(() -> Firebase_AuthenticateViaMail("bob@example.com", "pw"));
        Firestore_UpdateDBWalletValue(70, 10, 3);
        Firestore_GetDBWalletValue(true);
        Firestore_SetUserData("c2F2ZQ==");
        Firestore_IncUserDocumentNumField("plays");
        Firestore_IncUserDocumentNumField("plays");
        Firestore_SetUserDocumentBoolField("vip", true);
        Firestore_SetUserDocumentStringField("name", "Bob");
        idle();
        assertEquals("nativeGameAppSetWalletValue(70)", calls().get(0));
        // Fields are expected in alphabetical order by name, and two increments of plays give 2.
        String[] fields = {"best_score=10", "collectibles=3", "data=save", "name=Bob", "plays=2", "vip=true", "wallet=70"};
        assertEquals(fields.length, Firestore_GetUserDataCount());
        for (int i = 0; i < fields.length; i++) {
            assertEquals(fields[i], Firestore_GetUserDataElement(i));
        }
    }

    @Test
    public void catalogPricesAndMessage() {
        Firestore_LoadGamesCatalog();
        idle();
        assertEquals(1, Firestore_GetGamesDataCount());
        Firebase_LoadGamesCatalogVersion2();
        Firebase_LoadF2PDatabasePrices();
        idle();
        // The version-2 catalog load adds a second entry to the one loaded first.
        assertEquals(2, Firestore_GetGamesDataCount());
        assertTrue(Firestore_GetGamesDataElement(1).contains("Second game"));
        assertEquals(50, Firebase_GetF2PPrice("hint"));
        assertEquals(0, Firebase_GetF2PPrice("unknown"));
        assertEquals("", Firebase_GetDatabaseMessageURL());
        Firebase_RequestDatabaseMessageInfoConnection();
        // The message link is empty until the request, which fills it at once without idling.
        assertEquals("https://example.com/message", Firebase_GetDatabaseMessageURL());
        assertEquals("eor6-placeholder", Firebase_GetOptions("project_id"));
        assertEquals("", Firebase_GetOptions("unknown"));
    }
}
