package util;

import android.os.Build;

public class DeviceInfo {
    /** Manufacturer, model, Android release and SDK level in one line. */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
    }
}
