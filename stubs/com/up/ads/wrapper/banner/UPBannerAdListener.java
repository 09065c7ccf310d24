// Stand-in for the UPLTV ads SDK's banner listener (see com.up.ads.UPAdsSdk).
package com.up.ads.wrapper.banner;

public interface UPBannerAdListener {
    void onClicked();

    void onDisplayed();
}
