/*
 * Default uncaught-exception handler that logs, then chains to the previous one. init records the
 * previous default handler before installing itself, and uncaughtException forwards to that
 * handler after logging.
 */
package com.solritor.xwen.error;

import android.content.Context;
import android.util.Log;

/**
 * Logs every uncaught exception, then hands it on to the handler it replaced.
 */
public class GlobalUnCaughtErrorHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public void init(Context context) {
        // The current default is read before replacing it; otherwise the chain would be lost.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("xwzy", "GlobalUnCaughtErrorHandler.uncaughtException(), thread:" + t.getName(), e);
        // When no handler was installed before init, the crash is only logged here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
