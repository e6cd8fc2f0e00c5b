/*
 * Applies the saved language when the app starts: the name stored in MySharedPreferance is mapped
 * to a locale code, and updateLanguage sets the default Calligraphy font and the resources locale.
 * When nothing is stored (the empty default), the language is chosen from the device locale and
 * saved, so later starts take the first branches. onConfigurationChanged applies the saved
 * language again, since a system configuration change brings in the system locale. The instance is
 * kept in a static field for getInstance.
 */
package com.garlarix.debitportfolio.public_package;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.garlarix.debitportfolio.R;
import com.garlarix.debitportfolio.public_package.font.Fonts;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Assigned in onCreate; getInstance returns null before that point.
     */
    private static MyApplication mInstance;

    MySharedPreferance shared ;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        shared = new MySharedPreferance(this.getApplicationContext());

        // These names must match exactly the strings passed to setLanguage below, or every start
        // falls through to device detection.
        switch (shared.getLanguage()){
            case "English":
                updateLanguage(this, "en_US");
                break;
            case "Turkish":
                updateLanguage(this, "tr");
                break;
            case "Arabic":
                updateLanguage(this, "ar");
                break;
            default:
                // No saved language yet: pick one from the device locale and remember it
                String lang = Locale.getDefault().getLanguage();
                // The device's language code picks Arabic or Turkish; any other code, such as
                // "de", ends in the default branch, which saves English.
                switch (lang){
                    case "ar":
                        shared.setLanguage("Arabic");
                        updateLanguage(this, "ar");
                        break;
                    case "tr":
                        shared.setLanguage("Turkish");
                        updateLanguage(this, "tr");
                        break;
                    case "en_US":
                        shared.setLanguage("English");
                        updateLanguage(this, "en_US");
                        break;
                    default:
                        shared.setLanguage("English");
                        updateLanguage(this, "en_US");
                        break;
                }
                break;

        }

    }

    /**
     * Works in two steps: it sets the default font for the code, then the locale. For a code not
     * listed, the font is left as it was but the locale is still changed.
     */
    public static void updateLanguage(Context ctx, String lang){
        switch (lang){
            case "en_US":
                CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath(Fonts.EN_FONT_NORMAL).setFontAttrId(R.attr.fontPath).build());
                break;
            case "tr":CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath(Fonts.AR_FONT_NORMAL).setFontAttrId(R.attr.fontPath).build());
                break;
            case "ar":
                CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath(Fonts.AR_FONT_NORMAL).setFontAttrId(R.attr.fontPath).build());
                break;
        }


        // A blank configuration is applied first, and then the one carrying the chosen locale.
        Configuration cfg = new Configuration();
        ctx.getResources().updateConfiguration(cfg, null);
        Locale localeToSwitchTo = new Locale(lang);

        // Locale.setDefault changes the JVM-wide default, which affects formatting everywhere in
        // the process, not only resource lookup.
        Locale.setDefault(localeToSwitchTo);

        Configuration configuration = new Configuration();

        configuration.locale = localeToSwitchTo;

        ctx.getResources().updateConfiguration(configuration,
                ctx.getResources().getDisplayMetrics());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // English and any unrecognised stored value both map to "en_US".
        String lang_code = "en_US";
        switch (shared.getLanguage()){
            case "Arabic":
                lang_code = "ar";
                break;
            case "Turkish":
                lang_code = "tr";
                break;
        }
        updateLanguage(getApplicationContext(), lang_code);
    }
}
