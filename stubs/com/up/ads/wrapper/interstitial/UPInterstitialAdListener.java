// Stand-in for the UPLTV ads SDK's interstitial listener (see com.up.ads.UPAdsSdk).
package com.up.ads.wrapper.interstitial;

public interface UPInterstitialAdListener {
    void onDisplayed();

    void onClosed();

    void onClicked();
}
