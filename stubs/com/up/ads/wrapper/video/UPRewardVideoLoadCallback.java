// Stand-in for the UPLTV ads SDK's rewarded video load callback (see com.up.ads.UPAdsSdk).
package com.up.ads.wrapper.video;

public interface UPRewardVideoLoadCallback {
    void onLoadSuccessed();

    void onLoadFailed();
}
