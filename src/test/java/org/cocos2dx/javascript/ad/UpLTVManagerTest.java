/*
 * Tests the ad manager's banner, rewarded video and interstitial through logged analytics events,
 * scripts sent to JS and the state of the views. Each show logs placement_Show, and each click
 * logs placement_Click, under the given placement name. The last test shows that under a European
 * locale the ad SDK is told privacy was accepted before it is initialised.
 */
package org.cocos2dx.javascript.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Locale;

import org.cocos2dx.javascript.AppHost;
import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UpLTVManagerTest extends AppTestBase {

    @Test
    public void bannerShowsIsClickedTurnsAndHides() {
        UpLTVManager.showBanner("menu");
        assertTrue(logged("FirebaseAnalytics").contains("event menu_Show"));
        // Index 1 because entry 0 is the initialisation line written when the app started.
        assertTrue(logged("GameAnalytics").get(1).startsWith("design event menu_Show"));
        View banner = UpLTVManager.mBannerAd.getBannerView();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's layout height must be within half a pixel of bannerPx.
        assertEquals(UpLTVManager.bannerPx(), banner.getLayoutParams().height, 0.5f);

        banner.performClick();
        assertTrue(logged("FirebaseAnalytics").contains("event menu_Click"));
        UpLTVManager.relayoutBanner();
        assertEquals(90, banner.getRotation(), 0);
        assertEquals(0, banner.getX(), 0);
        UpLTVManager.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void rewardedVideoRewardsOnlyOnceLoaded() {
        // The video was loaded during startup, so its available state had already been sent to JS.
        assertTrue(scripts().contains("reflectionUtil.setRewardedVideoState(true)"));
        UpLTVManager.showRewardVideo("lvl");
        // The whole reward sequence completes inside the show call, so Finish is logged right
        // after Show with no click.
        assertEquals(List.of("event lvl_Show", "event lvl_Finish"), logged("FirebaseAnalytics"));
        assertTrue(scripts().contains("reflectionUtil.AdHelperSuccessCallBack()"));

        ShadowLog.reset();
        // loadVideo starts a new load, so the show that follows fails before the load's answer
        // arrives; that answer then reports the video available again.
        UpLTVManager.loadVideo();
        UpLTVManager.showRewardVideo("lvl");
        assertEquals(List.of("reflectionUtil.AdHelperFailCallBack()", "reflectionUtil.setRewardedVideoState(true)"),
                scripts());
    }

    @Test
    public void interstitialShowsAndClosesOnClick() {
        assertTrue(scripts().contains("reflectionUtil.interstitialLoadSuccess()"));
        ShadowLog.reset();
        UpLTVManager.showInterstitial("pause");
        assertEquals(List.of("event pause_Show"), logged("FirebaseAnalytics"));
        // The interstitial show also passes a fixed event token to GlobalApplication.trackEvent,
        // which logs it.
        assertEquals(List.of("trackEvent 2u21uh"), logged("GlobalApplication"));
        assertEquals(List.of("reflectionUtil.intersititialDisplayCallback()"), scripts());

        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // The interstitial is expected to be the last child added to the content view; clicking it
        // closes it and removes that child.
        content.getChildAt(views - 1).performClick();
        assertEquals(List.of("event pause_Show", "event pause_Click"), logged("FirebaseAnalytics"));
        assertEquals(views - 1, content.getChildCount());
        // Index 1 since the display callback is still the first script logged.
        assertEquals("reflectionUtil.interstitialClose()", scripts().get(1));
    }

    @Test
    public void europeanUsersAcceptPrivacyBeforeTheSdkStarts() throws Exception {
        // Under the default test locale, the first ad SDK message is not the privacy step.
        assertFalse(logged("UPAdsSdk").get(0).startsWith("access privacy"));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ShadowLog.reset();
            // A second start in the same test; because the log was reset, only the messages from
            // this start are compared.
            AppHost.startApp();
            assertEquals(List.of("access privacy info status UPAccessPrivacyInfoStatusAccepted",
                    "init UPAdsGlobalZoneForeign"), logged("UPAdsSdk"));
        } finally {
            // The default locale is JVM-wide, so it is restored to keep it from leaking into later
            // tests.
            Locale.setDefault(locale);
        }
    }
}
