/*
 * Mutable order record that the game fills and passes to doPayBySDK. No setter checks its value,
 * so an empty or malformed field reaches the channel code unchanged. Amount is text in yuan that
 * convertAmount turns into an int. The role details come as one LRMasterCpUserInfo made by its
 * Builder. Ratio, appName, productNameNoCount and extend have setters but no getters.
 */
package com.jalmezo.master.entity.pay;

import com.jalmezo.master.entity.user.LRMasterCpUserInfo;

/**
 * 游戏订单信息
 */
public class LRMasterCpPayInfo {
    /**
     * The role placing the order; it stays null unless setCpUserInfo is called.
     */
    private LRMasterCpUserInfo cpUserInfo;
    private String developerUrl;
    /**
     * Kept as text and converted only by convertAmount, so "6.50" is charged as 6.
     */
    private String amount;
    /**
     * Defaults to 0 until set.
     */
    private int ratio;
    private String productName;
    private String productDesc;
    private String productId;
    private String appName;
    private String zoneId;
    private String zoneName;
    private String cpOrderId;
    private String extraData;
    private String productNameNoCount;
    /**
     * Defaults to 0 until set; nothing multiplies amount by it.
     */
    private int count;
    private String extend;

    public LRMasterCpUserInfo getCpUserInfo() {
        return cpUserInfo;
    }

    public void setCpUserInfo(LRMasterCpUserInfo cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public String getDeveloperUrl() {
        return developerUrl;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setProductNameNoCount(String productNameNoCount) {
        this.productNameNoCount = productNameNoCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
