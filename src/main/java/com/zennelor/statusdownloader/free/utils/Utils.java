/*
 * Both helpers differ only in the style of the Snacky bar, success or error; an application or
 * service context fails with ClassCastException at the cast.
 */
package com.zennelor.statusdownloader.free.utils;

import android.app.Activity;
import android.content.Context;

import de.mateware.snacky.Snacky;

/**
 * The context must be an Activity: the message is shown in a bar on it.
 */
public class Utils {

    public static void showSuccessSnacky(Context context, String message) {
        Snacky.builder().setActivty((Activity) context).setText(message).success().show();
    }

    public static void showErrorSnacky(Context context, String message) {
        Snacky.builder().setActivty((Activity) context).setText(message).error().show();
    }
}
