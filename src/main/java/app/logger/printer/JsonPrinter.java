/*
 * Logs a message to logcat at debug level, first the head string and then the message. A message
 * that parses as a JSON object or array is first re-serialised with four-space indentation. Each
 * line of the result becomes its own logcat entry.
 */
package app.logger.printer;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a JSON text indented, one line at a time; text that is no JSON is logged as it is.
 */
public final class JsonPrinter {
    private static final int INDENT = 4;

    private JsonPrinter() {
    }

    public static void print(String tag, String msg, String headString) {
        String message;
        try {
            // Only the first non-blank character picks the parser; a leading '{' means object and
            // '[' means array.
            String trimmed = msg.trim();
            if (trimmed.startsWith("{")) {
                message = new JSONObject(trimmed).toString(INDENT);
            } else if (trimmed.startsWith("[")) {
                message = new JSONArray(trimmed).toString(INDENT);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            // Malformed JSON falls back to the untouched message instead of failing the log call.
            message = msg;
        }
        Log.d(tag, headString);
        // Splitting on newlines makes each line of the indented JSON its own entry.
        for (String line : message.split("\n")) {
            Log.d(tag, line);
        }
    }
}
