// Stand-in for the UPLTV ads SDK (com.up.ads), which no registry serves: no ad network is reached. It
// answers on the main looper like the real SDK and shows plain placeholder ads (a solid box saying "Ad").
package com.up.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.up.ads.tool.AccessPrivacyInfoManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class UPAdsSdk {
    public static final String TAG = "UPAdsSdk";

    private static final List<String> EUROPEAN_UNION = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE");

    public enum UPAdsGlobalZone {
        UPAdsGlobalZoneForeign
    }

    public interface UPEuropeanUnionUserCheckCallBack {
        void isEuropeanUnionUser(boolean isEuropeanUnionUser);
    }

    public static void isEuropeanUnionUser(Context context, UPEuropeanUnionUserCheckCallBack callBack) {
        boolean member = EUROPEAN_UNION.contains(Locale.getDefault().getCountry());
        runOnMainLooper(() -> callBack.isEuropeanUnionUser(member));
    }

    public static void updateAccessPrivacyInfoStatus(Context context,
            AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum status) {
        Log.i(TAG, "access privacy info status " + status);
    }

    public static void init(Context context, UPAdsGlobalZone zone) {
        Log.i(TAG, "init " + zone);
    }

    public static void runOnMainLooper(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static TextView placeholder(Activity activity, int color) {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
