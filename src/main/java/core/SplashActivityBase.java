package core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralverex.FriendsApplication;
import com.velnolor.eor6.R;

/**
 * Shows the splash layout for a short time when the config enables it, then starts the main
 * activity and finishes.
 */
public class SplashActivityBase extends Activity {
    private static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FriendsApplication.getConfig().isSplashEnabled()) {
            setContentView(R.layout.splash);
            new Handler(Looper.getMainLooper()).postDelayed(this::startMainActivity, SPLASH_MILLIS);
        } else {
            startMainActivity();
        }
    }

    private void startMainActivity() {
        startActivity(new Intent(this, FriendsApplication.getConfig().getMainActivityClass()));
        finish();
    }
}
