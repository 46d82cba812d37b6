package com.velnolor.eor6;

import core.SplashActivityBase;

/**
 * Splash screen activity.
 * All logic is inherited from {@link SplashActivityBase}.
 */
public class AppSplashActivity extends SplashActivityBase {
}
