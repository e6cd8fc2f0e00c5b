/*
 * Shows a small transparent popup with Delete, Edit and Cancel buttons for either a person or a
 * single transaction, chosen by the "type" extra that pryparedLayout reads. Edit passes the same
 * object to AddPersonDialog or AddDepitAmountDialog in edit mode and closes. Delete removes the
 * row through DataBaseHandler and raises the static needRefrish flags on HomeActivity and/or
 * DepitDetailsActivity so those screens know to reload. initLayout must run before initLisenear,
 * because the listeners are attached to the buttons it looks up.
 */
package com.garlarix.debitportfolio.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garlarix.debitportfolio.R;
import com.garlarix.debitportfolio.home.DeptsNameObject;
import com.garlarix.debitportfolio.home.DeptsObject;
import com.garlarix.debitportfolio.home.HomeActivity;
import com.garlarix.debitportfolio.home.details.DepitDetailsActivity;
import com.garlarix.debitportfolio.public_package.database.DataBaseHandler;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DeleteEditDialog extends Activity {
    Button buttonDelete;
    Button buttonCancel;
    Button buttonEdit;
    FrameLayout frameLayoutDialog;

    private Context context;
    DataBaseHandler dataBaseHandler;

    String text = "";
    /**
     * Stays "" when no "type" extra arrives, so edit and delete then take the transaction branch.
     */
    String type = "";
    DeptsObject deptsObject;
    DeptsNameObject deptsNameObject;
    int DELETE_CODE = 10;
    int EDIT_CODE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_edit_dialog);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Transparent window background, so only the rounded dialog layout is visible over the
        // previous screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorTransparant)));
        getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        initLayout();
        pryparedLayout();
        initLisenear();
    }

    void initLayout() {
        this.context = this;
        dataBaseHandler = new DataBaseHandler(context);
        buttonDelete = findViewById(R.id.buttonDelete);
        buttonCancel = findViewById(R.id.buttonCancel);
        buttonEdit = findViewById(R.id.buttonEdit);
        frameLayoutDialog = findViewById(R.id.frameLayoutDialog);
    }

    void initLisenear() {
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog();
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog();
            }
        });
    }


    /**
     * Matching is case-insensitive, so "Name" and "NAME" also select the person branch; if the
     * expected object extra is absent, the field stays null.
     */
    void pryparedLayout() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
            if (type.equalsIgnoreCase("name")) {
                if (intent.hasExtra("debitNameObject"))
                    deptsNameObject = intent.getParcelableExtra("debitNameObject");
            } else if (type.equalsIgnoreCase("details")) {
                if (intent.hasExtra("deptsObject"))
                    deptsObject = intent.getParcelableExtra("deptsObject");
            }
        }
    }

    void editDialog() {
        if (type.equalsIgnoreCase("name")) {
            Intent i = new Intent(context, AddPersonDialog.class);
            i.putExtra("type", "edit");
            i.putExtra("deptsNameObject", deptsNameObject);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(context, AddDepitAmountDialog.class);
            i.putExtra("type", "edit");
            i.putExtra("deptsObject", deptsObject);
            startActivity(i);
            finish();
        }
    }

    void deleteDialog() {
        if (type.equalsIgnoreCase("name")) {
            // The numeric id is turned into a String by concatenating it with "".
            dataBaseHandler.deletePerson(deptsNameObject.getId() + "");
            HomeActivity.needRefrish = true;
        } else {
            dataBaseHandler.deleteTransaction(deptsObject.getId() + "");
            DepitDetailsActivity.needRefrish = true;

            //update person
            double amount = deptsObject.getAmount() * -1;
            // The sign is flipped in place on deptsObject itself, for example 50.0 becomes -50.0,
            // before it is handed to updatePersonCount.
            deptsObject.setAmount(amount);
            dataBaseHandler.updatePersonCount(deptsObject);
            // Both flags are set on this branch because both the transaction list and the person
            // list are affected.
            HomeActivity.needRefrish = true;

        }
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font settings apply to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
