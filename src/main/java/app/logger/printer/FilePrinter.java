/*
 * Appends one log line per call to a fixed file in the temporary directory, writing tag, head
 * string and message separated by the platform line separator. Each call opens the file, writes
 * and closes it.
 */
package app.logger.printer;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends a message to the log file in the process's temporary directory (the app's cache dir on a device).
 */
public final class FilePrinter {
    /**
     * Fixed name, so every caller and every run appends to the same file.
     */
    private static final String FILE_NAME = "logger.log";

    private FilePrinter() {
    }

    /**
     * Synchronized, so concurrent callers in this process append whole lines that do not
     * interleave.
     */
    public static synchronized void print(String tag, String msg, String headString) {
        File file = new File(System.getProperty("java.io.tmpdir"), FILE_NAME);
        // The true flag appends instead of truncating, and try-with-resources closes the file
        // after each line.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(tag + " " + headString + msg + System.getProperty("line.separator"));
        } catch (IOException e) {
            // On failure the line is lost; only a warning goes to logcat.
            Log.w(tag, "log file not written", e);
        }
    }
}
