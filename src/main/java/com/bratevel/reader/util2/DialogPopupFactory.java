package com.bratevel.reader.util2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;

/**
 * Factory helpers for the common Dialog/PopupWindow patterns used across the app.
 */
public final class DialogPopupFactory {

    /**
     * Build a "loading" Dialog hosting R.layout.loading_info_layout with the given
     * message text assigned to R.id.loading_info_tv_content.
     *
     * @param context   host context
     * @param message   text shown in the loading label
     * @param cancelable whether the dialog can be dismissed by back / outside tap
     */
    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.loading_info_layout, null);
        TextView label = (TextView) contentView.findViewById(R.id.loading_info_tv_content);
        label.setText(message);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.touming);
        dialog.setCancelable(cancelable);
        dialog.setContentView(contentView);
        return dialog;
    }

    /**
     * Build a transparent full-width, wrap-height popup window hosting the given view.
     */
    public static PopupWindow createPopupWindow(View contentView) {
        PopupWindow popup = new PopupWindow(contentView.getContext());
        popup.setWidth(-1);
        popup.setHeight(-2);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
        popup.setContentView(contentView);
        return popup;
    }

    /**
     * Build a transparent popup window with explicit width/height hosting the given view.
     */
    public static PopupWindow createSizedPopupWindow(View contentView, int width, int height, boolean focusable) {
        PopupWindow popup = new PopupWindow(contentView.getContext());
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(focusable);
        popup.setOutsideTouchable(focusable);
        popup.setContentView(contentView);
        return popup;
    }
}
