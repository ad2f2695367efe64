/*
 * Empty base class with a package-private constructor, extended by every task creator in this
 * package.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

class NoProguard {

    NoProguard() {

    }
}
