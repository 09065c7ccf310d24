// Stand-in for the UPLTV ads SDK's banner wrapper (see com.up.ads.UPAdsSdk): shows and hides the
// placeholder banner of a place (com.up.ads.UPBannerAd) and tells that place's listener.
package com.up.ads.wrapper.banner;

import android.app.Activity;
import android.view.View;

import com.up.ads.UPAdsSdk;
import com.up.ads.UPBannerAd;

import java.util.HashMap;
import java.util.Map;

public class UPGameEasyBannerWrapper {
    private static UPGameEasyBannerWrapper sInstance;
    private final Map<String, UPBannerAdListener> mListeners = new HashMap<>();
    private Activity mActivity;
    private View mShownBanner;

    public static UPGameEasyBannerWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new UPGameEasyBannerWrapper();
        }
        return sInstance;
    }

    public void initGameBannerWithActivity(Activity activity) {
        mActivity = activity;
    }

    public void addBannerCallbackAtADPlaceId(String placeId, UPBannerAdListener listener) {
        mListeners.put(placeId, listener);
    }

    public void showBottomBannerAtADPlaceId(String placeId) {
        UPBannerAdListener listener = mListeners.get(placeId);
        mActivity.runOnUiThread(() -> {
            hideBottomBanner();
            mShownBanner = new UPBannerAd(mActivity, placeId).getBannerView();
            mShownBanner.setOnClickListener(v -> listener.onClicked());
            mShownBanner.setVisibility(View.VISIBLE);
            UPAdsSdk.runOnMainLooper(listener::onDisplayed);
        });
    }

    public void hideBottomBanner() {
        mActivity.runOnUiThread(() -> {
            if (mShownBanner != null) {
                mShownBanner.setVisibility(View.GONE);
            }
        });
    }
}
