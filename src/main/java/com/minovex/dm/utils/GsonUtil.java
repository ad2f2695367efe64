/*
 * Wraps a single shared Gson for converting objects to and from JSON, and reads whole asset files
 * as UTF-8 text. readString is package-private, so FileCache in this package shares the same
 * stream reader.
 */
package com.minovex.dm.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * One Gson for the app, and the asset loader for JSON files. Null or empty JSON parses to null.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * The Type overload is for generic targets such as a list of a model class, which a Class
     * cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Reads an asset into a String; null when it cannot be read.
     */
    public static String loadJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // try-with-resources closes the asset stream whether reading succeeds or fails.
            return readString(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String loadAssetJson(Context context, String fileName) {
        return loadJson(context, fileName);
    }

    static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 4 KB chunks. A 10,000-byte stream takes reads of 4096, 4096 and 1808 bytes
        // before read returns -1.
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoding only after all bytes are collected keeps a multi-byte UTF-8 character that is
        // split across chunks intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
