/*
 * Wraps the private preferences file "debtportfolio" with typed getters and setters for the
 * language, theme, first-enter and form4 values. Defaults are an empty string for the text values,
 * true for firstEnter and false for form4. Every setter commits at once.
 */
package com.garlarix.debitportfolio.public_package;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferance {
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;

    public MySharedPreferance(Context context) {
        this.sharedPref = context.getSharedPreferences("debtportfolio", Context.MODE_PRIVATE);
        // One editor is created here and reused by all the setters.
        this.editor = sharedPref.edit();
    }

    public String getLanguage() {
        return sharedPref.getString("language", "");
    }

    public void setLanguage(String language) {
        editor.putString("language", language);
        // commit writes to disk synchronously before returning, so a read that follows sees the
        // new value.
        editor.commit();
    }
    public String getTheme() {
        return sharedPref.getString("theme", "");
    }

    public void setTheme(String theme) {
        editor.putString("theme", theme);
        editor.commit();
    }

    public boolean isFirstEnter() {
        return sharedPref.getBoolean("firstEnter", true);
    }

    public void setFirstEnter(boolean firstEnter) {
        editor.putBoolean("firstEnter", firstEnter);
        editor.commit();
    }
    public boolean isPayForm4() {
        return sharedPref.getBoolean("form4", false);
    }

    public void setPayForm4(boolean form4) {
        editor.putBoolean("form4", form4);
        editor.commit();
    }
}
