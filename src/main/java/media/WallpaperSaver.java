package media;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a wallpaper JPEG into the public Pictures folder. */
public class WallpaperSaver {
    /** Writes the bytes under a new name; true when written, false on failure. */
    public static boolean save(byte[] jpeg, Context context) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File file = new File(folder, "wallpaper_" + System.currentTimeMillis() + ".jpg");
        for (int n = 1; file.exists(); n++) {
            file = new File(folder, "wallpaper_" + System.currentTimeMillis() + "_" + n + ".jpg");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
