/*
 * Reads the default display's metrics for an activity and converts its width and height from
 * pixels to dp.
 */
package com.bratevel.reader.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/** 屏幕尺寸配置信息 */
public final class ScreenMetrics {

    /** 获取默认的显示器尺寸 */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /** 获取默认显示器宽度dp */
    public static int getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = getDisplayMetrics(activity);
        float density = metrics.density;
        // dp = pixels / density, truncated toward zero: 1080 px at density 3.0 gives 360, and 1080
        // at 2.625 gives 411.
        return (int) (metrics.widthPixels / density);
    }

    /** 获取默认显示器高度dp */
    public static int getScreenHeightDp(Activity activity) {
        DisplayMetrics metrics = getDisplayMetrics(activity);
        float density = metrics.density;
        return (int) (metrics.heightPixels / density);
    }
}
