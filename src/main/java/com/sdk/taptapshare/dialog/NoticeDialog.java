package com.sdk.taptapshare.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lr.lrsmallsdk.utils.SharedPreferenceUtil;
import com.sdk.taptapshare.NoticeInfo;
import com.sdk.taptapshare.net.HttpUrl;
import com.sdk.taptapshare.net.LrHttpAsyTask;
import com.sdk.taptapshare.net.LrHttpCallBack;
import com.sdk.taptapshare.utils.HashUtils;
import com.sdk.taptapshare.utils.MetaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDialog extends BaseDialog {

    private Activity mActivity;

    private TextView tvTitle;
    private WebView webView;
    private ImageView ivQQ, ivService;
    private ListView listView;

    private List<String> items = new ArrayList<>();
    /**
     * Static, so it holds the adapter built by the most recent processLogic run, which is the one
     * the row click handler updates.
     */
    private static MyAdapter arrayAdapter;
    private int selectedPosition = -1;

    /**
     * Static, so it is shared by every caller of isFastClick in the process.
     */
    private static long lastClickTime;
    private String mUrl;

    /**
     * Order matches items, so a list position indexes both.
     */
    private List<NoticeInfo> mData;
    private TextView tvBg;

    public NoticeDialog(Activity activity, boolean cancelable) {
        super(activity, 0.9f, cancelable);
        mActivity = activity;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findViewById() {
        tvTitle = (TextView) findViewById("tv_notice_title");
        webView = (WebView) findViewById("wv_notice_content");
        listView = (ListView) findViewById("list_notice");
    }

    @Override
    protected void processLogic() {

        // Clearing first keeps titles from doubling if processLogic runs again on the same dialog.
        if (items.size() > 0) {
            items.clear();
        }

        // With a null or empty list no adapter is set and no page is loaded, so the list and the
        // page stay blank.
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                items.add(mData.get(i).getTitle());
            }
            arrayAdapter = new MyAdapter(mActivity, items);
            listView.setAdapter(arrayAdapter);
        }

        // Transparent, so the dialog's own background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("tag", "拦截链接：" + url);
                if (url.startsWith("taptap://taptap.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("tag", "没有可打开链接的应用：" + url);
                    }
                    return true;
                }

                // Only links that contain MobileView or PcView and whose host matches a notice
                // host get credentials. The RH app ID and user_token win unless that ID is empty
                // or the literal text null; then LR_SMALL_APP_ID and lr_token are used. Example:
                // ...MobileView becomes ...MobileView?app_id=7&token=T, and ...MobileView?a=1
                // becomes ...?a=1&app_id=7&token=T.
                if ((url.contains("MobileView") || url.contains("PcView")) && isNoticeHost(url)) {
                    if (!TextUtils.isEmpty(MetaUtils.getRhMetaData(mActivity, "LR_APPGAME_APPID"))
                            && !MetaUtils.getRhMetaData(mActivity, "LR_APPGAME_APPID").equals("null")) {
                        url = url + (url.contains("?") ? "&" : "?") + "app_id=" + MetaUtils.getRhMetaData(mActivity, "LR_APPGAME_APPID")
                                + "&token=" + (String) SharedPreferenceUtil.getPreference(mActivity, "user_token", "");
                    } else {
                        url = url + (url.contains("?") ? "&" : "?") + "app_id=" + MetaUtils.getMetaData(mActivity, "LR_SMALL_APP_ID")
                                + "&token=" + (String) SharedPreferenceUtil.getPreference(mActivity, "lr_token", "");
                    }
                    // 日志中不输出 token
                    Log.e("tag", "登录后公告链接：" + url.substring(0, url.lastIndexOf("&token=")));
                }

                // Every link not taken by the taptap branch, changed or not, opens in a
                // WebviewDialog activity through the url extra; returning true keeps this WebView
                // on the current notice.
                Intent intent = new Intent(mActivity, WebviewDialog.class);
                intent.putExtra("url", url);
                mActivity.startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // The first notice is shown on open, but no row is highlighted, because the adapter's
        // selectedPosition stays -1 until a click.
        if (mData != null && mData.size() > 0) {
            webView.loadUrl(mData.get(0).getUrl());
            Log.e("tag", "链接：" + mData.get(0).getUrl());
        }

        //点击事件监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mData directly, which holds because items was filled from mData
                // in the same order.
                webView.loadUrl(mData.get(position).getUrl());
                arrayAdapter.setSelectedPosition(position);
                view.setSelected(true);
            }
        });
    }

    @Override
    protected void loadLayout() {
        // Only the 80 branch looks up and wires the QQ and service icons, so ivQQ and ivService
        // stay null for other project IDs.
        if (MetaUtils.getMetaData(mActivity, "LR_PROJECT_ID").equals("80")) {
            setContentView("ft_login_notice");
            ivQQ = (ImageView) findViewById("iv_qq");
            ivService = (ImageView) findViewById("iv_notice_service");
            // Starts a network request whose reply may hide or show the service icon later; until
            // then the icon keeps its layout visibility.
            showVipService(mActivity, ivService);
            ivService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap within one second of the last accepted tap is dropped, so a burst of
                    // taps opens one QR dialog.
                    if (isFastClick()) {
                        return;
                    }
                    new ScanQRCodeDialog(mActivity).show();
                }
            });
            ivQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastClick()) {
                        return;
                    }
                    String qqGroup = (String) SharedPreferenceUtil.getPreference(mActivity, "qq_group_num", "");
                    Log.e("tag", "qq群：" + qqGroup);
                    // An empty group key shows a toast instead of trying to open the group.
                    if (TextUtils.isEmpty(qqGroup)) {
                        Toast.makeText(mActivity, "请配置QQ号或QQ链接", Toast.LENGTH_LONG).show();
                    } else {
                        joinQQGroup(mActivity, qqGroup);
                    }
                }
            });
        } else if (MetaUtils.getMetaData(mActivity, "LR_PROJECT_ID").equals("83")) {
            setContentView("csdd_login_notice");
        } else if (MetaUtils.getMetaData(mActivity, "LR_PROJECT_ID").equals("82")) {
            setContentView("gt_login_notice");
        } else {
            setContentView("login_notice");
        }
    }

    /**
     * Stores the list that processLogic reads to build the titles and load the first page, then
     * shows the dialog.
     */
    public void show(List<NoticeInfo> noticeInfoList) {
        mData = noticeInfoList;
        show();
    }

    /**
     * True when url's host equals the host of any notice URL, ignoring letter case. A url with no
     * host or a null mData gives false, and notices with empty URLs are skipped.
     */
    private boolean isNoticeHost(String url) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host) || mData == null) {
            return false;
        }
        for (NoticeInfo info : mData) {
            String noticeUrl = info.getUrl();
            if (!TextUtils.isEmpty(noticeUrl) && host.equalsIgnoreCase(Uri.parse(noticeUrl).getHost())) {
                return true;
            }
        }
        return false;
    }

    /*****************
     * 发起添加群流程
     ***************/
    public static void joinQQGroup(Activity activity, String key) {
        // Any exception while building or starting the intent is caught and dropped, so such a
        // failure shows no message.
        try {
            if (key.equals("")) {
                return;
            }
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
            // Checking for a handler before starting means a missing app gives a toast instead of
            // ActivityNotFoundException.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {// 未安装手Q或安装的版本不支持
                Toast.makeText(activity, "无法拉起QQ,请检查是否安装QQ？", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    /*************
     * 快速点击判断
     ********************/
    public static boolean isFastClick() {
        // Example: taps at 5000, 5600 and 6100 ms return false, true, false; the 5600 tap does not
        // move lastClickTime, so 6100 is measured from 5000.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    public void showVipService(Activity activity, ImageView ivVip) {
        String userName = (String) SharedPreferenceUtil.getPreference(activity, "user_account", "");
        HashMap<String, Object> params = new HashMap<>();
        // Same rule as for notice links: the RH app ID unless it is empty or the literal text
        // null, otherwise LR_SMALL_APP_ID.
        if (!TextUtils.isEmpty(MetaUtils.getRhMetaData(activity, "LR_APPGAME_APPID"))
                && !MetaUtils.getRhMetaData(activity, "LR_APPGAME_APPID").equals("null")) {
            params.put("app_id", MetaUtils.getRhMetaData(activity, "LR_APPGAME_APPID"));
        } else {
            params.put("app_id", MetaUtils.getMetaData(activity, "LR_SMALL_APP_ID"));
        }
        if (!TextUtils.isEmpty(userName)) {
            params.put("username", userName);
        }
        // The sign is computed before it is put into params, so it covers app_id and, when
        // present, username. Its secret follows the same RH-or-fallback rule.
        if (!TextUtils.isEmpty(MetaUtils.getRhMetaData(activity, "LR_APPGAME_SECRET"))
                && !MetaUtils.getRhMetaData(activity, "LR_APPGAME_SECRET").equals("null")) {
            params.put("sign", HashUtils.getSign(params, MetaUtils.getRhMetaData(activity, "LR_APPGAME_SECRET")));
        } else {
            params.put("sign", HashUtils.getSign(params, MetaUtils.getMetaData(activity, "LR_SMALL_SECRET")));
        }

        // The callback sets ivVip visibility; onCancel does nothing, so a cancelled request leaves
        // the icon as it was.
        LrHttpAsyTask.newInstance().doPost(activity, HttpUrl.URL_GET_USER_INFO, params, new LrHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag", "分享模块用户信息返回：" + response);
                try {
                    JSONObject jb = new JSONObject(response);
                    int ret = jb.getInt("ret");
                    // Any ret other than 1 hides the icon.
                    if (ret == 1) {
                        JSONObject con = jb.getJSONObject("content");
                        String recharge_total = con.getString("recharge_total");
                        // The icon shows only when ret is 1 and the total is at least 1000.
                        // "999.5" hides it and "1000" shows it. A JSON error or a total that is no
                        // number leaves visibility unchanged.
                        if (Float.valueOf(recharge_total) < 1000f) {
                            ivVip.setVisibility(View.GONE);
                        } else {
                            ivVip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ivVip.setVisibility(View.GONE);
                    }
                } catch (JSONException | NumberFormatException e) {
                    Log.e("tag", "get recharge_total fail");
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

}
