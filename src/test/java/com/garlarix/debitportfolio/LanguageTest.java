/*
 * Checks how the app language is chosen and applied. At start, an empty saved value takes the
 * device language, while a saved value wins over it. The choice sets both the string resources and
 * the default Calligraphy font. The language dialog moves its tick on a tap and saves only on
 * confirm, and home restarts itself on resume only when the saved language changed. A
 * configuration change must not undo the saved language.
 */
package com.garlarix.debitportfolio;

import static com.garlarix.debitportfolio.Ledger.open;
import static com.garlarix.debitportfolio.Ledger.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.garlarix.debitportfolio.dialog.language.LanguageDialog;
import com.garlarix.debitportfolio.dialog.pickers.MyDatePickerDialog;
import com.garlarix.debitportfolio.home.HomeActivity;
import com.garlarix.debitportfolio.public_package.MyApplication;
import com.garlarix.debitportfolio.public_package.MySharedPreferance;
import com.garlarix.debitportfolio.public_package.font.Fonts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private MyApplication app;

    @Before
    public void setUp() {
        Ledger.resetFlags();
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    private String saved() {
        return new MySharedPreferance(app).getLanguage();
    }

    /** Starts the app process again with this device locale and saved language. */
    private void start(String deviceLanguage, String savedLanguage) {
        new MySharedPreferance(app).setLanguage(savedLanguage);
        Locale.setDefault(new Locale(deviceLanguage));
        // Calling onCreate again repeats the app's start-up, which reads the saved value and the
        // default locale set just above.
        app.onCreate();
    }

    private void assertApplied(String total, String font) {
        assertEquals(total, app.getString(R.string.total));
        assertEquals(font, CalligraphyConfig.get().getFontPath());
        TextView view = new TextView(app);
        Fonts.changeFonts(app, view);
        // assertSame expects the exact Typeface object that TypefaceUtils.load returns for the
        // path, so Fonts.changeFonts must apply the configured default font.
        assertSame(TypefaceUtils.load(app.getAssets(), font), view.getTypeface());
    }

    @Test
    public void startSavesDeviceLanguageOrAppliesSavedOneWithItsFont() {
        // With an empty saved value, the device locale ar is saved as Arabic and uses the Arabic
        // font.
        start("ar", "");
        assertEquals("Arabic", saved());
        assertApplied("المجموع", Fonts.AR_FONT_NORMAL);
        // Turkish is expected to use AR_FONT_NORMAL as well.
        start("tr", "");
        assertEquals("Turkish", saved());
        assertApplied("Toplam", Fonts.AR_FONT_NORMAL);
        // A device language without its own translation falls back to English and the English
        // font.
        start("de", "");
        assertEquals("English", saved());
        assertApplied("Total", Fonts.EN_FONT_NORMAL);
        // A saved Turkish value outranks the English device locale.
        start("en", "Turkish");
        assertEquals("Turkish", saved());
        assertApplied("Toplam", Fonts.AR_FONT_NORMAL);
    }

    @Test
    public void confirmingAnotherLanguageSavesItAndRestartsHomeInIt() {
        start("en", "English");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.imageViewLanguage).performClick();
        LanguageDialog dialog = open(LanguageDialog.class, shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linearCorrectIconEnglish).getVisibility());
        // Tapping a language only moves the tick; nothing is saved until confirm.
        dialog.findViewById(R.id.linearArabic).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.linearCorrectIconEnglish).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linearCorrectIconArabic).getVisibility());
        dialog.findViewById(R.id.buttonConfirm).performClick();
        assertEquals("Arabic", saved());
        assertEquals(Fonts.AR_FONT_NORMAL, CalligraphyConfig.get().getFontPath());

        // On resume, home finishes and starts a fresh HomeActivity because the saved language
        // changed.
        controller.pause().resume();
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        HomeActivity again = open(HomeActivity.class, restart);
        // The restarted home shows its empty-state text in Arabic.
        assertEquals("لا توجد أسماء بعد", text(again, R.id.textViewNoFoundAnyNames));
    }

    @Test
    public void cancelOrConfirmingTheSavedLanguageKeepsHome() {
        start("en", "Turkish");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.imageViewLanguage).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        LanguageDialog dialog = open(LanguageDialog.class, intent);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linearCorrectIconTurkish).getVisibility());
        dialog.findViewById(R.id.linearEnglish).performClick();
        // Cancel discards the tapped choice and keeps Turkish.
        dialog.findViewById(R.id.buttonCancel).performClick();
        assertEquals("Turkish", saved());

        // Reopens the dialog from the same intent and confirms the language already saved, which
        // changes nothing.
        open(LanguageDialog.class, intent).findViewById(R.id.buttonConfirm).performClick();
        assertEquals("Turkish", saved());
        controller.pause().resume();
        assertFalse(home.isFinishing());
        // No restart is started because the language stayed the same.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void configurationChangeKeepsSavedLanguage() {
        start("en", "Turkish");
        MyDatePickerDialog picker = Robolectric.buildActivity(MyDatePickerDialog.class).setup().get();
        // The strings must still be Turkish after this blank configuration arrives, so the saved
        // language has to survive the change.
        picker.onConfigurationChanged(new Configuration());
        assertEquals("Toplam", app.getString(R.string.total));
    }
}
