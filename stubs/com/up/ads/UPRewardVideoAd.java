// Stand-in for the UPLTV ads SDK's rewarded video (see UPAdsSdk): a shown video is watched to the end.
package com.up.ads;

import android.app.Activity;

import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

public class UPRewardVideoAd {
    private static UPRewardVideoAd sInstance;
    private UPRewardVideoAdListener mListener;
    private boolean mReady;

    public static UPRewardVideoAd getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new UPRewardVideoAd();
        }
        return sInstance;
    }

    public void load(UPRewardVideoLoadCallback callback) {
        mReady = false;
        UPAdsSdk.runOnMainLooper(() -> {
            mReady = true;
            callback.onLoadSuccessed();
        });
    }

    public void setUpVideoAdListener(UPRewardVideoAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    public void show(String placeId) {
        UPAdsSdk.runOnMainLooper(() -> {
            mListener.onVideoAdDisplayed();
            mListener.onVideoAdReward();
            mListener.onVideoAdClosed();
        });
    }
}
