/*
 * Robolectric tests of the master SDK as the game app drives it. They cover crash and bug-log
 * posts, channel id and meta-data fallbacks, init failure through the Unity bridge, role events,
 * the quit and notice dialogs, and screen sharing. HTTP calls go to AppHarness.SdkServer, whose
 * requests list holds each request as a path, a "?" and a form. Results are read back from
 * ShadowLog, ShadowDialog and the shadowed main looper. Several tests change static SDK state,
 * such as pro-logging, the channel id and meta-data.
 */
package com.jalmezo.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalmezo.master.callback.LRMasterQuitCallBack;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;
import com.jalmezo.master.utils.ConfigUtil;
import com.jalmezo.master.utils.CrashHandler;
import com.jalmezo.master.utils.CrashUtil;
import com.jalmezo.master.utils.LRAppPreference;
import com.jalmezo.master.utils.LogUtil;
import com.jalmezo.master.widget.LRMasterInitFailDialog;
import com.lib.master.sdk.LRMasterSDK;
import com.lr.lrsmallsdk.LrSdkInfo;
import com.sdk.taptapshare.dialog.NoticeDialog;
import com.sdk.taptapshare.utils.HashUtils;
import com.solritor.xwen.AppHarness;
import com.solritor.xwen.MainActivity;
import com.solritor.xwen.R;
import com.solritor.xwen.SDKData;
import com.solritor.xwen.bridge.BridgeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MasterSdkTest {
    /**
     * The application Robolectric creates for each test, used for preferences and config lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Keeps the messages for a tag that have exactly the given priority and start with start. An
     * empty start keeps every message at that level.
     */
    private static List<String> logs(String tag, int level, String start) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == level && item.msg.startsWith(start)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    /**
     * Checks the path, then splits the form after the "?" on "&" and requires each expected pair
     * as a whole, in any order, with extra pairs allowed. For example, "/p?a=1&b=2" passes for
     * path "/p" with "b=2".
     */
    private static void assertPost(String request, String path, String... pairs) {
        assertTrue(request, request.startsWith(path + "?"));
        List<String> form = Arrays.asList(request.substring(path.length() + 1).split("&"));
        assertTrue(request, form.containsAll(Arrays.asList(pairs)));
    }

    /**
     * A crash text stored by an earlier run is found at start-up. It is posted once as an
     * unknownCrash track event, and the stored value is then left as "".
     */
    @Test
    public void crashStoredByEarlierRunIsPostedOnStartThenCleared() throws Exception {
        try (AppHarness.SdkServer server = new AppHarness.SdkServer()) {
            LRAppPreference.getInstance(app).setCrashInfo("boom");
            Robolectric.setupActivity(MainActivity.class);
            // The post has not necessarily arrived when setupActivity returns, so the test waits
            // until the server has recorded a request.
            AppHarness.idleUntil(() -> !server.requests.isEmpty());
            assertPost(server.requests.get(0), "/sdk/log/track", "type=unknownCrash", "content=boom",
                    "channel_name=lrmaster", "platform_version=1", "version_name=1.6.7");
            assertEquals("", LRAppPreference.getInstance(app).getCrashInfo());
        }

        // A crash now goes on to the handler that was there before, once reported.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The recording lambda is made the default before CrashHandler.init. The assertion then
        // shows CrashHandler handed the same Throwable on to it exactly once.
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            CrashHandler.getInstance().init(app, null, LRMasterSDK.getInstance());
            RuntimeException crash = new RuntimeException("crash");
            // Called directly on the test thread, not by throwing, so the test process keeps
            // running.
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
            assertEquals(Arrays.asList(crash), handedOn);
        } finally {
            // Puts the earlier default back so neither the lambda nor CrashHandler catches crashes
            // in later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * With pro-logging off and debug=0, an empty report writes no INFO line, and the final count
     * of one request shows it posts nothing. With pro-logging on, "bug" gives one INFO header line
     * and one track post.
     */
    @Test
    public void sdkBugLogPostsTextOnlyAndInfoLinesNeedDebug() throws Exception {
        LogUtil.setProLog(false);
        ConfigUtil.loadConfig(app, new String[0]); // the shipped sdk.properties has debug=0
        // Drops earlier tests' log lines so the counts below see only this test's output.
        ShadowLog.clear();
        try (AppHarness.SdkServer server = new AppHarness.SdkServer()) {
            CrashUtil.reportSdkBugLog(app, "");
            assertTrue(logs("LRMaster", Log.INFO, "").isEmpty());
            LogUtil.setProLog(true);
            CrashUtil.reportSdkBugLog(app, "bug");
            assertEquals(1, logs("LRMaster", Log.INFO, "==========reportSdkBugLog").size());
            // Waits for the SDK's INFO line that follows the upload answer. Only then is the
            // request list complete.
            AppHarness.idleUntil(() -> !logs("LRMaster", Log.INFO, "日志上报返回").isEmpty());
            assertEquals(1, server.requests.size());
            // platform_version= matches only an empty value, because assertPost compares whole
            // pairs.
            assertPost(server.requests.get(0), "/sdk/log/track", "type=unknownCrash", "content=bug",
                    "channel_name=lrmaster", "platform_version=");
        }
    }

    /**
     * The channel id falls back to the configured "1", an override of "77" wins, and "" removes
     * the override. The value is read into set and the override reset before asserting, so a
     * failure cannot leave "77" behind.
     */
    @Test
    public void channelIdAndMetaDataFallbacks() {
        assertEquals("1", ConfigUtil.getChannelId(app));
        ConfigUtil.setChannelId("77");
        String set = ConfigUtil.getChannelId(app);
        ConfigUtil.setChannelId("");
        assertEquals("77", set);
        assertEquals("1", ConfigUtil.getChannelId(app));

        // The test edits the bundle returned by metaData and expects ConfigUtil to see the edits
        // within this test.
        Bundle meta = AppHarness.metaData();
        assertEquals("2001", ConfigUtil.getAppgameAppId(app));
        meta.remove("LR_APPGAME_APPID");
        // With the LR_ key gone, the QC_ key is used, and its int value comes back as the string
        // "3001".
        meta.putInt("QC_APPGAME_APPID", 3001);
        assertEquals("3001", ConfigUtil.getAppgameAppId(app));
        meta.putString("QC_APPGAME_SECRET", "qc");
        assertEquals("qc", ConfigUtil.getAppgameAppSecret(app));
        // Once both secrets exist, the LR_ one wins, giving "lr" rather than "qc".
        meta.putString("LR_APPGAME_SECRET", "lr");
        assertEquals("lr", ConfigUtil.getAppgameAppSecret(app));
    }

    @Test
    public void initFailureShowsDialogAndClearsSdkData() {
        Robolectric.setupActivity(MainActivity.class);
        // MainActivity starts first, then LR_SMALL_SECRET is removed and LrSdkInfo re-initialised,
        // so the platform has no secret when initSDK arrives through the bridge.
        AppHarness.metaData().remove("LR_SMALL_SECRET");
        LrSdkInfo.init(app);
        SDKData.Clear();
        // A non-null UserInfo is set only so the test can see the failure path null it.
        SDKData.UserInfo = new LRMasterGotUserInfo();
        BridgeManager.unityCall("{\"method\":\"initSDK\"}");
        // Runs the UI work queued by the init path, where the failure dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LRMasterInitFailDialog);
        assertNull(SDKData.UserInfo);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work. The positive button must close the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Submits one role at level 7 for every LRMasterGameAction. Exactly four postEvent DEBUG lines
     * from LrSmallApi are expected, named in the order of names.
     */
    @Test
    public void submitUserInfoPostsOneEventPerAction() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LRMasterPlatformSubUserInfo role = new LRMasterPlatformSubUserInfo();
        role.setGameLevel("7");
        for (LRMasterGameAction action : LRMasterGameAction.values()) {
            LRMasterSDK.getInstance().submitUserInfo(main, action, role);
        }
        List<String> events = logs("LrSmallApi", Log.DEBUG, "postEvent ");
        String[] names = {"enterServer", "createRole", "roleLogin", "upgradeRole"};
        assertEquals(names.length, events.size());
        for (int i = 0; i < names.length; i++) {
            String event = events.get(i);
            // Each event must carry role_level=7. role_aflevel=7 is required on the fourth,
            // upgradeRole, and must be absent from the other three.
            assertTrue(event, event.startsWith("postEvent " + names[i] + " ") && event.contains("role_level=7"));
            assertEquals(event, i == 3, event.contains("role_aflevel=7"));
        }
    }

    /**
     * quit is called twice with one callback. The positive button must answer quit and the
     * negative one cancel, each once and in that order.
     */
    @Test
    public void quitDialogAnswersQuitOrCancel() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final List<String> got = new ArrayList<>();
        LRMasterQuitCallBack callBack = new LRMasterQuitCallBack() {
            @Override
            public void quit() {
                got.add("quit");
            }

            @Override
            public void cancel() {
                got.add("cancel");
            }
        };
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            LRMasterSDK.getInstance().quit(main, callBack);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // Idles after each click so the callback has run before the next quit builds a new
            // dialog.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("quit", "cancel"), got);
    }

    /**
     * An answer with ret 0 must show no dialog. ret 1 with two entries must show a NoticeDialog
     * listing both titles in order, and its request must be signed.
     */
    @Test
    public void noticeDialogListsNoticesAndNothingForRetZero() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Needed because the first half waits for an INFO line, which is only written with
        // pro-logging on.
        LogUtil.setProLog(true);
        try (AppHarness.SdkServer server = new AppHarness.SdkServer()) {
            server.answer = "{\"ret\":0}";
            LRMasterSDK.getInstance().callNoticeDialog(main);
            AppHarness.idleUntil(() -> !logs("LRMaster", Log.INFO, "公告返回").isEmpty());
            // Null means no dialog of any kind was shown so far in this test.
            assertNull(ShadowDialog.getLatestDialog());

            server.answer = "{\"ret\":1,\"content\":[{\"title\":\"A\",\"url\":\"http://n.test/a\"},"
                    + "{\"title\":\"B\",\"url\":\"http://n.test/b\"}]}";
            LRMasterSDK.getInstance().callNoticeDialog(main);
            AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof NoticeDialog);
            // The adapter's items are the notice titles as strings.
            ListAdapter list = ((ListView) dialog.findViewById(R.id.list_notice)).getAdapter();
            assertEquals(2, list.getCount());
            assertEquals("A", list.getItem(0));
            assertEquals("B", list.getItem(1));
            // With app_id=1001 alone, getSign hashes "app_id=1001" followed directly by the
            // secret. The request's sign matches only if the SDK signed exactly that field with
            // the manifest secret.
            HashMap<String, Object> params = new HashMap<>();
            params.put("app_id", "1001");
            // Index 1 is the second call's notice request; index 0 belongs to the ret 0 call.
            assertPost(server.requests.get(1), "/sdk/notice/list", "app_id=1001",
                    "sign=" + HashUtils.getSign(params, "small_secret_placeholder"));
        }
    }

    @Test
    public void screenToShareThroughChooserOrStraight() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LRMasterSDK.getInstance().screenToShare(main, "file:///s.png");
        // getNextStartedActivity takes the oldest start not yet read, so the second read sees the
        // second call's intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSend(chooser.getParcelableExtra(Intent.EXTRA_INTENT), "file:///s.png", "image/*");
        LRMasterSDK.getInstance().screenToShare(main, "file:///v.mp4", "video/mp4", true);
        assertSend(shadowOf(main).getNextStartedActivity(), "file:///v.mp4", "video/mp4");
    }

    private static void assertSend(Intent intent, String url, String type) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // The stream extra must equal the Uri parsed from url, compared as a Uri and not as text.
        assertEquals(Uri.parse(url), intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(type, intent.getType());
    }
}
