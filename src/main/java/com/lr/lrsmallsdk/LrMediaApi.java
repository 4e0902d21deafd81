/*
 * Declares what an implementation must handle: SDK initialization, reporting its channel, and
 * notice of logged events, registration, activity resume and pause, ad rewards, purchases and the
 * user's unique id.
 */
package com.lr.lrsmallsdk;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public interface LrMediaApi {

    public void init(Context context);

    public String getChannel(Context context);

    public void onLogEvent(Activity activity, String eventName, JSONObject eventValues);

    public void onRegister(Activity activity);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    public void onAdReward(Activity activity);

    public void onPurchase(Activity activity, String balance, String userId, int paymentType, String money, int productType);

    public void setUserUniqueId(Activity activity, String uniqueId);
}
