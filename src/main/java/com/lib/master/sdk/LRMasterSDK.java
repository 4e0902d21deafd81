/*
 * Connects the LRMasterBaseSDK contract to LrSmallApi. Each override passes a game request, such
 * as init, login, payment, role events, reward ads or quit, to the matching LrSmallApi call and
 * turns the numeric codes it reports into calls on the master callbacks. Most calls use the
 * inherited mActivity rather than their Context argument, so they depend on mActivity having been
 * set. Login and the floating-window listener share state: setFloatViewSwitchAccountListener
 * stores switchCallback, and the switch callback that login registers fires it at most once
 * between code-0 login results, guarded by isSwitch. Lifecycle hooks call super and then the
 * matching LrSmallApi hook.
 */
package com.lib.master.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.jalmezo.master.api.LRMasterBaseSDK;
import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.callback.LRMasterInitCallBack;
import com.jalmezo.master.callback.LRMasterQuitCallBack;
import com.jalmezo.master.callback.LRMasterSwitchAccountCallback;
import com.jalmezo.master.callback.LRVideoCallBack;
import com.jalmezo.master.entity.LRMasterConfig;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;
import com.jalmezo.master.utils.LogUtil;
import com.jalmezo.master.widget.LRMasterInitFailDialog;
import com.lr.lrloginsdk.utils.BaseUtil;
import com.lr.lrsmallsdk.LrSmallApi;
import com.lr.lrsmallsdk.LrTaptapApi;
import com.lr.lrsmallsdk.inter.ILrCallback;
import com.lr.lrsmallsdk.utils.SysTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道sdk接入类
 */
public class LRMasterSDK extends LRMasterBaseSDK {
    /**
     * Shared instance returned by getInstance; it is created on the first call and reused
     * afterwards.
     */
    private static LRMasterSDK masterSDK;

    /**
     * Creates the instance lazily, holding the inherited objects lock while constructing it. The
     * switch-account state lives in instance fields, so the listener and login only share it when
     * both go through this one instance.
     */
    public static LRMasterSDK getInstance() {
        if (masterSDK == null) {
            synchronized (objects) {
                masterSDK = new LRMasterSDK();
            }
        }
        return masterSDK;
    }
    
    @Override
    public void initApplication(Context context, LRMasterConfig config) {
        super.initApplication(context, config);

    }

    @Override
    public void initGameActivity(Activity activity) {
        super.initGameActivity(activity);

    }

    @Override
    public void initSDK(Activity context, final LRMasterInitCallBack initCallBack) {

        // Maps LrSmallApi.init codes onto the init callback: 0 is success and -1 is failure. Any
        // other code reaches neither onInitSuccess nor onInitFail.
        LrSmallApi.init(context, new ILrCallback() {
            @Override
            public void callback(int code, JSONObject jsonObject) {
                if (code == 0) {
                    initCallBack.onInitSuccess();

                } else if (code == -1) {
                    Log.e("tag", "初始化失败：" + jsonObject.toString());
                    initCallBack.onInitFail();
                    // The failure dialog needs an activity, so with no mActivity the failure is
                    // only logged and reported. runOnUiThread makes the dialog show on the UI
                    // thread, whichever thread delivers the result.
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new LRMasterInitFailDialog(mActivity, jsonObject.toString()).show();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public String getChannelName() {
        // Reads the CHANNEL_NAME meta-data entry through SysTools using mActivity, not a passed
        // context, so it relies on mActivity having been set.
        return SysTools.getMetaData(mActivity, "CHANNEL_NAME");
    }

    /**
     * 浮窗监听切换账号
     */
    public LRMasterSwitchAccountCallback switchCallback;

    /**
     * Keeps the callback in switchCallback after registering it with the base class. Login's
     * second ILrCallback reads this field at event time, so a listener set after login still
     * receives later switch events.
     */
    public void setFloatViewSwitchAccountListener(final Context context, LRMasterSwitchAccountCallback callback) {
        super.setFloatViewSwitchAccountListener(context, callback);
        switchCallback = callback;
    }

    /**
     * 加载广告
     */
    public void loadRewardVideoAd(Activity context, String userId, LRVideoCallBack iCallBack) {
        LogUtil.i("==========loadRewardVideoAd==========");
        // Loads with the fixed placement "R1" and the given userId. Only codes 200 (loaded) and -1
        // (failed) are passed on; any other code is dropped.
        LrSmallApi.loadRewardVideoAd(context, "R1", userId, new ILrCallback() {
            @Override
            public void callback(int code, JSONObject jsonObject) {
                if (code == 200) {
                    Log.d("sigmobmastersdk", "loadRewardVideoAd广告加载成功回调：200");
                    iCallBack.callback(200, jsonObject);
                } else if (code == -1) {
                    Log.d("sigmobmastersdk", "loadRewardVideoAd广告加载失败回调");
                    iCallBack.callback(-1, jsonObject);
                }
            }
        });
    }

    /**
     * 调起广告播放
     */
    public void showRewardVideoAd(Activity context, String pid, LRVideoCallBack iCallBack) {
        LogUtil.i("==========showRewardVideoAd==========");
        // Plays the "R1" placement with pid. Codes 200, -1, 201, 202, 204, 205, 206 and 207 reach
        // iCallBack unchanged, so the caller sees the platform's own numbers; any other code is
        // dropped.
        LrSmallApi.showRewardVideoAd(context, "R1", pid, new ILrCallback() {
            @Override
            public void callback(int code, JSONObject jsonObject) {
                if (code == 200) {
                    iCallBack.callback(200, jsonObject);
                    Log.d("sigmobmastersdk", "加载成功");
                } else if (code == -1) {
                    iCallBack.callback(-1, jsonObject);
                    Log.d("sigmobmastersdk", "播放失败");
                } else if (code == 204) {
                    iCallBack.callback(204, jsonObject);
                    Log.d("sigmobmastersdk", "发放奖励");
                } else if (code == 207) {
                    iCallBack.callback(207, jsonObject);
                    Log.d("sigmobmastersdk", "广告播放开始");
                } else if (code == 205) {
                    iCallBack.callback(205, jsonObject);
                    Log.d("sigmobmastersdk", "视频播放开始");
                } else if (code == 206) {
                    iCallBack.callback(206, jsonObject);
                    Log.d("sigmobmastersdk", "视频播放完毕");
                } else if (code == 202) {
                    iCallBack.callback(202, jsonObject);
                    Log.d("sigmobmastersdk", "广告点击");
                } else if (code == 201) {
                    iCallBack.callback(201, jsonObject);
                    Log.d("sigmobmastersdk", "广告关闭");
                }
            }
        });
    }

    /**
     * 游戏内登录按钮回调
     *
     * @param callBack 游戏登录回调
     */

    @Override
    public void login(Context context, final LRMasterCallBack<LRMasterGotUserInfo> callBack) {
        // super.login runs before the platform login starts. LrSmallApi.login takes two callbacks:
        // the first carries the login result, and the second fires when the platform reports an
        // account switch.
        super.login(context, callBack);

        LrSmallApi.login(mActivity, new ILrCallback() {
            @Override
            public void callback(int code, JSONObject jsonObject) {
                Log.e("tag", "login" + code);
                if (code == 0) {
                    Log.e("tag", "sdk 登录成功");
                    LRMasterGotUserInfo lrMasterGotUserInfo = new LRMasterGotUserInfo();
                    try {
                        // A code-0 result re-arms the switch notification, even if the fields
                        // below then fail to parse.
                        isSwitch = false;
                        // getString throws when openId or authCode is missing, which turns an
                        // otherwise successful login into the same -100103 failure used for code
                        // -1.
                        lrMasterGotUserInfo.setOpenid(jsonObject.getString("openId"));
                        lrMasterGotUserInfo.setAuthCode(jsonObject.getString("authCode"));
                        lrMasterGotUserInfo.setStatus(0);
                        callBack.onSuccess(lrMasterGotUserInfo);
                    } catch (JSONException e) {
                        Log.e("tag", "登录成功解析异常：" + e.toString());
                        callBack.onFailed(new LRMasterErrorInfo(-100103, "登录失败"));
                    }
                } else if (code == -1) {
                    //登录失败
                    Log.e("tag", "sdk 登录失败");
                    callBack.onFailed(new LRMasterErrorInfo(-100103, "登录失败"));
                }
            }
        }, new ILrCallback() {
            @Override
            public void callback(int code, JSONObject jsonObject) {
                // Switch events are ignored until a listener is registered. isSwitch then lets
                // only the first event after each code-0 login reach onSwitchSuccess; for example,
                // two switch events in a row produce one call. The code and JSON are not
                // inspected.
                if (switchCallback != null) {
                    Log.e("libMaster", "切换账号啦");
                    if (!isSwitch) {
                        switchCallback.onSwitchSuccess();
                        isSwitch = true;
                    }

                }
            }
        });
    }
    /**
     * Shared between login's two callbacks; it is true once a switch has been reported since the
     * last code-0 login result.
     */
    private boolean isSwitch = false;

    /*
     * 游戏内退出账号回调
     */

    @Override
    public void logout(Context context, final LRMasterCallBack<String> callBack) {
        Log.e("tag", "=====logout======");
        LrSmallApi.logout(mActivity);
    }

    /**
     * 支付回调
     */
    @Override
    public void doPayBySDK(final Context context, LRMasterCpPayInfo cpPayInfo, final LRMasterCallBack<Bundle> payCallBack) {
        // super.doPayBySDK runs even for a request that the fast-click check then drops.
        super.doPayBySDK(context, cpPayInfo, payCallBack);

        // A request caught by BaseUtil.isFastClick returns here without calling payCallBack, so
        // the game gets neither success nor failure for it.
        if (BaseUtil.isFastClick()) {
            return;
        }

        // The amount goes through the inherited convertAmount and is multiplied by 100 to give
        // fen; for example, a converted value of 6 becomes 600. The agent id is always the literal
        // "无", and the balance passes through Integer.valueOf before the call.
        LrSmallApi.buy(mActivity,
                cpPayInfo.getCpOrderId(),//"cp订单号"
                convertAmount(cpPayInfo.getAmount()) * 100,//"用户支付金额 单位（分）"
                cpPayInfo.getProductId(),//"游戏商品ID"
                cpPayInfo.getProductName(),//"游戏商品名称"
                cpPayInfo.getCount(),//"商品数量
                cpPayInfo.getProductDesc(),//"商品描述"
                cpPayInfo.getCpUserInfo().getRoleId(),//"角色ID"
                cpPayInfo.getCpUserInfo().getRoleName(),//"角色名称"
                cpPayInfo.getCpUserInfo().getGameLevel(),//"用户等级"
                cpPayInfo.getCpUserInfo().getVipLevel(),//"VIP等级"
                cpPayInfo.getZoneName(),//"服务器名"
                cpPayInfo.getZoneId(),//"服务器ID"
                "无",//"代理id"
                Integer.valueOf(cpPayInfo.getCpUserInfo().getBalance()),//"用户余额"
                cpPayInfo.getDeveloperUrl(),//"回调地址"
                cpPayInfo.getExtraData(),//"透传字段"
                new ILrCallback() {
                    // 0 is paid; any other code is a failed payment.
                    @Override
                    public void callback(int code, JSONObject jsonObject) {
                        if (code == 0) {
                            payCallBack.onSuccess(new Bundle());
                        } else {
                            // The failure carries the platform's own code, with its JSON text as
                            // the message.
                            payCallBack.onFailed(new LRMasterErrorInfo(code, jsonObject.toString()));
                        }
                    }
                });
    }

    @Override
    public void submitUserInfo(Context context, LRMasterGameAction gameAction, LRMasterPlatformSubUserInfo userInfo) {
        Log.e("tag", "=====submitUserInfo======");
        // The same six role fields are sent for every reported action; only the event name
        // differs.
        Map<String, Object> rolMap = new HashMap<>();
        rolMap.put("server_id", userInfo.getZoneId());
        rolMap.put("server_name", userInfo.getZoneName());
        rolMap.put("role_id", userInfo.getRoleId());
        rolMap.put("role_name", userInfo.getRoleName());
        rolMap.put("role_level", userInfo.getGameLevel());
        rolMap.put("balance", userInfo.getBalance());
        // ENTER_SERVER posts enterServer, CREATE_ROLE posts createRole, LOGIN posts roleLogin and
        // LEVEL_UP posts upgradeRole. Any other action posts nothing.
        if (gameAction == LRMasterGameAction.ENTER_SERVER) {
            LrSmallApi.postEvent(mActivity, "enterServer", rolMap);  //上报进入服务器事件
        } else {//其他事件
            if (gameAction == LRMasterGameAction.CREATE_ROLE) {
                LrSmallApi.postEvent(mActivity, "createRole", rolMap); //上报创建角色事件
            } else if (gameAction == LRMasterGameAction.LOGIN) {
                LrSmallApi.postEvent(mActivity, "roleLogin", rolMap);  //上报角色登录事件
            } else if (gameAction == LRMasterGameAction.LEVEL_UP) {
                // role_aflevel repeats getGameLevel, so a role now at level 12 is sent with both
                // role_level and role_aflevel set to 12.
                rolMap.put("role_aflevel", userInfo.getGameLevel());
                LrSmallApi.postEvent(mActivity, "upgradeRole", rolMap); //上报角色等级变动事件
            }
        }
    }


    @Override
    public void onLoginVerifyResponse(Activity context, String jsonData) {
        super.onLoginVerifyResponse(context, jsonData);
        // Passes the game server's verification response to LrSmallApi after the base class has
        // handled it.
        LrSmallApi.onLoginRsp(context, jsonData);//登录校验透传
    }

    @Override
    public void openTaptapMoment() {
        super.openTaptapMoment();
        LrTaptapApi.openMoment(mActivity);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // This hook and the lifecycle hooks below call super first, then the matching LrSmallApi
        // hook with mActivity rather than the context argument. onCreate passes a null Bundle.
        LrSmallApi.onCreate(mActivity, null);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        LrSmallApi.onResume(mActivity);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        LrSmallApi.onPause(mActivity);
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        LrSmallApi.onDestroy(mActivity);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        super.onConfigurationChanged(context, newConfig);
        LrSmallApi.onConfigurationChanged(mActivity, newConfig);
    }

    @Override
    public void onStart(Context context) {
        super.onStart(context);
        LrSmallApi.onStart(mActivity);
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        LrSmallApi.onStop(mActivity);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        super.onNewIntent(context, intent);
        LrSmallApi.onNewIntent(mActivity, intent);
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
        LrSmallApi.onRestart(mActivity);
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        super.onSaveInstanceState(context, outState);
        LrSmallApi.onSaveInstanceState(mActivity, outState);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        LrSmallApi.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LrSmallApi.onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    public String[] getConfigKeys() {
        // No configuration keys are declared, so the returned array is empty.
        return new String[0];
    }

    @Override
    public String getPayType() {
        return "1";
    }

    @Override
    public String getPlatformVersion() {
        return "1";
    }

    /**
     * 退出游戏，交给平台处理
     */
    @Override
    public void quit(final Context context, final LRMasterQuitCallBack callBack) {
        // The platform shows the exit prompt. Code 0 calls quit, -1 calls cancel, and any other
        // code calls neither.
        LrSmallApi.exit(mActivity, new ILrCallback() {
            @Override
            public void callback(int code, JSONObject jsonObject) {
                if (code == 0) { //退出
                    callBack.quit();
                } else if (code == -1) {
                    callBack.cancel();
                }
            }
        });
    }

    @Override
    public boolean hadPlatformQuitUI() {
        // Returning true pairs with quit, which leaves the exit prompt to LrSmallApi.exit.
        return true;
    }

    /**
     * This method and both screenToShare overloads only delegate to the base class.
     */
    @Override
    public void callNoticeDialog(Activity context) {
        super.callNoticeDialog(context);
    }

    @Override
    public void screenToShare(Activity context, String url) {
        super.screenToShare(context, url);
    }

    @Override
    public void screenToShare(Activity context, String url, String type, boolean ifAuto) {
        super.screenToShare(context, url, type, ifAuto);
    }
}
