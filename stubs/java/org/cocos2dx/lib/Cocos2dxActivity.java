/*
 * Imitates the engine's game activity with a plain layout: an EditText and a progress bar that
 * starts hidden. It keeps the last created instance for V(), returns itself for X(), Y() and Z(),
 * and passes a permission answer to the one pending callback.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the Cocos2d-x engine's game activity (the engine's Java library is a modified
 * build that no registry serves). It renders nothing; its layout holds the control panel's
 * EditText and a progress indicator. The engine's parts (game view X(), overlay UI Y(),
 * permission helper Z()) are this activity itself.
 */
public class Cocos2dxActivity extends Activity {
    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    private static Cocos2dxActivity current;
    private EditText editText;
    private ProgressBar progress;
    private PermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        LinearLayout layout = new LinearLayout(this);
        editText = new EditText(this);
        progress = new ProgressBar(this);
        progress.setId(android.R.id.progress);
        progress.setVisibility(View.GONE);
        layout.addView(editText);
        layout.addView(progress);
        setContentView(layout);
        Cocos2dxHelper.init(this);
    }

    public static Cocos2dxActivity V() {
        return current;
    }

    public void i(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public void k0(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public Cocos2dxActivity X() {
        return this;
    }

    public EditText getCocos2dxEditText() {
        return editText;
    }

    public Cocos2dxActivity Y() {
        return this;
    }

    public void c(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public String a0() {
        return getString(A_2.a);
    }

    public void d(Context context, String message, boolean requestSignUp) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public Cocos2dxActivity Z() {
        return this;
    }

    /** Asks for WRITE_EXTERNAL_STORAGE; the callback hears the answer. */
    public void j(PermissionCallback callback) {
        permissionCallback = callback;
        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionCallback != null) {
            permissionCallback.onResult(grantResults.length > 0 && grantResults[0] == 0);
            permissionCallback = null;
        }
    }

    public void U(boolean hideControlPanels) {
        editText.setVisibility(hideControlPanels ? View.GONE : View.VISIBLE);
    }
}
