/*
 * Tests the bridge's platform services in the running game: menu and store links that open
 * activities, email, screen and keyboard settings, file copying, the storage permission and
 * wallpaper saving. Started activities are read back from the application's shadow, and dialogs
 * from the latest alert dialog.
 */
package com.velnolor.eor6;

import static com.ralverex.bigfish.BigFishNativeBridge.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.lib.A_2;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlatformTest extends GameTest {
    @Test
    public void mainMenuLinks() {
        assertTrue(IsCanShowMainMenuRateButton() && IsCanShowNewsletterButton());
        OnRateNowPressed();
        OnNewsletterPressed();
        OnMoreGamesPressed();
        OnPrivacyPolicyPressed();
        OnTermsOfUsePressed();
        OnSupportPressed();
        OnMainMenuGiveFeedback();
        OpenGameStoreURL("market://details?id=other");
        // This call starts no activity, so nine presses give eight URIs. The game's own store
        // page, last in the list, comes from OnRateNowPressed.
        OnRateTriggered();
        idle();
        // The last started comes first.
        for (String uri : new String[]{"market://details?id=other", "mailto:feedback@example.com", "https://example.com/support",
                "https://example.com/terms", "https://example.com/privacy", "https://example.com/games",
                "https://example.com/newsletter", "market://details?id=com.velnolor.eor6"}) {
            assertEquals(uri, shadowOf(app).getNextStartedActivity().getData().toString());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        // Both buttons showed at first; after their presses both checks answer false.
        assertFalse(IsCanShowMainMenuRateButton() || IsCanShowNewsletterButton());
    }

    @Test
    public void email() {
        // Email counts as unavailable until some app resolves a mailto SENDTO intent.
        assertFalse(IsCanSendEmail());
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        mailApp.activityInfo.name = "mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        assertTrue(IsCanSendEmail());
        EmailSetProps(false);
        OpenEmail("a@b.c", "Hi", "body");
        EmailSetProps(true);
        OpenEmail("a@b.c", "Hi", "body");
        idle();
        // The later intent, sent with system info on, is read first. Its body is the text, a blank
        // line and GetDeviceInfo().
        assertEquals("body\n\n" + GetDeviceInfo(), shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // The earlier intent, sent with props off, keeps the plain address, subject and body.
        Intent plain = shadowOf(app).getNextStartedActivity();
        assertEquals("mailto:a@b.c", plain.getData().toString());
        assertEquals("Hi", plain.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("body", plain.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void screen() {
        EditText edit = game.X().getCocos2dxEditText();
        PreventDeviceFromSleeping(true);
        ShowLongOperationUI();
        SetIsUseFriendsKeyboard(true);
        SetKeyboardProperties(2, false);
        SetNativeLocale(3);
        idle();
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(game.findViewById(android.R.id.progress).isShown());
        // After these calls the edit field is hidden and keeps only digits, so "a1b2" becomes
        // "12".
        assertFalse(edit.isShown());
        edit.setText("a1b2");
        assertEquals("12", edit.getText().toString());
        // The native locale is stored as text under the native_locale user default.
        assertEquals("3", UserDefaults_Get("native_locale"));
        PreventDeviceFromSleeping(false);
        HideLongOperationUI();
        SetKeyboardProperties(0, true);
        ShowNewsletter(true);
        idle();
        assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertFalse(game.findViewById(android.R.id.progress).isShown());
        edit.setText("ann b");
        // With properties 0 and true the digit filter is gone and the first letter is capitalised.
        assertEquals("Ann b", edit.getText().toString());
        assertEquals(app.getString(A_2.a), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void files() throws Exception {
        String external = app.getExternalFilesDir(null).getAbsolutePath();
        assertEquals(external, GetExternalFolderPath());
        // Without the storage permission the call answers empty and asks for it. Once the
        // permission is granted, the same call returns the folder path.
        assertEquals("", RequestExternalWritePermission());
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        assertEquals(external, RequestExternalWritePermission());

        Files.write(new File(app.getFilesDir(), "save.dat").toPath(), new byte[]{1});
        Files.write(new File(app.getFilesDir(), "game.log").toPath(), new byte[]{2});
        assertEquals(external, CopyUserFilesInternal(true, false, false));
        assertFalse(new File(external, "game.log").exists());
        // Asking for logs without the third flag returns empty and copies no log. With the flag
        // set, the log is copied and the path is returned.
        assertEquals("", CopyUserFilesInternal(true, true, false));
        assertFalse(new File(external, "game.log").exists());
        assertEquals(external, CopyUserFilesInternal(true, true, true));
        assertTrue(new File(external, "game.log").exists());

        SaveWallpaperJpg(new byte[]{(byte) 0xFF, (byte) 0xD8});
        idle();
        assertEquals(app.getString(A_2.c) + app.getString(A_2.e), dialogText());
        SaveWallpaperJpg(null);
        idle();
        // Bytes give the A_2.c and A_2.e dialog, and null gives the A_2.a and A_2.f dialog.
        assertEquals(app.getString(A_2.a) + app.getString(A_2.f), dialogText());
    }

    private static String dialogText() {
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The empty string makes the two CharSequence values join as text.
        return dialog.getTitle() + "" + dialog.getMessage();
    }
}
