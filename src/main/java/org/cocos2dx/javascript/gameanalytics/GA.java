package org.cocos2dx.javascript.gameanalytics;

import com.gameanalytics.sdk.c_2;

import org.cocos2dx.javascript.AppActivity;

public class GA {

    public static final String TAG = "GA";

    private static AppActivity mAppActivity;

    public static void init() {
        mAppActivity = AppActivity.getInstance();

        c_2.a(new String[] {"A"});
        c_2.b("B");
        c_2.c("C");


        c_2.a(AppActivity.getVersionName());
        c_2.a(mAppActivity, "YOUR_GAME_KEY", "YOUR_SECRET_KEY");
    }

    public static void setCustomDimension(String str) {
        if (str.equals("A")) {
            c_2.h(str);
        } else if (str.equals("B")) {
            c_2.i(str);
        } else {
            c_2.j("C");
        }
    }

    public static void trackEvent(String event) {
        c_2.g(event);
    }
}
