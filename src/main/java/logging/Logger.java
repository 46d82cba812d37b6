package logging;

import android.util.Log;

/** The game's logger over android.util.Log: one instance per tag, or static calls with a tag. */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger forTag(String tag) {
        return new Logger(tag);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
