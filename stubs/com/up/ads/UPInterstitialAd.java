// Stand-in for the UPLTV ads SDK's interstitial (see UPAdsSdk): show() puts a full-screen placeholder up;
// a click on it counts as a click and closes it.
package com.up.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;

public class UPInterstitialAd {
    private final Activity mActivity;
    private final String mPlaceId;
    private UPInterstitialAdListener mListener;
    private boolean mReady;

    public UPInterstitialAd(Activity activity, String placeId) {
        mActivity = activity;
        mPlaceId = placeId;
    }

    public void load(UPInterstitialLoadCallback callback) {
        mReady = false;
        UPAdsSdk.runOnMainLooper(() -> {
            mReady = true;
            callback.onLoadSuccessed(mPlaceId);
        });
    }

    public void setUpInterstitialAdListener(UPInterstitialAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        View view = UPAdsSdk.placeholder(mActivity, Color.rgb(0x6A, 0x1B, 0x9A));
        view.setOnClickListener(v -> {
            mListener.onClicked();
            ((ViewGroup) v.getParent()).removeView(v);
            mListener.onClosed();
        });
        mActivity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        UPAdsSdk.runOnMainLooper(mListener::onDisplayed);
    }
}
