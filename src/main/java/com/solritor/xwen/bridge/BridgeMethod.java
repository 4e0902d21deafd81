/*
 * Constants naming bridge operations, plus integer codes for download ownership and permission
 * requests.
 */
package com.solritor.xwen.bridge;

/**
 * 桥接方法常量
 */
public class BridgeMethod {

  /**
   * The strings serve as the names that requests carry. For example, CALL_LOGOUT is the method
   * value written by Caller_RequestLogout.floatViewLogout, so changing a value changes what
   * requests contain.
   */
  public static final String CALL_INIT_SDK = "initSDK";
  public static final String CALL_SHOW_VIDEO = "showvideo";
  public static final String CALL_LOAD_VIDEO = "loadvideo";
  public static final String CALL_POSTEVENT = "postevent";

  /**
   * 请求登录
   */
  public static final String REQUEST_LOGIN = "requestLogin";
  /**
   * 获取用户登录信息
   *
   */
  public static final String START_LOGIN = "startLogin";
  /**
   * 请求登录方式
   */
  public static final String REQUEST_LOGIN_TYPES = "requestLoginTypes";

  /**
   * 设置 AccessToken
   *
   * <p>
   * 传输 AccessToken 数据
   */
  public static final String CALL_SET_ACCESS_TOKEN = "setAccessToken";
  /**
   * 主动登出
   */
  public static final String CALL_LOGOUT = "logout";

  public static final String REQUEST_INSTALL = "requestInstaller";
  public static final String REQUEST_DIALOG = "dialog";
  public static final String CALL_TOAST = "toast";
  public static final String CALL_ALERT = "alert";

  public static final String CALL_REBOOT = "reboot";

  /**
   * 发起支付
   */
  public static final String REQUEST_PAYMENT = "requestPayment";

  /**
   * 开始上报公共参数
   */
  public static final String REQUEST_START = "requestStart";

  /**
   * 发起计费
   */

  public static final String REQUEST_CHARGE = "requestCharge";

  public static final String INVOKE_NETWORK_STATUS = "getNetStatus";
  public static final String INVOKE_GET_BUILD_CONFIG = "getBuildConfig";

  /**
   * CODE_REQUEST_UNITY_PERMISSION below equals 0, and GameActivity.onRequestPermissionsResult
   * compares against it. Any permission request started with code 0 therefore also reaches the
   * IPermissionReceiver component.
   */
  public static final String REQUEST_PERMISSION = "requestPermission";

  /**
   * 下载相关
   */
  public static final String REQUEST_DOWNLOAD_PROGRESS = "requestAppDownloadProcess";
  public static final String CALL_DOWNLOAD_PROGRESS = "callAppDownloadProcess";
  /** 下载由Unity执行 */
  public static final int DOWNLOAD_BY_UNITY = 0;
  /** 下载由安卓执行 */
  public static final int DOWNLOAD_BY_ANDROID = 1;

  /** Unity权限请求码 */
  public static final int CODE_REQUEST_UNITY_PERMISSION = 0;
  /** 安装权限请求码 */
  public static final int CODE_REQUEST_INSTALL_PERMISSION = 1;

}
