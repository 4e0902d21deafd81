/*
 * Turns a game-side payment request, given as a JSONObject, into a payment call on LRMasterSDK and
 * reports the outcome by writing into that same JSONObject and passing it to the inherited
 * execute. execute first checks SDKData.IsInitSuccess, and when it is false no parameters are read
 * and no payment is attempted. Otherwise the inner PaymentParameter reads and checks every field,
 * recording problems in its _errorCode without stopping, and the values are set on the SDK's
 * user-info builder and pay-info object. The SDK callback then sets isCallPaySuccess and
 * callPayErrorCode on the request JSON before handing it on. getData adds a fixed code entry to
 * the data built by the base class.
 */
package com.solritor.xwen.bridge;

import android.os.Bundle;
import android.util.Log;

import com.solritor.xwen.SDKData;
import com.solritor.xwen.bridge.caller.Caller_RequestLoginBase;
import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.entity.user.LRMasterCpUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result path for every branch is the execute inherited from Caller_RequestLoginBase, reached
 * with the request JSON after the two result keys have been added.
 */
public class Caller_RequestPayment extends Caller_RequestLoginBase
{
    /// 错误码
    private enum EErrorCode
    {
        /**
         * NONE survives only when every required key is present and valid; because the payment is
         * sent whatever this code holds, a success callback can still report another value.
         */
        NONE,
        /// 参数错误
        PARAMETER_ERROR,
        /// SDK未初始化
        SDK_NOT_INITED,
        /// 支付失败
        PAYMENT_FAILED,
        /// 未知
        UNKNOW,
    }

    /// 支付参数
    private class PaymentParameter
    {
        /**
         * Each default below stays in place only when its key is missing or null, which also flags
         * PARAMETER_ERROR; the request still goes to the SDK with that default, for example amount
         * "-1" or count 0.
         */
        private String _strRoleName      = "";
        private String _strRoleId        = "0";
        private String _strGameLevel     = "1";
        private String _strVIPLevel      = "0";
        private String _strBalance       = "0";
        private String _strZoneId        = "1";
        private String _strUserName      = "";
        private String _strDeveloperUrl  = "";
        private String _strAmount        = "-1";
        /**
         * Starts at 1, the smallest ratio that init accepts.
         */
        private int    _iRatio           = 1;
        private String _strProductName   = "";
        private String _strProductDesc   = "";
        private String _strProductId     = "0";
        private String _strAppName       = "虚无之印";
        private String _strZoneName      = "";
        private String _strCpOrderId     = "";
        private String _strExtraData     = "";
        private String _strProductNameNoCount = "";
        /**
         * Starts at 0, a value the count check in init would itself reject.
         */
        private int _iCount              = 0;
        /**
         * The only optional field: it stays null when the key is absent, and that null is what
         * execute passes to setExtend.
         */
        private String _strExtend        = null;
        /**
         * Only ever overwritten with an error and never reset, so one bad key keeps
         * PARAMETER_ERROR even when every later key parses; a JSONException replaces it with
         * UNKNOW.
         */
        private EErrorCode _errorCode    = EErrorCode.NONE;

        /**
         * Reads the keys in a fixed order, and the has plus isNull test treats an absent key and
         * an explicit JSON null the same way, logging the key name and flagging PARAMETER_ERROR.
         */
        public void init(JSONObject in_jsonObject) {
            if (null == in_jsonObject) {
                Log.e("xwzy", "PaymentParameter.init(), error, JSONObject:null");
                _errorCode = EErrorCode.UNKNOW;
            }

            // getInt for ratio and count throws JSONException on a non-numeric value such as
            // "abc", which ends parsing at that key and lands in the catch below.
            try {
                if (in_jsonObject.has("role_name") && !in_jsonObject.isNull("role_name")) {
                    _strRoleName = in_jsonObject.getString("role_name");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, role_name:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }

                if (in_jsonObject.has("role_id") && !in_jsonObject.isNull("role_id")) {
                    _strRoleId = in_jsonObject.getString("role_id");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, role_id:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }

                if (in_jsonObject.has("game_level") && !in_jsonObject.isNull("game_level")) {
                    _strGameLevel = in_jsonObject.getString("game_level");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, game_level:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }

                if (in_jsonObject.has("vip_level") && !in_jsonObject.isNull("vip_level")) {
                    _strVIPLevel = in_jsonObject.getString("vip_level");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, vip_level:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }

                if (in_jsonObject.has("balance") && !in_jsonObject.isNull("balance")) {
                    _strBalance = in_jsonObject.getString("balance");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, balance:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }

                if (in_jsonObject.has("zone_id") && !in_jsonObject.isNull("zone_id")) {
                    _strZoneId = in_jsonObject.getString("zone_id");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, zone_id:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }

                if (in_jsonObject.has("user_name") && !in_jsonObject.isNull("user_name")) {
                    _strUserName = in_jsonObject.getString("user_name");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, user_name:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
    
                if (in_jsonObject.has("developer_url") && !in_jsonObject.isNull("developer_url")) {
                    _strDeveloperUrl = in_jsonObject.getString("developer_url");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, developer_url:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
    
                if (in_jsonObject.has("amount") && !in_jsonObject.isNull("amount")) {
                    _strAmount = in_jsonObject.getString("amount");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, amount:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
    
                if (in_jsonObject.has("ratio") && !in_jsonObject.isNull("ratio")) {
                    _iRatio = in_jsonObject.getInt("ratio");
    
                    // Ratio must be at least 1: a ratio of 0 logs and flags PARAMETER_ERROR, but
                    // _iRatio keeps the 0 and that is the value later given to setRatio.
                    if ( 1 > _iRatio ) {
                        Log.e("xwzy", "PaymentParameter.init(), error, _iRatio:" + _iRatio);
                        _errorCode = EErrorCode.PARAMETER_ERROR;
                    }
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, ratio:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
    
                if (in_jsonObject.has("product_name") && !in_jsonObject.isNull("product_name")) {
                    _strProductName = in_jsonObject.getString("product_name");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, product_name:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
    
                if (in_jsonObject.has("product_desc") && !in_jsonObject.isNull("product_desc")) {
                    _strProductDesc = in_jsonObject.getString("product_desc");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, product_desc:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
    
                if (in_jsonObject.has("product_id") && !in_jsonObject.isNull("product_id")) {
                    _strProductId = in_jsonObject.getString("product_id");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, product_id:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
    
                if (in_jsonObject.has("app_name") && !in_jsonObject.isNull("app_name")) {
                    _strAppName = in_jsonObject.getString("app_name");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, app_name:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
    
                if (in_jsonObject.has("zone_name") && !in_jsonObject.isNull("zone_name")) {
                    _strZoneName = in_jsonObject.getString("zone_name");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, zone_name:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
    
                if (in_jsonObject.has("cp_order_id") && !in_jsonObject.isNull("cp_order_id")) {
                    _strCpOrderId = in_jsonObject.getString("cp_order_id");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, cp_order_id:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
    
                if (in_jsonObject.has("extra_data") && !in_jsonObject.isNull("extra_data")) {
                    _strExtraData = in_jsonObject.getString("extra_data");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, extra_data:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
                
                if (in_jsonObject.has("product_name_no_count") && !in_jsonObject.isNull("product_name_no_count")) {
                    _strProductNameNoCount = in_jsonObject.getString("product_name_no_count");
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, product_name_no_count:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
    
                if (in_jsonObject.has("count") && !in_jsonObject.isNull("count")) {
                    _iCount = in_jsonObject.getInt("count");
    
                    // Count must be positive, so 0 >= _iCount rejects zero and negatives; with
                    // count -2 the error is flagged while -2 is still sent to the SDK.
                    if ( 0 >= _iCount ) {
                        Log.e("xwzy", "PaymentParameter.init(), error, _iCount:" + _iCount);
                        _errorCode = EErrorCode.PARAMETER_ERROR;
                    }
                } else {
                    Log.e("xwzy", "PaymentParameter.init(), error, count:null");
                    _errorCode = EErrorCode.PARAMETER_ERROR;
                }
    
                // Absence of extend is logged at info level only and leaves _errorCode untouched.
                if (in_jsonObject.has("extend") && !in_jsonObject.isNull("extend")) {
                    _strExtend = in_jsonObject.getString("extend");
                } else {
                    Log.i("xwzy", "PaymentParameter.init(), options key extend:null");
                }

            } catch (JSONException jsonException) {
                // UNKNOW is set before the rethrow, but execute does not catch this, so the
                // exception leaves execute before doPayBySDK and no result keys are written to the
                // JSON.
                _errorCode = EErrorCode.UNKNOW;
                throw new RuntimeException(jsonException);
            }
        }

        /**
         * Logs every parsed field in one info line under the xwzy tag, showing _strExtend as null
         * when the optional key was absent.
         */
        public void printParameters() {
            
            if (null == _strExtend) {
                Log.i("xwzy", "PaymentParameter.printParameters(), _strRoleName:" + _strRoleName
                            +  ", _strRoleId:"         + _strRoleId
                            +  ", _strGameLevel:"      + _strGameLevel
                            +  ", _strVIPLevel:"       + _strVIPLevel
                            +  ", _strBalance:"        + _strBalance
                            +  ", _strZoneId:"         + _strZoneId
                            +  ", _strUserName:"       + _strUserName
                            +  ", _strDeveloperUrl:"   + _strDeveloperUrl
                            +  ", _strAmount:"         + _strAmount
                            +  ", _iRatio:"            + _iRatio
                            +  ", _strProductName:"    + _strProductName
                            +  ", _strProductDesc:"    + _strProductDesc
                            +  ", _strProductId:"      + _strProductId
                            +  ", _strAppName:"        + _strAppName
                            +  ", _strZoneName:"       + _strZoneName
                            +  ", _strCpOrderId:"      + _strCpOrderId
                            +  ", _strExtraData:"      + _strExtraData
                            +  ", _strProductNameNoCount:"      + _strProductNameNoCount
                            +  ", _iCount:"            + _iCount
                            +  ", _strExtend:null");

            } else {
                Log.i("xwzy", "PaymentParameter.printParameters(), _strRoleName:" + _strRoleName
                            +  ", _strRoleId:"         + _strRoleId
                            +  ", _strGameLevel:"      + _strGameLevel
                            +  ", _strVIPLevel:"       + _strVIPLevel
                            +  ", _strBalance:"        + _strBalance
                            +  ", _strZoneId:"         + _strZoneId
                            +  ", _strUserName:"       + _strUserName
                            +  ", _strDeveloperUrl:"   + _strDeveloperUrl
                            +  ", _strAmount:"         + _strAmount
                            +  ", _iRatio:"            + _iRatio
                            +  ", _strProductName:"    + _strProductName
                            +  ", _strProductDesc:"    + _strProductDesc
                            +  ", _strProductId:"      + _strProductId
                            +  ", _strAppName:"        + _strAppName
                            +  ", _strZoneName:"       + _strZoneName
                            +  ", _strCpOrderId:"      + _strCpOrderId
                            +  ", _strExtraData:"      + _strExtraData
                            +  ", _strProductNameNoCount:"      + _strProductNameNoCount
                            +  ", _iCount:"            + _iCount
                            +  ", _strExtend:"         + _strExtend);
            }
        }

    }

    /// 支付
    @Override
    public void execute(final JSONObject json) {
        Log.i("xwzy", "Caller_RequestPayment.execute(), begin. SDKData.IsInitSuccess = " + SDKData.IsInitSuccess);
        // When SDK init has not succeeded, the else branch reports SDK_NOT_INITED straight away
        // without parsing the request.
        if (SDKData.IsInitSuccess) {
            // Declared final so the anonymous callback below can still read its _errorCode when
            // the SDK answers.
            final PaymentParameter paymentParameter = new PaymentParameter();
            // Parsing errors do not stop the request: control goes on to doPayBySDK whatever
            // _errorCode holds, so a missing key sends its default value.
            paymentParameter.init(json);

            LRMasterSDK lrMasterSDK = LRMasterSDK.getInstance();
            LRMasterCpPayInfo payinfo = new LRMasterCpPayInfo();
            //[参数]
            LRMasterCpUserInfo.Builder lrMasterCpUserInfo = new LRMasterCpUserInfo.Builder();
            // Builds the player-role part of the order; the timestamp is the current time in
            // milliseconds as a decimal string, taken at the moment the request is built.
            lrMasterCpUserInfo
                    .setRoleName(paymentParameter._strRoleName)                    //角色名
                    .setRoleId(paymentParameter._strRoleId)                        //角色id
                    .setGameLevel(paymentParameter._strGameLevel)                  //游戏等级
                    .setVipLevel(paymentParameter._strVIPLevel)                    //vip等级
                    .setBalance(paymentParameter._strBalance)                      //元宝
                    .setZoneId(paymentParameter._strZoneId)                        //区服id
                    .setUserName(paymentParameter._strUserName)                    //用户名
                    .setCpTimestamp(String.valueOf(System.currentTimeMillis()));   //时间戳(毫秒)

            payinfo.setCpUserInfo(lrMasterCpUserInfo.build());         //游戏登录角色信息
            payinfo.setDeveloperUrl(paymentParameter._strDeveloperUrl); //支付回调地址
            payinfo.setAmount(paymentParameter._strAmount);              //订单金额
            payinfo.setRatio(paymentParameter._iRatio);                     //兑换比例
            payinfo.setProductName(paymentParameter._strProductName);     //商品名
            payinfo.setProductDesc(paymentParameter._strProductDesc);     //商品描述
            payinfo.setProductId(paymentParameter._strProductId);         //游戏对应商品id
            payinfo.setAppName(paymentParameter._strAppName);             //游戏名
            // The zone id set here comes from the same parsed field already given to the user-info
            // builder above.
            payinfo.setZoneId(paymentParameter._strZoneId);             //区服id
            payinfo.setZoneName(paymentParameter._strZoneName);           //区服名
            payinfo.setCpOrderId(paymentParameter._strCpOrderId);              //游戏订单号
            payinfo.setExtraData(paymentParameter._strExtraData);            //游戏方额外参数
            payinfo.setProductNameNoCount(paymentParameter._strProductNameNoCount);                   //不含数量的商品名
            payinfo.setCount(paymentParameter._iCount);                         //购买个数
            payinfo.setProductDesc(paymentParameter._strProductDesc);
            // Passes null when the optional extend key was missing from the request.
            payinfo.setExtend(paymentParameter._strExtend);                     //扩展参数，可为 null
            /**
             * 支付方法
             */
            lrMasterSDK.doPayBySDK(lrMasterSDK.mActivity, payinfo, new LRMasterCallBack<Bundle>() {
                // Success sets isCallPaySuccess to true with whatever code init recorded, so a
                // successful payment can still carry PARAMETER_ERROR; the Bundle from the SDK is
                // not read.
                @Override
                public void onSuccess(Bundle result) {
                    Log.i("xwzy", "Caller_RequestPayment.execute(), onSuccess()");
                    try {
                        /**
                         * 支付成功回调
                         */
                        json.put("isCallPaySuccess", true);
                        // Stores the enum constant itself in the request JSON rather than a
                        // number.
                        json.put("callPayErrorCode", paymentParameter._errorCode);
                        // The qualified super is needed because a plain super inside this
                        // anonymous class would refer to the anonymous class's own superclass
                        // instead of Caller_RequestLoginBase.
                        Caller_RequestPayment.super.execute(json);
                        
                    } catch (JSONException jsonException) {
                        // A put failure surfaces as a RuntimeException thrown from inside the SDK
                        // callback.
                        throw new RuntimeException(jsonException);
                    }
                }

                // Failure always reports PAYMENT_FAILED, replacing any parameter error, which then
                // appears only in the log line below next to the SDK's own code and message.
                @Override
                public void onFailed(LRMasterErrorInfo error) {
                    String strMsgString = error.getErrorMsg();
                    Log.e("xwzy", "Caller_RequestPayment.execute(), onFailed(), error, sdk errorCode:"
                                    + error.getErrorCode() 
                                    + ", errorMsg:" + strMsgString 
                                    + "paymentParameter._errorCode:" + paymentParameter._errorCode);

                    try {
                        json.put("isCallPaySuccess", false);
                        json.put("callPayErrorCode", EErrorCode.PAYMENT_FAILED);
                        Caller_RequestPayment.super.execute(json);
                        
                    } catch (JSONException jsonException) {
                        throw new RuntimeException(jsonException);
                    }
                }
            });
            
        } else {
            // Here the same JSON reaches the base execute synchronously, and a plain super is
            // enough because no anonymous class is involved.
            Log.e("xwzy", "Caller_RequestPayment.execute(), error, SDKData.IsInitSuccess:false");
            try {
                json.put("isCallPaySuccess", false);
                json.put("callPayErrorCode", EErrorCode.SDK_NOT_INITED);
                super.execute(json);
                
            } catch (JSONException jsonException) {
                throw new RuntimeException(jsonException);
            }
        }
    }

    /**
     * Takes the data object built by the base class and adds a fixed code string; a put failure is
     * rethrown as RuntimeException instead of returning partial data.
     */
    @Override
    protected JSONObject getData(JSONObject json) {
        JSONObject data = super.getData(json);
        try {
            data.put("code", "lrmaster code");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return data;
    }
}
