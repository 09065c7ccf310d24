// Stand-in for the UPLTV ads SDK's interstitial load callback (see com.up.ads.UPAdsSdk).
package com.up.ads.wrapper.interstitial;

public interface UPInterstitialLoadCallback {
    void onLoadSuccessed(String placeId);

    void onLoadFailed(String placeId);
}
