package com.garlarix.debitportfolio.public_package.font;

import android.content.Context;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Asset paths of the fonts that ship in src/main/assets.
 */
public class Fonts {
    public static final String EN_FONT_NORMAL = "fonts/en_font_normal.ttf";
    public static final String AR_FONT_NORMAL = "fonts/ar_font_normal.ttf";

    /**
     * Applies the default font that MyApplication.updateLanguage set for the current language.
     */
    public static void changeFonts(Context context, TextView textView) {
        CalligraphyUtils.applyFontToTextView(context, textView, CalligraphyConfig.get().getFontPath());
    }
}
