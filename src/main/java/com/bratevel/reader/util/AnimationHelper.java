/*
 * Builds preconfigured view animations: vertical and horizontal slides with an
 * accelerate-then-decelerate curve, and a plain fade. Each call returns a new animation object for
 * the caller to start.
 */
package com.bratevel.reader.util;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

public final class AnimationHelper {

    /** 创建平移动画（上下） */
    public static TranslateAnimation createVerticalAnimation(int from, int to) {
        // The four arguments are from-X, to-X, from-Y and to-Y pixel offsets, so only the vertical
        // offset moves, from `from` to `to`.
        TranslateAnimation anim = new TranslateAnimation(0, 0, from, to);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // The duration is fixed at 500 ms; only the horizontal variant takes a caller-chosen
        // duration.
        anim.setDuration(500);
        return anim;
    }

    /** 创建平移动画（水平） */
    public static TranslateAnimation createHorizontalAnimation(int from, int to, long duration) {
        TranslateAnimation anim = new TranslateAnimation(from, to, 0, 0);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(duration);
        return anim;
    }

    /** 创建透明度动画 */
    public static AlphaAnimation createAlphaAnimation(float from, float to) {
        // An alpha of 0 is fully transparent and 1 is fully opaque.
        AlphaAnimation anim = new AlphaAnimation(from, to);
        anim.setDuration(500);
        return anim;
    }
}
