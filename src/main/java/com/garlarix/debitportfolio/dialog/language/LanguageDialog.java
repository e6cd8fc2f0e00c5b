/*
 * Lets the user pick one of three app languages (Arabic, English or Turkish) in a dialog-styled
 * activity. The selection is held only by which of three tick-icon layouts is visible.
 * prepareLayout sets the ticks from the language name stored in MySharedPreferance, each row's
 * click shows its own tick and hides the other two, and updatedLanguage reads them back on
 * Confirm. Confirm applies the matching locale code through MyApplication.updateLanguage, and
 * saves the name and sets HomeActivity.actvityUpadte only when the name changed. The name-to-code
 * mapping (English to en_US, Arabic to ar, Turkish to tr) is repeated in updatedLanguage and
 * onConfigurationChanged and must stay identical in both.
 */
package com.garlarix.debitportfolio.dialog.language;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garlarix.debitportfolio.R;
import com.garlarix.debitportfolio.home.HomeActivity;
import com.garlarix.debitportfolio.public_package.MyApplication;
import com.garlarix.debitportfolio.public_package.MySharedPreferance;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LanguageDialog extends Activity {
    Button buttonConfirm;
    Button buttonCancel;
    LinearLayout linearCorrectIconArabic;
    LinearLayout linearCorrectIconEnglish;
    LinearLayout linearCorrectIconTurkish;
    LinearLayout linearEnglish;
    LinearLayout linearArabic;
    LinearLayout linearTurkish;

    Context context;
    private MySharedPreferance sharedPreferance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_dialog);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // Portrait is requested only below API 26; on newer versions this code leaves orientation
        // unset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // initLayout comes first because the listeners and prepareLayout both use the views and
        // sharedPreferance it creates.
        initLayout();
        initListeners();
        prepareLayout();
    }

    private void initLayout() {
        context = this;
        sharedPreferance = new MySharedPreferance(context);
        buttonConfirm = findViewById(R.id.buttonConfirm);
        buttonCancel = findViewById(R.id.buttonCancel);
        linearCorrectIconArabic = findViewById(R.id.linearCorrectIconArabic);
        linearCorrectIconEnglish = findViewById(R.id.linearCorrectIconEnglish);
        linearCorrectIconTurkish = findViewById(R.id.linearCorrectIconTurkish);
        linearEnglish = findViewById(R.id.linearEnglish);
        linearArabic = findViewById(R.id.linearArabic);
        linearTurkish = findViewById(R.id.linearTurkish);
    }

    private void initListeners() {
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Each row click leaves exactly one tick visible, which is the state updatedLanguage later
        // inspects.
        linearArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linearCorrectIconArabic.setVisibility(View.VISIBLE);
                linearCorrectIconEnglish.setVisibility(View.GONE);
                linearCorrectIconTurkish.setVisibility(View.GONE);

            }
        });

        linearEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linearCorrectIconArabic.setVisibility(View.GONE);
                linearCorrectIconEnglish.setVisibility(View.VISIBLE);
                linearCorrectIconTurkish.setVisibility(View.GONE);
            }
        });

        linearTurkish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linearCorrectIconArabic.setVisibility(View.GONE);
                linearCorrectIconEnglish.setVisibility(View.GONE);
                linearCorrectIconTurkish.setVisibility(View.VISIBLE);
            }
        });

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatedLanguage();
            }
        });
    }

    private void updatedLanguage() {
        // These names must match the case labels in prepareLayout and onConfigurationChanged, or
        // the dialog reopens with no tick shown.
        String lang = "";
        if (linearCorrectIconEnglish.getVisibility() == View.VISIBLE) {
            MyApplication.updateLanguage(this, "en_US");
            lang = "English";
        } else if (linearCorrectIconArabic.getVisibility() == View.VISIBLE) {
            MyApplication.updateLanguage(this, "ar");
            lang = "Arabic";
        } else {
            MyApplication.updateLanguage(this, "tr");
            lang = "Turkish";
        }

        // The locale is applied on every confirm, but the preference and the refresh flag change
        // only on a real switch; for example, stored "English" with English picked again skips
        // both.
        if (!sharedPreferance.getLanguage().equalsIgnoreCase(lang)) {
            sharedPreferance.setLanguage(lang);
            HomeActivity.actvityUpadte = true;
        }

        finish();
    }

    private void prepareLayout() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // A stored name outside the three cases matches no branch, so the ticks keep the
        // visibility the layout file gives them.
        switch (sharedPreferance.getLanguage()) {
            case "Arabic":
                linearCorrectIconArabic.setVisibility(View.VISIBLE);
                linearCorrectIconEnglish.setVisibility(View.GONE);
                linearCorrectIconTurkish.setVisibility(View.GONE);
                break;
            case "English":
                linearCorrectIconArabic.setVisibility(View.GONE);
                linearCorrectIconEnglish.setVisibility(View.VISIBLE);
                linearCorrectIconTurkish.setVisibility(View.GONE);
                break;
            case "Turkish":
                linearCorrectIconArabic.setVisibility(View.GONE);
                linearCorrectIconEnglish.setVisibility(View.GONE);
                linearCorrectIconTurkish.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps the stored language name back to its locale code, with en_US for an unknown or empty
     * name, and applies it through the application context whenever this activity receives a
     * configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String local = "";
        switch (sharedPreferance.getLanguage()) {
            case "Arabic":
                local = "ar";
                break;
            case "English":
                local = "en_US";
                break;
            case "Turkish":
                local = "tr";
                break;
            default:
                local = "en_US";
                break;
        }


        MyApplication.updateLanguage(getApplicationContext(), local);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font settings apply to this dialog.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
