/*
 * Checks and requests the external storage permissions. Only write access is checked, while the
 * request asks for read and write together.
 */
package com.minovex.dm.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permission that saving works needs.
 */
public class PermissionUtil {
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static boolean needsPermission(Activity activity) {
        // Compares against PERMISSION_GRANTED, so the result is true when the write permission is
        // not granted.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult with the given request
        // code.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
    }
}
