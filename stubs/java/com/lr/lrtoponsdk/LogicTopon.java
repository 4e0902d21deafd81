// Stand-in for the TopOn ad network's LogicTopon: the ad network is not rebuilt here; a loaded
// placement shows at once (start, reward, close), one not loaded fails.
package com.lr.lrtoponsdk;

import android.app.Activity;
import android.content.Context;

import com.lr.lrsmallsdk.LrAdApi;
import com.lr.lrsmallsdk.ad.AdCallback;
import com.lr.lrsmallsdk.ad.ILibAdInterface;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Records each load under its ad type joined to the placement id and answers 200. A show removes
 * that record: if it was there, the show reports 207, 204 and 201 in that order, and otherwise -1
 * with "not loaded". init, close and the lifecycle hooks do nothing.
 */
public class LogicTopon implements ILibAdInterface {
    private final Set<String> loaded = new HashSet<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public void loadRewardVideoAd(Activity activity, String placementId, String extra, AdCallback callback) {
        load("RewardedVideo", placementId, extra, callback);
    }

    @Override
    public void showRewardVideoAd(Activity activity, String placementId, String extra, AdCallback callback) {
        show("RewardedVideo", placementId, extra, callback);
    }

    @Override
    public void loadInfoStreamAd(Activity activity, String placementId, String extra, int width, int height, AdCallback callback) {
        load("Native", placementId, extra, callback);
    }

    @Override
    public void showInfoStreamAd(Activity activity, String placementId, String extra, int width, int height, int x, int y, AdCallback callback) {
        show("Native", placementId, extra, callback);
    }

    @Override
    public void closeInfoStreamAd(Activity activity) {
    }

    @Override
    public void loadInterstitialAd(Activity activity, String placementId, String extra, AdCallback callback) {
        load("Interstitial", placementId, extra, callback);
    }

    @Override
    public void showInterstitialAd(Activity activity, String placementId, String extra, AdCallback callback) {
        show("Interstitial", placementId, extra, callback);
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestory(Activity activity) {
    }

    private void load(String type, String placementId, String extra, AdCallback callback) {
        loaded.add(type + placementId);
        callback.callback(200, LrAdApi.makeResultJsonObj(placementId, placementId, placementId, type, 0, extra));
    }

    /**
     * A load is used up by its show.
     */
    private void show(String type, String placementId, String extra, AdCallback callback) {
        if (!loaded.remove(type + placementId)) {
            callback.callback(-1, LrAdApi.makeErrorJsonObj(placementId, placementId, placementId, type, 0, extra, "not loaded"));
            return;
        }
        JSONObject result = LrAdApi.makeResultJsonObj(placementId, placementId, placementId, type, 0, extra);
        callback.callback(207, result);
        callback.callback(204, result);
        callback.callback(201, result);
    }
}
