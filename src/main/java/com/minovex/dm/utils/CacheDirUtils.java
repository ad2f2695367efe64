/*
 * Builds a File for a named folder under the app's cache directory, without creating it on disk.
 */
package com.minovex.dm.utils;

import android.content.Context;

import java.io.File;

/**
 * Sub-directories of the app's cache directory.
 */
public class CacheDirUtils {
    public static File getCacheDir(Context context, String subDir) {
        return new File(context.getCacheDir(), subDir);
    }
}
