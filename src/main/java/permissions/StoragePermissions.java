/*
 * Tells whether the app holds WRITE_EXTERNAL_STORAGE; DefaultPlatformBridge checks it before
 * handing out the external folder path.
 */
package permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class StoragePermissions {
    public static boolean hasWritePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
