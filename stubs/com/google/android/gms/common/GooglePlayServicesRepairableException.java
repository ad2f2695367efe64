// Stand-in for Google Play services: the checked exception the advertising-id client declares.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    /**
     * Takes a message here; the real exception is built from an error code, a message and an
     * intent.
     */
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
