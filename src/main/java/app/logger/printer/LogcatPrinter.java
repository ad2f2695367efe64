/*
 * Writes a long message to logcat as consecutive slices of at most 4000 characters, all with the
 * same priority and tag.
 */
package app.logger.printer;

import android.util.Log;

/**
 * Writes a message to logcat at the given priority, split into pieces logcat takes whole.
 */
public final class LogcatPrinter {
    private static final int MAX_LENGTH = 4000;

    private LogcatPrinter() {
    }

    public static void print(int type, String tag, String msg) {
        // An empty message logs nothing; a 9000-character one logs slices 0-4000, 4000-8000 and
        // 8000-9000.
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.println(type, tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }
}
