/*
 * Dialog base that builds its window the first time it is created. It drops the title, then runs
 * loadLayout, findViewById and setListener in that order, and sizes the window to a share of the
 * screen width. show calls processLogic after the system shows the dialog, so refreshed data
 * reaches views that already exist. Subclasses find layouts and ids by resource name through
 * ResourceUtil.
 */
package com.sdk.taptapshare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sdk.taptapshare.utils.ResourceUtil;

/**
 * Views are set up once, when the dialog is first created. processLogic runs after every show call,
 * so it must not add to what an earlier run left.
 */
public abstract class BaseDialog extends Dialog {

    /**
     * A share such as 0.8; values above 1 would make the window wider than the screen.
     */
    private float widthRatio;

    /**
     * widthRatio is the window's width as a share of the screen's width.
     */
    public BaseDialog(Activity activity, float widthRatio, boolean cancelable) {
        super(activity);
        this.widthRatio = widthRatio;
        setCancelable(cancelable);
    }

    public BaseDialog(Activity activity, boolean cancelable) {
        // With the default 0.8, a screen 1080 pixels wide gives a window 864 pixels wide.
        this(activity, 0.8f, cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before loadLayout, because Android refuses window features once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadLayout();
        findViewById();
        setListener();
        // The cast cuts the fraction: 1080 × 0.8 = 864.0 gives 864. The height follows the
        // content.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        // The first show runs onCreate, so the views exist before processLogic.
        super.show();
        processLogic();
    }

    protected void setContentView(String layoutName) {
        // Resolves the layout by name, so renaming the layout resource breaks it at run time, not
        // at compile time.
        setContentView(ResourceUtil.getLayoutId(getContext(), layoutName));
    }

    protected View findViewById(String idName) {
        // Looks the id up by name, then returns the matching view; the overload without arguments
        // is the subclass's own lookup step.
        return findViewById(ResourceUtil.getId(getContext(), idName));
    }

    /** Sets the content view. */
    protected abstract void loadLayout();

    /** Looks up the views of the layout. */
    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void processLogic();
}
