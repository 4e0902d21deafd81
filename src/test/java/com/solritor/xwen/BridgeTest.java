package com.solritor.xwen;

import static com.solritor.xwen.AppHarness.lastUnityMessage;
import static com.solritor.xwen.AppHarness.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.util.Log;

import com.solritor.xwen.bridge.BridgeManager;
import com.solritor.xwen.bridge.Caller_InitSDK;
import com.solritor.xwen.bridge.Caller_RequestLogin;
import com.solritor.xwen.bridge.Caller_RequestLogout;
import com.solritor.xwen.bridge.Caller_RequestPayment;
import com.solritor.xwen.bridge.Caller_RequestStart;
import com.solritor.xwen.bridge.Caller_SetAccessToken;
import com.solritor.xwen.bridge.UnityBridgeBase;
import com.solritor.xwen.bridge.interfaces.IBridgeCaller;
import com.solritor.xwen.bridge.unity.UnityNotifier;
import com.solritor.xwen.bridge.utils.NetWatcher;
import com.solritor.xwen.net.NotificationUtils;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private MainActivity main;

    @Before
    public void startGame() {
        // Cleared first so each test begins uninitialised; loginAnswersOnlyAfterInit and
        // logoutAndPaymentAnswerWithoutInit depend on that.
        SDKData.Clear();
        // Setting up the activity already sends messages to Unity, which is why tests count
        // messages from a baseline rather than from zero.
        main = Robolectric.setupActivity(MainActivity.class);
    }

    private static JSONObject lastAnswer() throws Exception {
        // Strips the "UIRoot.Call: " prefix, so "UIRoot.Call: {\"method\":\"logout\"}" parses to
        // {"method":"logout"}. Any other last message fails to parse.
        return new JSONObject(lastUnityMessage().substring("UIRoot.Call: ".length()));
    }

    @Test
    public void splashLeadsToMainActivityWithTheBridge() {
        // Clears what the @Before activity logged, so the single network report checked below
        // comes from the MainActivity started here.
        ShadowLog.clear();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Two seconds of looper time is enough for the splash to hand over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity started = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        UnityBridgeBase bridge = GameActivity.getBridge();
        assertEquals(started, bridge.getActivity());
        assertNotNull(bridge.getComponent(UnityNotifier.class));
        assertNotNull(bridge.getComponent(NetWatcher.class));
        Class<?>[] callers = {Caller_InitSDK.class, Caller_RequestLogin.class, Caller_RequestLogout.class,
                Caller_RequestPayment.class, Caller_RequestStart.class, Caller_SetAccessToken.class};
        String[] tags = {"initSDK", "requestLogin", "logout", "requestPayment", "requestStart", "setAccessToken"};
        // The two arrays are parallel: callers[i] must be the component registered under tags[i].
        for (int i = 0; i < tags.length; i++) {
            assertTrue(tags[i], callers[i].isInstance(bridge.getComponentByTag(tags[i], IBridgeCaller.class)));
        }
        // NetWatcher's first report: Robolectric's network is connected, not on Wi-Fi.
        assertEquals("[UIRoot.OnNetworkChanged: 1]", unityMessages().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void callsAndInvokesAreRoutedByMethod() throws Exception {
        BridgeManager.unityCall("{\"method\":\"nothing\"}");
        BridgeManager.unityCall("not json");
        // Index 0 is the unknown method's log because it came first; the malformed line is only
        // required not to throw.
        assertEquals("nothing no found", ShadowLog.getLogsForTag("UnityBridge").get(0).msg);
        // Methods with nothing to return answer an invoke with null.
        assertNull(BridgeManager.unityInvoke("{\"method\":\"toast\"}"));
        assertEquals(1, BridgeManager.unityInvoke("{\"method\":\"getNetStatus\"}"));
        assertEquals(1, BridgeManager.netStatus());
        JSONObject config = new JSONObject((String) BridgeManager.unityInvoke("{\"method\":\"getBuildConfig\"}"));
        assertEquals(65542, config.getInt("versionCode"));
        assertEquals("release", config.getString("buildType"));
        assertEquals("lrmaster", config.getString("channel"));

        // The network goes away: the status, Unity and a toast all hear of it.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network lost = connectivity.getActiveNetwork();
        // With no active network the status reads 0. onLost is then invoked by hand on every
        // registered callback, as the system would on a real loss.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(lost);
        }
        // Drains the main looper so the posted reaction has run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, BridgeManager.netStatus());
        assertEquals("UIRoot.OnNetworkChanged: 0", lastUnityMessage());
        assertEquals("network lost", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAnswersOnlyAfterInit() throws Exception {
        int before = unityMessages().size();
        BridgeManager.unityCall("{\"method\":\"requestLogin\"}");
        BridgeManager.unityCall("{\"method\":\"setAccessToken\",\"accessToken\":\"t\"}");
        // Before init neither login nor the token call answers Unity at all.
        assertEquals(before, unityMessages().size());

        BridgeManager.unityCall("{\"method\":\"initSDK\"}");
        assertTrue(SDKData.IsInitSuccess);
        BridgeManager.unityCall("{\"method\":\"requestLogin\"}");
        JSONObject answer = lastAnswer();
        assertEquals("requestLogin", answer.getString("method"));
        assertEquals(SDKData.UserInfo.getOpenid(), answer.getString("open_id"));
        assertEquals(SDKData.UserInfo.getAuthCode(), answer.getString("auth_code"));
        assertEquals("2001", answer.getString("app_id"));
        assertEquals("lrmaster", answer.getString("channel"));

        BridgeManager.unityCall("{\"method\":\"setAccessToken\",\"accessToken\":\"\"}");
        // An empty token never reaches the platform, and neither did the token sent before init; a
        // non-empty one makes exactly one call.
        assertTrue(ShadowLog.getLogsForTag("LrSmallApi").isEmpty());
        BridgeManager.unityCall("{\"method\":\"setAccessToken\",\"accessToken\":\"token\"}");
        assertEquals(1, ShadowLog.getLogsForTag("LrSmallApi").size());
    }

    @Test
    public void logoutAndPaymentAnswerWithoutInit() throws Exception {
        BridgeManager.unityCall("{\"method\":\"logout\"}");
        // Logout is answered even before init, by echoing the method.
        assertEquals("UIRoot.Call: {\"method\":\"logout\"}", lastUnityMessage());
        BridgeManager.unityCall("{\"method\":\"requestPayment\",\"amount\":\"6\"}");
        // A payment before init is refused at once with SDK_NOT_INITED.
        assertFalse(lastAnswer().getBoolean("isCallPaySuccess"));
        assertEquals("SDK_NOT_INITED", lastAnswer().getString("callPayErrorCode"));
    }

    @Test
    public void paymentGoesToThePlatformAndAnswersItsResult() throws Exception {
        // Otherwise a click time left by an earlier test could make the fast-click check swallow
        // this payment.
        AppHarness.forgetLastClick();
        BridgeManager.unityCall("{\"method\":\"initSDK\"}");
        BridgeManager.unityCall("{\"method\":\"requestPayment\",\"role_name\":\"Lin\",\"role_id\":\"1001\","
                + "\"game_level\":\"12\",\"vip_level\":\"2\",\"balance\":\"300\",\"zone_id\":\"3\",\"user_name\":\"lin\","
                + "\"developer_url\":\"https://pay.example/n\",\"amount\":\"6.00\",\"ratio\":10,\"product_name\":\"60 gems\","
                + "\"product_desc\":\"gems\",\"product_id\":\"gem_60\",\"app_name\":\"xwen\",\"zone_name\":\"Z3\","
                + "\"cp_order_id\":\"ORD1\",\"extra_data\":\"x\",\"product_name_no_count\":\"gems\",\"count\":60}");
        assertTrue(ShadowLog.getLogsForTag("LrSmallApi").get(0).msg.contains("order=ORD1 amount(fen)=600"));
        assertFalse(lastAnswer().getBoolean("isCallPaySuccess"));
        assertEquals("PAYMENT_FAILED", lastAnswer().getString("callPayErrorCode"));
        assertEquals("lrmaster code", lastAnswer().getString("code"));
    }

    @Test
    public void startAndLoginTypesAnswer() throws Exception {
        BridgeManager.unityCall("{\"method\":\"requestStart\"}");
        assertEquals("https://cdn.game.example/work/project_0428/config_0428.json", lastAnswer().getString("configURL"));
        BridgeManager.unityCall("{\"method\":\"requestLoginTypes\"}");
        assertEquals("[\"lrmaster\"]", lastAnswer().getJSONArray("loginTypes").toString());
    }

    @Test
    public void toastAlertAndDialogShow() throws Exception {
        BridgeManager.unityCall("{\"method\":\"toast\",\"content\":\"hi\"}");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        int before = unityMessages().size();
        BridgeManager.unityCall("{\"method\":\"alert\",\"title\":\"T\",\"content\":\"C\"}");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("T", shadowOf(alert).getTitle().toString());
        assertEquals("C", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming an alert sends nothing back to Unity.
        assertEquals(before, unityMessages().size());

        BridgeManager.unityCall("{\"method\":\"dialog\",\"title\":\"Q\",\"content\":\"C\",\"confirm\":\"Yes\",\"cancel\":\"No\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Pressing the negative button answers with result false; the answer is posted, hence the
        // idle.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dialog", lastAnswer().getString("method"));
        assertFalse(lastAnswer().getBoolean("result"));
    }

    @Test
    public void permissionResultAnswersWithTheGrantedOnes() throws Exception {
        BridgeManager.unityCall("{\"method\":\"requestPermission\",\"permissions\":[\"android.permission.CAMERA\",\"android.permission.RECORD_AUDIO\"]}");
        assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);
        // Results run parallel to the permissions: CAMERA denied and RECORD_AUDIO granted, so only
        // RECORD_AUDIO is reported as granted.
        main.onRequestPermissionsResult(0, shadowOf(main).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("[\"android.permission.RECORD_AUDIO\"]", lastAnswer().getJSONArray("granted").toString());
    }

    @Test
    public void rebootStartsTheLauncherInAFreshTask() {
        BridgeManager.unityCall("{\"method\":\"reboot\"}");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // Masked so the test holds whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(main.isFinishing());
        // Reboot also kills its own process; ShadowProcess records the kill instead of ending the
        // test.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void logLevelsFollowTheType() {
        // The type maps to a level, 3 to DEBUG, 2 to WARN and 1 to ERROR, under the lowercase tag
        // "unity", apart from the "Unity" answers.
        BridgeManager.log("d", 3);
        BridgeManager.log("w", 2);
        BridgeManager.log("e", 1);
        int[] levels = {Log.DEBUG, Log.WARN, Log.ERROR};
        for (int i = 0; i < levels.length; i++) {
            assertEquals(levels[i], ShadowLog.getLogsForTag("unity").get(i).type);
        }
    }

    @Test
    public void downloadProgressNotificationIsPosted() {
        Notification notification = NotificationUtils.getProgressNotification(main).build();
        NotificationUtils.notify(notification);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the id R.mipmap.ic_launcher, so that id is the lookup
        // key.
        Notification posted = shadowOf(manager).getNotification(R.mipmap.ic_launcher);
        assertEquals("download_progress", posted.getChannelId());
        assertEquals(100, posted.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        // The channel must exist once the notification has been posted.
        assertNotNull(manager.getNotificationChannel("download_progress"));
    }
}
