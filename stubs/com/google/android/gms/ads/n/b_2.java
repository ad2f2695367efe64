// Stand-in for Google Mobile Ads: RewardItem.
package com.google.android.gms.ads.n;

public class b_2 {
    private final int amount;

    public b_2(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
