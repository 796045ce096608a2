/*
 * Writes debug, info, warning and error lines to logcat through one private write method, filtered
 * by a level kept on the single shared instance. The static entry points differ only in priority
 * and tag. Those taking a Throwable use the fixed tag and log the throwable's toString, followed
 * by its stack trace. Calling setLogLevel on getInstance() changes the filter for every caller.
 */
package shared.core.common.utils;

import android.util.Log;

/**
 * The app's one error and debug log. Messages go to logcat under the caller's tag; errors carry
 * their stack trace. Nothing below the level set with setLogLevel is written.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    /**
     * The default is VERBOSE, the lowest Log priority, so every line passes until the level is
     * raised.
     */
    private int logLevel = Log.VERBOSE;

    private ErrorLogger() {
    }

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }

    /** Takes an android.util.Log priority (Log.VERBOSE ... Log.ASSERT). */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    private static void write(int priority, String tag, String message, Throwable error) {
        // Log priorities rise from VERBOSE (2) to ASSERT (7). With the level at WARN (5), DEBUG
        // (3) and INFO (4) lines are dropped, while WARN and ERROR lines are written.
        if (priority < INSTANCE.logLevel) {
            return;
        }
        // A null message becomes empty text, so an error logged without a message shows just its
        // stack trace.
        String text = message != null ? message : "";
        if (error != null) {
            text = text + '\n' + Log.getStackTraceString(error);
        }
        // A null or empty tag falls back to the fixed TAG.
        Log.println(priority, tag != null && !tag.isEmpty() ? tag : TAG, text);
    }

    public static void log(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void log(String format, Object... args) {
        // A call with exactly two String arguments resolves to log(String, String), so a format
        // with a single string argument is taken as a tag and a message instead. A format that
        // does not match its arguments throws from String.format, and nothing here catches it.
        write(Log.DEBUG, TAG, String.format(format, args), null);
    }

    public static void log(Throwable error) {
        write(Log.ERROR, TAG, String.valueOf(error), error);
    }

    public static void logMessage(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void logError(String tag, String message) {
        write(Log.ERROR, tag, message, null);
    }

    public static void logError(Throwable error) {
        write(Log.ERROR, TAG, String.valueOf(error), error);
    }

    public static void logException(Throwable error) {
        write(Log.ERROR, TAG, String.valueOf(error), error);
    }

    public static void logWarning(Throwable error) {
        write(Log.WARN, TAG, String.valueOf(error), error);
    }

    public static void report(Throwable error) {
        write(Log.ERROR, TAG, String.valueOf(error), error);
    }

    public static void debugLog(Throwable error) {
        write(Log.DEBUG, TAG, String.valueOf(error), error);
    }

    public static void logThrowable(Throwable error) {
        logError(error);
    }
}
