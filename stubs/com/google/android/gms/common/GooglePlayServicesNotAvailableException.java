// Stand-in for Google Play services: the checked exception the advertising-id client declares.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    /**
     * Takes a message here; the real exception is built from an error code.
     */
    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
