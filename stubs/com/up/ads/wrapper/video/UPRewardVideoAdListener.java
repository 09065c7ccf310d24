// Stand-in for the UPLTV ads SDK's rewarded video listener (see com.up.ads.UPAdsSdk).
package com.up.ads.wrapper.video;

public interface UPRewardVideoAdListener {
    void onVideoAdDisplayed();

    void onVideoAdDontReward(String reason);

    void onVideoAdReward();

    void onVideoAdClicked();

    void onVideoAdClosed();
}
