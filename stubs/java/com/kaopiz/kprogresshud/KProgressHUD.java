// Stand-in for KProgressHUD (com.kaopiz:kprogresshud) because no registry serves KProgressHUD.
// Only the members the project calls are here: a working progress dialog built from a Dialog with
// a ProgressBar and two labels.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context mContext;
    private Dialog mDialog;
    private String mLabel;
    private String mDetailsLabel;
    private boolean mCancellable = false;
    private float mDimAmount = 0f;

    private KProgressHUD(Context context) {
        mContext = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * Only the indeterminate spinner exists, so this just keeps the chain going.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel = label;
        return this;
    }

    public KProgressHUD setDetailsLabel(String detailsLabel) {
        mDetailsLabel = detailsLabel;
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        mCancellable = isCancellable;
        if (mDialog != null) {
            mDialog.setCancelable(isCancellable);
        }
        return this;
    }

    /**
     * The platform spinner turns at its own fixed speed, so this only keeps the chain going.
     */
    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        if (dimAmount >= 0 && dimAmount <= 1) {
            mDimAmount = dimAmount;
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public KProgressHUD show() {
        if (mDialog == null) {
            mDialog = buildDialog();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private Dialog buildDialog() {
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#b0000000"));
        background.setCornerRadius(10 * density);
        container.setBackground(background);

        container.addView(new ProgressBar(mContext));
        container.addView(label(mLabel, 16));
        container.addView(label(mDetailsLabel, 12));

        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        dialog.setCancelable(mCancellable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = mDimAmount;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
        return dialog;
    }

    private TextView label(String text, int sizeSp) {
        TextView view = new TextView(mContext);
        view.setTextColor(Color.WHITE);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return view;
    }
}
