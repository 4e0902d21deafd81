/*
 * Robolectric tests of the platform layer, LrSdkInfo, LrAdApi and payment through LRMasterSDK,
 * with MainActivity started. Reward-video callbacks append their codes to codes, so the ad tests
 * check the order and number of codes. Payment and logout are checked through ShadowLog and
 * through the last message AppHarness saw sent to Unity.
 */
package com.lr.lrsmallsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.callback.LRVideoCallBack;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.entity.user.LRMasterCpUserInfo;
import com.lib.master.sdk.LRMasterSDK;
import com.solritor.xwen.AppHarness;
import com.solritor.xwen.MainActivity;
import com.solritor.xwen.SDKData;
import com.solritor.xwen.bridge.BridgeManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {
    private MainActivity activity;
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Every code passed to this callback is appended in call order. The result argument is not
     * kept.
     */
    private final LRVideoCallBack video = (code, result) -> codes.add(code);

    /**
     * Runs before every test, so each one starts with empty SDKData and a new MainActivity.
     */
    @Before
    public void setUp() {
        SDKData.Clear();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * After start-up, app id, secret, logic class path and channel id come from the manifest. A
     * reward load with an empty third argument must report the single code 200.
     */
    @Test
    public void appStartReadsManifestAndStartsAdNetwork() {
        assertEquals("1001", LrSdkInfo.getAppId());
        assertEquals("small_secret_placeholder", LrSdkInfo.getAppSecret());
        assertEquals("com.lr.lrtoponsdk.LogicTopon", LrSdkInfo.getLogicToponPath());
        assertEquals("1", LrSdkInfo.getChannelId());
        LrAdApi.loadRewardVideoAd(activity, "R1", "", (code, result) -> codes.add(code));
        assertEquals(List.of(200), codes);
    }

    @Test
    public void rewardVideoForwardsCodesInOrder() {
        LRMasterSDK sdk = LRMasterSDK.getInstance();
        // Show before any load, then load, then show again must give exactly -1, 200, 207, 204,
        // 201 across the three calls.
        sdk.showRewardVideoAd(activity, "p", video);
        sdk.loadRewardVideoAd(activity, "u", video);
        sdk.showRewardVideoAd(activity, "p", video);
        assertEquals(List.of(-1, 200, 207, 204, 201), codes);

        // With the ad flag in meta-data set to "true" and LrAdApi re-initialised to read it,
        // neither load nor show reports any code.
        AppHarness.metaData().putString("IS_SIGMOB_AD", "true");
        LrAdApi.init(RuntimeEnvironment.getApplication());
        codes.clear();
        sdk.loadRewardVideoAd(activity, "u", video);
        sdk.showRewardVideoAd(activity, "p", video);
        assertTrue(codes.isEmpty());
    }

    @Test
    public void secondPaymentWithinASecondIsDropped() throws Exception {
        // Clears the SDK's last-click time, so a click from an earlier test cannot put the first
        // payment here inside the one-second window.
        AppHarness.forgetLastClick();
        LRMasterCpPayInfo pay = new LRMasterCpPayInfo();
        pay.setCpUserInfo(new LRMasterCpUserInfo.Builder().setBalance("0").build());
        pay.setAmount("6");
        LRMasterCallBack<Bundle> callBack = new LRMasterCallBack<Bundle>() {
            @Override
            public void onSuccess(Bundle result) {
            }

            @Override
            public void onFailed(LRMasterErrorInfo errorInfo) {
            }
        };
        LRMasterSDK.getInstance().doPayBySDK(activity, pay, callBack);
        LRMasterSDK.getInstance().doPayBySDK(activity, pay, callBack);
        // Each accepted payment writes one LrSmallApi line. One line after two calls at the same
        // clock time means the second was dropped.
        assertEquals(1, ShadowLog.getLogsForTag("LrSmallApi").size());
        // Moving the shadow clock 1100 ms, past the one-second window, lets the third call
        // through.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        LRMasterSDK.getInstance().doPayBySDK(activity, pay, callBack);
        assertEquals(2, ShadowLog.getLogsForTag("LrSmallApi").size());
    }

    /**
     * Initialise, log in, then log out through the bridge. The last Unity message must be the
     * UIRoot.Call text carrying the logout request.
     */
    @Test
    public void logoutReachesUnityThroughSwitchAccount() {
        BridgeManager.unityCall("{\"method\":\"initSDK\"}");
        BridgeManager.unityCall("{\"method\":\"requestLogin\"}");
        assertTrue(SDKData.IsInitSuccess);
        BridgeManager.unityCall("{\"method\":\"logout\"}");
        assertEquals("UIRoot.Call: {\"method\":\"logout\"}", AppHarness.lastUnityMessage());
    }
}
