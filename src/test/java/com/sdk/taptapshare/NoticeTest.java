/*
 * Robolectric tests of the notice dialog on a bare Activity. They cover its title list and web
 * view, row highlighting, how links are routed, the project-80 VIP icon and buttons, and the
 * WebviewDialog activity. The tests change manifest meta-data, saved tokens and the static click
 * guard, and use AppHarness.SdkServer for the user-info request.
 */
package com.sdk.taptapshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.lrsmallsdk.utils.SharedPreferenceUtil;
import com.sdk.taptapshare.dialog.NoticeDialog;
import com.sdk.taptapshare.dialog.ScanQRCodeDialog;
import com.sdk.taptapshare.dialog.WebviewDialog;
import com.solritor.xwen.AppHarness;
import com.solritor.xwen.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Two notices. The first URL's host has a capital letter and must still be loaded exactly as
     * given.
     */
    private static final List<NoticeInfo> NOTICES = Arrays.asList(
            new NoticeInfo("News", "https://Notice.example.com/n/1"),
            new NoticeInfo("Event", "https://notice.example.com/n/2"));

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Builds a NoticeDialog with true as its second argument and shows the shared list.
     */
    private NoticeDialog show() {
        NoticeDialog dialog = new NoticeDialog(activity, true);
        dialog.show(NOTICES);
        return dialog;
    }

    /**
     * Reads a row's colour from the GradientDrawable the dialog sets as its background.
     */
    private static int colour(View row) {
        return ((GradientDrawable) row.getBackground()).getColor().getDefaultColor();
    }

    /** NoticeDialog's click guard keeps the last click's System.currentTimeMillis for 1 s. */
    private static void endClickWindow() throws Exception {
        // The field is static, hence setLong on null. Zero puts the last click far enough back
        // that the next click is accepted.
        Field last = NoticeDialog.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * Showing loads the first notice. Clicking row 1 loads the second and recolours the rows: the
     * clicked one to 0xFFFFB74D, the other to 0xFFF2F2F2.
     */
    @Test
    public void listsTitlesLoadsNoticesAndHighlightsClickedRow() {
        NoticeDialog dialog = show();
        // Idles so the ListView lays out its rows, which getChildAt needs.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.findViewById(R.id.list_notice);
        WebView web = dialog.findViewById(R.id.wv_notice_content);
        assertEquals(2, list.getCount());
        assertEquals("Event", list.getItemAtPosition(1));
        assertEquals("https://Notice.example.com/n/1", shadowOf(web).getLastLoadedUrl());

        // Position and id 1 drive the item listener as a tap on the second row would.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://notice.example.com/n/2", shadowOf(web).getLastLoadedUrl());
        assertEquals(0xFFF2F2F2, colour(list.getChildAt(0)));
        assertEquals(0xFFFFB74D, colour(list.getChildAt(1)));

        // Showing the same list again still gives two rows, so entries are replaced, not appended.
        dialog.show(NOTICES);
        assertEquals(2, list.getCount());
    }

    /**
     * Each URL goes through the web view's WebViewClient, which must claim it by returning true
     * and start one activity. The app-scheme link gets ACTION_VIEW; every other URL opens
     * WebviewDialog with the expected url extra.
     */
    @Test
    public void linksGoToTaptapOrWebviewDialogWithCredentialsOnNoticeHostsOnly() {
        // tk and ltk are the two tokens the expected URLs carry.
        SharedPreferenceUtil.savePreference(activity, "user_token", "tk");
        SharedPreferenceUtil.savePreference(activity, "lr_token", "ltk");
        WebView web = show().findViewById(R.id.wv_notice_content);
        // Host matching ignores case, so the notice host in capitals still gets credentials, while
        // other hosts get none. The fourth case, with the appgame id set to the string "null",
        // expects app id 1001 and ltk instead of 2001 and tk.
        String[][] cases = {
                {"taptap://taptap.com/app?id=1", null},
                {"https://notice.example.com/MobileView/3", "https://notice.example.com/MobileView/3?app_id=2001&token=tk"},
                {"https://other.example.com/MobileView/3", "https://other.example.com/MobileView/3"},
                {"https://NOTICE.example.com/PcView/3", "https://NOTICE.example.com/PcView/3?app_id=1001&token=ltk"}};
        for (String[] c : cases) {
            // Set only before the last case, so the first three read the manifest's appgame id.
            if (c[0].contains("PcView")) {
                AppHarness.metaData().putString("LR_APPGAME_APPID", "null");
            }
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, c[0]));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (c[1] == null) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(c[0], started.getDataString());
            } else {
                assertEquals(WebviewDialog.class.getName(), started.getComponent().getClassName());
                assertEquals(c[1], started.getStringExtra("url"));
            }
        }

        // No app takes the taptap link: nothing starts and the notice stays.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric fail startActivity for an intent no activity
        // resolves. The client must cope with that failure and still return true.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, cases[0][0]));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * On project 80 the dialog asks /sdk/user/info for the recharge total. "1000" shows the VIP
     * icon, while "999.5" and ret 0 hide it. An empty total or an unreachable server leaves it
     * GONE.
     */
    @Test
    public void vipIconFollowsRechargeTotalOnProject80() throws Exception {
        AppHarness.metaData().putInt("LR_PROJECT_ID", 80);
        try (AppHarness.SdkServer server = new AppHarness.SdkServer()) {
            String[] answers = {"{\"ret\":1,\"content\":{\"recharge_total\":\"1000\"}}",
                    "{\"ret\":1,\"content\":{\"recharge_total\":\"999.5\"}}", "{\"ret\":0}"};
            for (String answer : answers) {
                server.answer = answer;
                NoticeDialog dialog = show();
                View vip = dialog.findViewById(R.id.iv_notice_service);
                boolean shown = answer.contains("1000");
                // Sets the opposite of the expected state first, so the wait ends only when the
                // dialog itself has changed the icon.
                vip.setVisibility(shown ? View.GONE : View.VISIBLE);
                AppHarness.idleUntil(() -> vip.getVisibility() == (shown ? View.VISIBLE : View.GONE));
                assertEquals(shown ? View.VISIBLE : View.GONE, vip.getVisibility());
                dialog.dismiss();
            }
            // The first request is the user-info one and carries the appgame id 2001 as app_id.
            assertTrue(server.requests.get(0), server.requests.get(0).startsWith("/sdk/user/info?"));
            assertTrue(server.requests.get(0).contains("app_id=2001"));

            // A total that is no number leaves the icon as it was.
            server.answer = "{\"ret\":1,\"content\":{\"recharge_total\":\"\"}}";
            View vip = show().findViewById(R.id.iv_notice_service);
            // The failure is visible only as a log line on tag "tag", so the test waits for it
            // before checking the icon.
            AppHarness.idleUntil(() -> ShadowLog.getLogsForTag("tag").stream()
                    .anyMatch(item -> item.msg.equals("get recharge_total fail")));
            assertEquals(View.GONE, vip.getVisibility());
        }

        // A server that can't be reached: the address of one that has stopped.
        String stopped;
        // The address is read while the server runs and set again after it closes, so requests go
        // to a port with nothing listening.
        try (AppHarness.SdkServer server = new AppHarness.SdkServer()) {
            stopped = System.getProperty("lr.sdk.url");
        }
        System.setProperty("lr.sdk.url", stopped);
        try {
            View vip = show().findViewById(R.id.iv_notice_service);
            AppHarness.idleUntil(() -> ShadowLog.getLogsForTag("tag").stream()
                    .anyMatch(item -> item.msg.startsWith("请求失败")));
            assertEquals(View.GONE, vip.getVisibility());
        } finally {
            // Clears the property so later code does not keep the dead address.
            System.clearProperty("lr.sdk.url");
        }
    }

    /**
     * On project 80, tapping iv_qq with nothing configured only shows a toast. A service tap right
     * after it falls inside the click window, and only after endClickWindow does the tap open
     * ScanQRCodeDialog.
     */
    @Test
    public void qqAndServiceButtonsOnProject80() throws Exception {
        AppHarness.metaData().putInt("LR_PROJECT_ID", 80);
        NoticeDialog dialog = show();
        endClickWindow();
        dialog.findViewById(R.id.iv_qq).performClick();
        assertEquals("请配置QQ号或QQ链接", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_notice_service).performClick();
        // The latest dialog is still the notice, so the tap inside the window opened nothing.
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        endClickWindow();
        dialog.findViewById(R.id.iv_notice_service).performClick();
        Dialog scan = ShadowDialog.getLatestDialog();
        assertTrue(scan instanceof ScanQRCodeDialog);
        // The long press must be consumed and show a toast beginning with the text checked below.
        assertTrue(scan.findViewById(R.id.iv_qrcode).performLongClick());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存"));
        scan.findViewById(R.id.iv_close).performClick();
        assertFalse(scan.isShowing());
    }

    /**
     * WebviewDialog is an Activity started with a url extra. It loads that URL, shows the title
     * its WebChromeClient receives in title_text, and finishes on back_image.
     */
    @Test
    public void webviewDialogLoadsUrlShowsTitleAndClosesOnBack() {
        WebviewDialog page = Robolectric.buildActivity(WebviewDialog.class,
                new Intent().putExtra("url", "https://notice.example.com/n/1")).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://notice.example.com/n/1", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Title");
        assertEquals("Title", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        page.findViewById(R.id.back_image).performClick();
        assertTrue(page.isFinishing());
    }
}
