// Stand-in for the UPLTV ads SDK's banner (see UPAdsSdk): each place's banner is one placeholder view,
// 50dp high at the bottom of the activity, hidden until UPGameEasyBannerWrapper shows it.
package com.up.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UPBannerAd {
    private final View mBannerView;

    public UPBannerAd(Activity activity, String placeId) {
        String tag = "UPBannerAd " + placeId;
        View view = activity.getWindow().getDecorView().findViewWithTag(tag);
        if (view == null) {
            view = UPAdsSdk.placeholder(activity, Color.rgb(0x15, 0x65, 0xC0));
            view.setTag(tag);
            view.setVisibility(View.GONE);
            int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
            activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
                    Gravity.BOTTOM));
        }
        mBannerView = view;
    }

    public View getBannerView() {
        return mBannerView;
    }
}
