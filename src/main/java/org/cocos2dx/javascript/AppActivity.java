/*
 * Hosts the game's Cocos2d-x activity and starts its services. onCreate stores the activity in a
 * static field that the static getters read. It then initialises Firebase, GameAnalytics and the
 * ad manager in that order and asks GuestIdHelper for storage permission. Permission answers and
 * activity results are passed on to that same GuestIdHelper singleton, which needs them to finish
 * the request it started.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.cocos2dx.javascript.GuestId.GuestIdHelper;
import org.cocos2dx.javascript.ad.UpLTVManager;
import org.cocos2dx.javascript.firebase.FireBaseManager;
import org.cocos2dx.javascript.gameanalytics.GA;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Null until onCreate runs, so getVersionName must not be called before the activity is
     * created.
     */
    private static AppActivity mInstance;

    public static AppActivity getInstance() {
        return mInstance;
    }

    public static String getVersionName() {
        try {
            return mInstance.getPackageManager().getPackageInfo(mInstance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init calls below, so getInstance already returns this activity while they
        // run.
        mInstance = this;

        FireBaseManager.init();
        GA.init();
        UpLTVManager.init();
        GuestIdHelper.getInstance().requestPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GuestIdHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GuestIdHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
