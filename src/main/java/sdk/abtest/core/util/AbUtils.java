/*
 * Static helpers for the A/B SDK. They cover device facts (country, version name and code), typed
 * reads and writes on a private preferences file, a version-to-number mapping for ordering, an MD5
 * hex digest, and two field readers over the config JSON. Failures reading package info collapse
 * to "" or 0 instead of throwing. The JSON readers throw JSONException on malformed input.
 */
package sdk.abtest.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App facts, the A/B preferences, version parsing, hashing and config readers.
 */
public class AbUtils {
    private static final String PREFS_NAME = "abtest-v4";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Upper-case ISO code of the device locale, e.g. "US"; empty when the locale has none.
     */
    public static String getCountry(Context context) {
        // Locale.US for upper-casing keeps the result stable under locales with special case
        // rules, such as Turkish dotted i.
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    private static PackageInfo packageInfo(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * Never null: "" when the version name can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = packageInfo(context).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // 0 when the package info can't be read.
            return packageInfo(context).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getString(Context context, String key) {
        // null when the key was never stored.
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply saves in the background, and reads in this process see the value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * Orders dotted versions of up to four parts: each part counts as three decimal digits and
     * missing parts as 0, so "1.2.3" is 1002003000, "1.10" is after "1.9" and "1.2" equals "1.2.0".
     * Non-digit characters are ignored.
     */
    public static Long parseVersion(String version) {
        // split takes a regex, hence the escaped dot. "1.2" gives two parts, and parts three and
        // four count as 0.
        String[] parts = version.split("\\.");
        long result = 0;
        for (int i = 0; i < 4; i++) {
            // Stripping non-digits turns "3-beta" into 3 and a letters-only part into 0.
            String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
            // Trace of "2.10.1": 2, then 2010, then 2010001, then 2010001000.
            result = result * 1000 + (digits.isEmpty() ? 0 : Long.parseLong(digits));
        }
        return result;
    }

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // A positive BigInteger plus %032x pads leading zeros, so a digest starting with a
            // zero byte still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this path is not expected; it
            // rethrows as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user layer the server put on this user; "" when the config has none.
     */
    public static String getIdentity(String configJson) throws JSONException {
        // A malformed config throws JSONException rather than returning "".
        return new JSONObject(configJson).optString("userLayer");
    }

    /**
     * The experiment group tags of the config, e.g. "A"; "" when it has none.
     */
    public static String getServerTag(String configJson) throws JSONException {
        return new JSONObject(configJson).optString("abTestTag");
    }
}
