/*
 * Reads a whole asset as UTF-8 text through StreamUtils, which closes the stream. Any failure
 * prints its trace and yields null.
 */
package sdk.abtest.core.util;

import android.content.Context;

/**
 * Reads a text file from the app's assets.
 */
public class AssetsUtils {

    /**
     * Returns null when the file is missing or unreadable.
     */
    public static String readFile(Context context, String assetName) {
        try {
            return StreamUtils.readString(context.getAssets().open(assetName), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
