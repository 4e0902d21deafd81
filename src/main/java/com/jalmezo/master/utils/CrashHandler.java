/*
 * Captures crashes that reach the default uncaught-exception handler and reports them through
 * LRMasterLogTrackInfo. init stores the context, config and SDK, remembers the previous default
 * handler and installs this singleton in its place; it must run before any crash, because
 * handleException reads the context. On a crash the trace is formatted, saved in LRAppPreference,
 * submitted at once and cleared, while a separate thread shows a toast. The crash is then passed
 * on to the previous handler after three seconds, or the process exits. checkCrashInfo is public
 * so a report left in preferences by an earlier crash can be sent later.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalmezo.master.api.LRMasterBaseSDK;
import com.jalmezo.master.entity.LRMasterLogTrackInfo;
import com.jalmezo.master.entity.LRMasterSDKConfigInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 说明：捕获异常
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler handler;

    private Context context;
    private LRMasterSDKConfigInfo configInfo;

    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类

    private LRMasterBaseSDK mSDK;

    /**
     * Lazy singleton with no synchronization; it is intended to be obtained and initialised once.
     */
    public static CrashHandler getInstance() {
        if (handler == null) {
            return handler = new CrashHandler();
        }
        return handler;
    }

    /**
     * Intended to run once per process: a second call would read this handler back as the default
     * and store it as its own predecessor.
     */
    public void init(Context context, LRMasterSDKConfigInfo configInfo, LRMasterBaseSDK sdk) {
        this.context = context;
        this.configInfo = configInfo;
        this.mSDK = sdk;
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns false only for a null throwable. Every real crash takes the else
        // branch, which gives the report 3 seconds before handing the crash on.
        if (!handleException(e) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(t, e);
        } else {
            // The wait runs on the crashing thread; an interrupt only shortens it.
            try {
                //等待3000毫秒后退出
                Thread.sleep(3000);
            } catch (InterruptedException e1) {
            }
            //交给之前的处理器，没有时退出程序
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(t, e);
            } else {
                System.exit(1);
            }
        }
    }

    private String getCrashInfo(Throwable throwable) {
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        printWriter.close();
        String result = info.toString();

        // Output has the form "<seconds since epoch>@@@@@@@@@<stack traces>", with the throwable's
        // trace followed by a trace for each cause in the chain.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        StringBuffer sb = new StringBuffer();
        sb.append(timestamp).append("@@@@@@@@@").append(result);

        return sb.toString();
    }

    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        //使用Toast来显示异常信息
        new Thread() {
            @Override
            public void run() {
                super.run();
                Looper.prepare();
                // The toast is shown only for apps targeting above API level 23.
                if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M) {
                    Toast.makeText(context, "出现未知异常" , Toast.LENGTH_SHORT).show();
                }
                Looper.loop();
            }

        }.start();

        String errContent = getCrashInfo(ex);
        LogUtil.e("未知异常:" + errContent);

        // Saving before submitting means the report stays in preferences for a later
        // checkCrashInfo if the process dies or the commit throws before it is cleared.
        LRAppPreference.getInstance(context).setCrashInfo(errContent);
        /**
         * 提交保存到本地的崩溃日志
         */
        checkCrashInfo(context,mSDK);

        return true;
    }

    public void checkCrashInfo(Context context,LRMasterBaseSDK sdk) {
        LogUtil.i("开始检测本地未知异常");
        String errContent = LRAppPreference.getInstance(context).getCrashInfo();
        if(TextUtils.isEmpty(errContent)){
            LogUtil.i("crashInfo为空");
            return;
        }
        LogUtil.e("提交未知异常");
        // Cleared right after commit() returns, so a report is handed to the tracker at most once
        // from preferences.
        LRMasterLogTrackInfo.getInstance(context, sdk, "unknownCrash", errContent, null).commit();
        LRAppPreference.getInstance(context).setCrashInfo("");
    }
}
