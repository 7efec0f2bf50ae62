// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded.RewardItem): the reward of a rewarded ad.
package com.google.android.gms.ads.rewarded;

/** The amount and type of an earned reward. */
public final class RewardItem {
    public final int amount;
    public final String type;

    /**
     * In the library, RewardItem is an interface.
     */
    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
