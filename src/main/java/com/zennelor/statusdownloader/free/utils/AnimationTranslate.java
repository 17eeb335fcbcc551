/*
 * Each helper must be called right after startActivity or finish on the given activity, because
 * overridePendingTransition affects only the transition that is about to run.
 */
package com.zennelor.statusdownloader.free.utils;

import android.app.Activity;

import com.zennelor.statusdownloader.free.R;

/**
 * Slide transitions: forward, the new screen comes in from the right; back, the previous one
 * comes in from the left.
 */
public class AnimationTranslate {

    public static void nextAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void previousAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
