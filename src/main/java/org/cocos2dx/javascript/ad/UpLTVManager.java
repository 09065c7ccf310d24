/*
 * Wraps an ads SDK for banner, rewarded video and interstitial placements, reporting events to
 * analytics and back to the game's JavaScript. init stores the context, which is cast to
 * AppActivity throughout, and asks the SDK whether the user is in the EU; only inside that
 * asynchronous callback is the SDK started and the three ad types set up, so ad fields stay null
 * until it fires. All state is static: the ad objects plus a scene name per ad type, set by each
 * show call and used as the prefix of analytics event names. Results reach JavaScript through
 * Cocos2dxJavascriptJavaBridge.evalString, always posted to the GL thread, while SDK show calls
 * run on the UI thread.
 */
package org.cocos2dx.javascript.ad;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.up.ads.UPAdsSdk;
import com.up.ads.UPBannerAd;
import com.up.ads.UPInterstitialAd;
import com.up.ads.UPRewardVideoAd;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.wrapper.banner.UPBannerAdListener;
import com.up.ads.wrapper.banner.UPGameEasyBannerWrapper;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GlobalApplication;
import org.cocos2dx.javascript.firebase.FireBaseManager;
import org.cocos2dx.javascript.gameanalytics.GA;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class UpLTVManager {
    static UPBannerAd mBannerAd;
    static UPRewardVideoAd mVideoAd;
    static UPInterstitialAd mInterstitialAd;
    private static Context mContext;
    /**
     * Each scene name stays null until its first show call; string concatenation then yields event
     * names such as "null_Show".
     */
    static String interstitialSceneName;
    static String bannerSceneName;
    static String rewardVideoSceneName;
    private static String TAG = "UpLTVManager";
    /**
     * A full-screen RelativeLayout laid over the activity content in init.
     */
    private static RelativeLayout relativeLayout;

    public static void init() {

        mContext = AppActivity.getContext();
        UPAdsSdk.isEuropeanUnionUser(mContext, new UPAdsSdk.UPEuropeanUnionUserCheckCallBack() {
            @Override
            public void isEuropeanUnionUser(boolean isEuropeanUnionUser) {

                // EU users get their privacy status marked accepted before the SDK starts; both
                // branches start it with the same foreign zone.
                if(isEuropeanUnionUser){
                    UPAdsSdk.updateAccessPrivacyInfoStatus(mContext, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted);
                    UPAdsSdk.init(mContext, UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneForeign);
                }else{
                    UPAdsSdk.init(mContext, UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneForeign);
                }


                // Ad objects are created only after UPAdsSdk.init, inside the callback.
                initBanner();
                initRewardVideo();
                initInterstitial();
                Log.d(TAG, "UpLTV init success");
            }
        });

        // This part runs at once, before the EU check answers, and adds a view, so init is
        // expected to be called on the UI thread.
        relativeLayout = new RelativeLayout(mContext);
        ViewGroup.LayoutParams relativeLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ((AppActivity)mContext).addContentView(relativeLayout, relativeLayoutParams);

    }

    /**
     * Converts a 50 dp banner height to pixels: density 2.0 gives 100.0 and density 3.0 gives
     * 150.0.
     */
    public static float bannerPx() {
        Log.d(TAG, "showBannerAd bannerPx");
        // 获取px密度 density = dpi/160
        Resources resources = mContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.density;
        // 返回获取的banner的px宽/高， 参考使用
        float result = 50* density;
        Log.d(TAG, "showBannerAd px: " + result);
        return result;
    }

    public static void initBanner() {
        UPGameEasyBannerWrapper.getInstance().initGameBannerWithActivity((AppActivity)mContext);
        mBannerAd = new UPBannerAd((AppActivity)mContext, "banner");
        // Listeners are keyed by the place id "banner", the same id showBanner displays.
        UPGameEasyBannerWrapper.getInstance().addBannerCallbackAtADPlaceId("banner", new UPBannerAdListener() {
            @Override
            public void onClicked() {
                Log.i(TAG, "banner onClicked ");
                FireBaseManager.firebaseAnalytics(bannerSceneName + "_Click","null");
                GA.trackEvent(bannerSceneName + "_Click");
            }

            @Override
            public void onDisplayed() {
                Log.i(TAG, "banner onDisplayed ");
                FireBaseManager.firebaseAnalytics(bannerSceneName + "_Show","null");
                GA.trackEvent(bannerSceneName + "_Show");
            }
        });
    }



    /**
     * Needs initBanner to have run, since mBannerAd is null before the EU callback.
     */
    public static void relayoutBanner() {
        mBannerAd.getBannerView().setRotation(90);
        mBannerAd.getBannerView().setX(0);
    }

    public static void showBanner(final String sceneName) {
        Log.d(TAG, "showBannerAd");
        UPGameEasyBannerWrapper.getInstance().showBottomBannerAtADPlaceId("banner");
        // The name is stored after the show request, so it reaches onDisplayed only if that
        // callback fires after this assignment.
        bannerSceneName = sceneName;
    }

    public static void hideBanner() {
        Log.d(TAG, "hideBannerAd ");
        UPGameEasyBannerWrapper.getInstance().hideBottomBanner();
    }

    public static void initRewardVideo() {
        mVideoAd = UPRewardVideoAd.getInstance((AppActivity)mContext);
        // Loading starts before the listener is attached; load results come through the loadVideo
        // callback, not this listener.
        loadVideo();
        mVideoAd.setUpVideoAdListener(new UPRewardVideoAdListener() {
            @Override
            public void onVideoAdDisplayed() {
                Log.d(TAG, "***********onVideoAdDisplayed*********");
                FireBaseManager.firebaseAnalytics(rewardVideoSceneName + "_Show","null");
                GA.trackEvent(rewardVideoSceneName + "_Show");
            }

            @Override
            public void onVideoAdDontReward(String s) {
                Log.d(TAG, "***********onVideoAdDontReward*********");
            }

            @Override
            public void onVideoAdReward() {
                // Only this path tells JavaScript the reward succeeded; closing or skipping
                // without a reward sends nothing.
                Log.d(TAG, "***********onVideoAdReward*********");
                FireBaseManager.firebaseAnalytics(rewardVideoSceneName + "_Finish","null");
                GA.trackEvent(rewardVideoSceneName + "_Finish");

                ((AppActivity)mContext).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("reflectionUtil.AdHelperSuccessCallBack()");
                    }
                });
            }

            @Override
            public void onVideoAdClicked() {
                Log.d(TAG, "***********onVideoAdClicked*********");
            }

            @Override
            public void onVideoAdClosed() {
                Log.d(TAG, "***********onVideoAdClosed*********");
            }
        });
    }

    /**
     * Reports readiness to JavaScript as setRewardedVideoState(true) or (false); each call starts
     * a fresh load.
     */
    public static void loadVideo() {
        mVideoAd.load(new UPRewardVideoLoadCallback() {
            @Override
            public void onLoadSuccessed() {
                Log.d(TAG, "***********onLoadSuccessed*********");
                ((AppActivity)mContext).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("reflectionUtil.setRewardedVideoState(true)");
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                Log.d(TAG, "***********onLoadFailed*********");
                ((AppActivity)mContext).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("reflectionUtil.setRewardedVideoState(false)");
                    }
                });
            }
        });
    }

    public static void showRewardVideo(final String sceneName) {
        // The condition reduces to a missing or not-ready ad, and in that case JavaScript gets the
        // fail callback at once.
        if (mVideoAd == null || (mVideoAd != null && !mVideoAd.isReady())) {
            ((AppActivity)mContext).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("reflectionUtil.AdHelperFailCallBack()");
                }
            });
        } else {
            ((AppActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Set on the UI thread right before show so the display and reward callbacks
                    // read this scene's name.
                    rewardVideoSceneName = sceneName;
                    mVideoAd.show("rewarded");
                }
            });
        }
    }

    public static void initInterstitial() {


        // The place id "interstitial" is compared against the id passed to the load callbacks.
        mInterstitialAd = new UPInterstitialAd((AppActivity)mContext,"interstitial");

        UPInterstitialLoadCallback interstitialLoadCallback = new UPInterstitialLoadCallback() {
            @Override
            public void onLoadSuccessed(String mAdplace) {
                Log.i( TAG,"InterstitialAd " + mAdplace + " onLoadSuccessed:");
                // Only the matching place id notifies JavaScript; a failed load is logged and
                // nothing more.
                if (mAdplace.equals("interstitial")) {
                    ((AppActivity)mContext).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("reflectionUtil.interstitialLoadSuccess()");
                        }
                    });
                }
            }

            @Override
            public void onLoadFailed(String mAdplace) {
                Log.i(TAG,"InterstitialAd " + mAdplace + " onLoadFailed:");
                if (mAdplace.equals("interstitial")) {

                }
            }
        };
        mInterstitialAd.load(interstitialLoadCallback);

        mInterstitialAd.setUpInterstitialAdListener(new UPInterstitialAdListener() {
            @Override
            public void onDisplayed() {
                FireBaseManager.firebaseAnalytics(interstitialSceneName + "_Show","null");
                GA.trackEvent(interstitialSceneName + "_Show");
                // Besides the scene-based events, a fixed token is passed to
                // GlobalApplication.trackEvent on every display.
                GlobalApplication.trackEvent("2u21uh");
                Log.d(TAG, "mInterstitialAd is displayed");
                ((AppActivity)mContext).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("reflectionUtil.intersititialDisplayCallback()");
                    }
                });
            }

            @Override
            public void onClosed() {
                // JavaScript is told through interstitialClose so the game can resume after the
                // ad.
                Log.d(TAG, "mInterstitialAd is closed");
                ((AppActivity)mContext).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("reflectionUtil.interstitialClose()");
                    }
                });
            }

            @Override
            public void onClicked() {
                Log.d(TAG, "mInterstitialAd is clicked");
                FireBaseManager.firebaseAnalytics(interstitialSceneName + "_Click","null");
                GA.trackEvent(interstitialSceneName + "_Click");

            }
        });


    }

    /**
     * When the ad is missing or not ready this returns silently, with no JavaScript callback,
     * unlike showRewardVideo.
     */
    public static void showInterstitial(final String sceneName) {
        if (mInterstitialAd != null && mInterstitialAd.isReady()){
            ((AppActivity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {interstitialSceneName = sceneName;
                    mInterstitialAd.show();
                }
            });

        }
    }
}
