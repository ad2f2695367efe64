// Stand-in for Facebook Audience Network: AdError under the name the older ad SDK uses (a() the code, b() the message).
package com.facebook.ads;

public abstract class c {
    public abstract int a();

    public abstract String b();
}
