/*
 * Presents a DatePicker in a dialog-styled activity and returns the chosen day to the activity
 * that started it for a result. Confirm formats the picker's year, month and day as a zero-padded
 * year-MM-dd string, puts it in the "date" extra, sets result code 10 and closes; Cancel just
 * closes. prepareLayout sets the header font, colours the picker on older Android versions and
 * uses reflection to make the month spinner show two-digit numbers. onConfigurationChanged
 * reapplies the stored app language.
 */
package com.garlarix.debitportfolio.dialog.pickers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garlarix.debitportfolio.R;
import com.garlarix.debitportfolio.public_package.MyApplication;
import com.garlarix.debitportfolio.public_package.MySharedPreferance;
import com.garlarix.debitportfolio.public_package.font.Fonts;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyDatePickerDialog extends Activity {
    TextView textViewHeader;
    Button buttonConfirm;
    Button buttonCancel;

    DatePicker datePicker;
    String date = "";
    private MySharedPreferance shared;

    Context context;

    /**
     * Used as the result code in setResult, so callers must compare against 10 rather than
     * RESULT_OK.
     */
    private int DATE_CODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_date_picker_dialog);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        initLayout();
        initListeners();
        prepareLayout();
    }

    private void initLayout() {
        context = this;
        shared = new MySharedPreferance(context);
        buttonConfirm = findViewById(R.id.buttonConfirm);
        buttonCancel = findViewById(R.id.buttonCancel);
        datePicker = findViewById(R.id.datePicker);
        textViewHeader = findViewById(R.id.textViewHeader);

    }

    private void initListeners() {
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String _date;
                String month;
                String day;
                // getMonth is zero-based, hence the +1; index 2 becomes 3 and is padded to "03",
                // while index 11 becomes "12" unpadded.
                if ((datePicker.getMonth() + 1) < 10)
                    month = "0" + (datePicker.getMonth() + 1);
                else
                    month = (datePicker.getMonth() + 1) + "";

                if ((datePicker.getDayOfMonth()) < 10)
                    day = "0" + (datePicker.getDayOfMonth());
                else
                    day = "" + (datePicker.getDayOfMonth());


                // With day 5 in month index 2 this gives "<year>-03-05"; the fixed-width fields
                // make string order match date order for four-digit years.
                _date = datePicker.getYear() + "-" + month + "-" + day;

                Intent intent = new Intent();
                intent.putExtra("date", _date);
                // Cancel calls finish without setResult, so the caller receives RESULT_CANCELED
                // and no extra.
                setResult(DATE_CODE, intent);
                finish();
            }
        });
    }

    private void prepareLayout() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Fonts.changeFonts(context, textViewHeader);
        // On API 21 and below the picker gets the primary colour as its background.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
            datePicker.setBackgroundColor(getResources().getColor(R.color.colorPrimary));


        // show months as numbers in the month spinner
        Field[] fields = DatePicker.class.getDeclaredFields();

        try {
            // Scans DatePicker's declared fields for one named mMonthSpinner and returns after the
            // first match; if no field has that name, the loop ends and the month labels stay as
            // the platform draws them.
            for (Field f : fields) {
                f.setAccessible(true);
                if (TextUtils.equals(f.getName(), "mMonthSpinner")) {
                    Method method = f.getType().getDeclaredMethod("setDisplayedValues", String[].class);
                    method.setAccessible(true);
                    // invoke takes Object varargs, so the outer array becomes the argument list
                    // and the inner String[] of twelve labels is the single argument to
                    // setDisplayedValues.
                    method.invoke(f.get(datePicker), new String[][]{{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"}});
                    return;
                }
            }
        } catch (Exception ex) {
            // Any reflection failure is printed and otherwise ignored, leaving the default month
            // labels in place.
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }

    }


    /**
     * Uses the same name-to-locale mapping as LanguageDialog, reapplied app-wide whenever this
     * activity receives a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String local = "";
        // Unknown names fall back to en_US.
        switch (shared.getLanguage()) {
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
}
