/*
 * Builds notifications for an APK download and posts them. getProgressNotification asks
 * getNotificationBuilder for a builder on the download_progress channel. On Android O and later,
 * getNotificationBuilder first registers that channel, which caches the NotificationManager;
 * notify then posts through that cached manager.
 */
package com.solritor.xwen.net;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.solritor.xwen.R;

public class NotificationUtils {

    /**
     * Set only by getManager, which is reached only when a builder is made on Android O or later.
     * While it is null, notify does nothing.
     */
    private static NotificationManager manager;

    private static NotificationManager getManager(Context context) {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    //基础渠道icon,标题，内容
    private static NotificationCompat.Builder getNotificationBuilder(Context context, String title, String content, String channelId) {
        //兼容8.0调整
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's user-visible name is the package name. The channel is registered again
            // on every builder request, and Android keeps an existing channel's settings apart
            // from its name and description.
            NotificationChannel channel = new NotificationChannel(channelId, context.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);   //闪光
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET); //锁屏上的可见性
            channel.setLightColor(Color.RED);  //指示灯颜色
            channel.enableVibration(true);
            channel.setSound(null, null);
            channel.setBypassDnd(true);  //勿打扰模式下 仍响铃
            channel.setVibrationPattern(new long[]{100, 100, 200});  //震动：2次100ms间隔的震动，1次200ms的震动
            channel.shouldShowLights();
            getManager(context).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    //带进度条的渠道
    public static NotificationCompat.Builder getProgressNotification(Context context) {
        NotificationCompat.Builder builder = getNotificationBuilder(context, "download", "install apk", "download_progress");
        builder.setOnlyAlertOnce(true); //只在首次显示时提醒
        builder.setDefaults(40);  //默认提醒效果标志
        // Progress runs from 0 to 100 and starts at 0; a download half done would be
        // setProgress(100, 50, false).
        builder.setProgress(100, 0, false); //第3个参数决定是否为不确定进度样式
        builder.setAutoCancel(false);       //false为点击后不自动消失
        builder.setOngoing(false);          //默认为false,true则不能滑动移除
        builder.setWhen(System.currentTimeMillis()); //设置通知时间。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_PROGRESS); //21之后到这种方式提醒哪种类型的提示。
        }
        return builder;
    }

    //发出通知
    public static void notify(Notification notification) {
        // The launcher icon id doubles as the notification id, so each notify replaces the
        // previous notification posted here.
        if (manager != null) manager.notify(R.mipmap.ic_launcher, notification);
    }
}
