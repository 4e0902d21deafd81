/*
 * Shows a QR code image with a close button. A long press on the image saves what it currently
 * displays to the device gallery and reports the outcome in a toast.
 */
package com.sdk.taptapshare.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sdk.taptapshare.utils.ResourceUtil;

public class ScanQRCodeDialog extends BaseDialog {

    private Activity mActivity;

    private ImageView ivCode, ivClose;

    public ScanQRCodeDialog(Activity activity) {
        super(activity, true);
        mActivity = activity;
    }

    @Override
    protected void setListener() {
        // Uses ivCode and ivClose, so findViewById must have filled them before this runs;
        // returning true consumes the long press.
        ivCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveImageToGallery();
                return true;
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void findViewById() {
        ivCode = findViewById(ResourceUtil.getId(mActivity, "iv_qrcode"));
        ivClose = findViewById(ResourceUtil.getId(mActivity, "iv_close"));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void loadLayout() {
        setContentView("scan_qr_code");
    }

    private void saveImageToGallery() {
        // Measuring with UNSPECIFIED specs and then building the drawing cache turns the image
        // view as rendered into a bitmap.
        ivCode.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ivCode.buildDrawingCache();
        Bitmap bitmap = ivCode.getDrawingCache();
        // 插入图片到系统图库
        String url = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                bitmap, "Image_" + System.currentTimeMillis(), "Image save from sdk");
        // insertImage returns the new entry's URI string, or null when the insert fails; the
        // millisecond timestamp in the title keeps names apart between saves.
        if (url != null) {
            Toast.makeText(mActivity, "保存成功!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mActivity, "保存失败，请手动截图保存！", Toast.LENGTH_LONG).show();

        }
    }

}
