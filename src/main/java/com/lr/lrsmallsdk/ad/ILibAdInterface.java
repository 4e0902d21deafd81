/*
 * An ad network's load, show and close calls for rewarded video, info stream and interstitial ads,
 * plus lifecycle calls. Each load and show gets a placement id, extra text and an AdCallback. Info
 * stream ads also get a size in pixels, and a position when shown. The methods return nothing;
 * results come only through the callback.
 */
package com.lr.lrsmallsdk.ad;

import android.app.Activity;
import android.content.Context;

/**
 * An ad network, created by LrAdApi from the class path in the manifest.
 */
public interface ILibAdInterface {

    void init(Context context);

    void loadRewardVideoAd(Activity activity, String placementId, String extra, AdCallback callback);

    void showRewardVideoAd(Activity activity, String placementId, String extra, AdCallback callback);

    /**
     * Width and height give the ad's size.
     */
    void loadInfoStreamAd(Activity activity, String placementId, String extra, int width, int height, AdCallback callback);

    /**
     * X and y give the ad's position on screen.
     */
    void showInfoStreamAd(Activity activity, String placementId, String extra, int width, int height, int x, int y, AdCallback callback);

    void closeInfoStreamAd(Activity activity);

    void loadInterstitialAd(Activity activity, String placementId, String extra, AdCallback callback);

    void showInterstitialAd(Activity activity, String placementId, String extra, AdCallback callback);

    void onResume(Activity activity);

    void onPause(Activity activity);

    /**
     * The name is spelled onDestory, and implementations must match that spelling.
     */
    void onDestory(Activity activity);
}
