/*
 * Stores strings on disk as one UTF-8 file per key, under a FileCache folder in the app cache,
 * behind a lazily made shared instance. get recreates the instance when the folder has vanished,
 * so the folder exists again before reads and writes. put writes or deletes a key's file, and
 * getAsString reads it back through GsonUtil.readString.
 */
package com.minovex.dm.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Key to string store, one file per key in the app's cache dir. get and getInstance, getAsString
 * and getString are the same calls.
 */
public class FileCache {
    private static FileCache instance;
    private final File dir;

    private FileCache(Context context) {
        // Uses the application context, so the shared instance keeps no activity.
        dir = new File(context.getApplicationContext().getCacheDir(), "FileCache");
        // mkdirs returns false when the folder already exists; the result is ignored.
        dir.mkdirs();
    }

    public static synchronized FileCache get(Context context) {
        // The dir.exists() check rebuilds the instance, and so the folder, after the cache folder
        // is removed. Otherwise the context argument is unused after the first call.
        if (instance == null || !instance.dir.exists()) {
            instance = new FileCache(context);
        }
        return instance;
    }

    public static FileCache getInstance(Context context) {
        return get(context);
    }

    private File file(String key) {
        // Keys may hold path separators (pattern asset paths), so the file is named by hash.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        File file = file(key);
        if (value == null) {
            file.delete();
            return;
        }
        // FileOutputStream truncates an existing file, so a put replaces the old value rather than
        // appending to it.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key has no value.
     */
    public String getAsString(String key) {
        File file = file(key);
        // Keys never put, or put with null, have no file.
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // readString decodes as UTF-8, the same encoding put used to write the bytes.
            return GsonUtil.readString(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getString(String key) {
        return getAsString(key);
    }
}
