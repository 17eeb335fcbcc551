/*
 * Loads typefaces from the assets fonts folder and keeps each one in a static map keyed by file
 * name, so later calls with that name reuse it. A failed load returns null and caches nothing.
 */
package com.zennelor.statusdownloader.free.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface;
        try {
            typeface = fontCache.get(fontname);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontname);
                fontCache.put(fontname, typeface);
            }
            return typeface;
        } catch (Exception e) {
            return null;
        }
    }
}
