/*
 * Dialog-styled activity that adds a new person, or edits an existing person's name and phone,
 * switching on the "type" intent extra. onCreate finds the views, lets pryparedLayout set the
 * labels and prefilled text, then wires the buttons. Add runs checkData, which requires both
 * fields before it calls saveData or editData. A new person is stored with a zero count and
 * reported to the caller as an activity result. An edit keeps the stored id and count and signals
 * HomeActivity through its static refresh flag.
 */
package com.garlarix.debitportfolio.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlarix.debitportfolio.R;
import com.garlarix.debitportfolio.home.DeptsNameObject;
import com.garlarix.debitportfolio.home.HomeActivity;
import com.garlarix.debitportfolio.public_package.database.DataBaseHandler;
import com.garlarix.debitportfolio.public_package.public_used.PublicMethod;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddPersonDialog extends Activity {
    private Context context;
    FrameLayout frameLayoutDialog;
    TextView textViewHeader;
    Button buttonAdd, buttonCancel;
    String text = "";
    EditText editTextPhone, editTextName;
    /**
     * Result code sent back together with needRefresh when a person is added.
     */
    int ADD_PERSON_CODE = 1;
    DataBaseHandler dataBaseHandler;
    private String type = "";
    /**
     * Person being edited; pryparedLayout starts it as an empty object and replaces it only when
     * type is edit and the extra is present.
     */
    DeptsNameObject deptsNameObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_person_dialog);
        // Locks this dialog to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorTransparant)));
        getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // initLayout must run first because pryparedLayout and initLisenear use the views it
        // finds.
        initLayout();
        pryparedLayout();
        initLisenear();
    }

    void initLayout() {
        context = this;
        dataBaseHandler = new DataBaseHandler(context);
        buttonAdd = findViewById(R.id.buttonAdd);
        buttonCancel = findViewById(R.id.buttonCancel);
        frameLayoutDialog = findViewById(R.id.frameLayoutDialog);
        editTextPhone = findViewById(R.id.editTextPhone);
        editTextName = findViewById(R.id.editTextName);
        textViewHeader = findViewById(R.id.textViewHeader);
    }

    void initLisenear() {
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddPersonDialog.this.finish();
            }
        });

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData();
            }
        });
    }

    private void checkData() {
        // Both fields are required in both modes; nothing is saved while either check fails.
        if (PublicMethod.checkTextIsNotEmpty(context, editTextName) && PublicMethod.checkTextIsNotEmpty(context, editTextPhone)) {
            if (type.equalsIgnoreCase("edit")) {
                editData();
            } else {
                saveData();
            }
        }
    }

    private void saveData() {
        DeptsNameObject deptsNameObject = new DeptsNameObject();
        deptsNameObject.setName(editTextName.getText().toString());
        deptsNameObject.setPhone(editTextPhone.getText().toString());
        // A new person starts with a count of 0.0; the amount dialog later passes each transaction
        // through updatePersonCount.
        deptsNameObject.setCount(0.0);
        dataBaseHandler.addPerson(deptsNameObject);
        Intent intent = new Intent();
        intent.putExtra("needRefresh", true);
        AddPersonDialog.this.setResult(ADD_PERSON_CODE, intent);
        finish();
    }

    private void editData() {
        DeptsNameObject deptsNameObject = new DeptsNameObject();
        deptsNameObject.setName(editTextName.getText().toString());
        deptsNameObject.setPhone(editTextPhone.getText().toString());
        // Id and count are copied from the object passed in, so updatePerson gets the same id and
        // an unchanged count along with the new name and phone.
        deptsNameObject.setId(this.deptsNameObject.getId());
        deptsNameObject.setCount(this.deptsNameObject.getCount());
        dataBaseHandler.updatePerson(deptsNameObject);
        // Edit mode sets no activity result and signals the refresh through the static flag
        // instead.
        HomeActivity.needRefrish = true;
        finish();
    }

    void pryparedLayout() {
        deptsNameObject = new DeptsNameObject();
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
            if (type.equalsIgnoreCase("edit") && intent.hasExtra("deptsNameObject")) {
                deptsNameObject = intent.getParcelableExtra("deptsNameObject");
            }
            // The label switch and the prefill run whenever any type extra is present, using
            // whatever deptsNameObject holds at this point.
            buttonAdd.setText(getResources().getString(R.string.edit));
            textViewHeader.setText(getResources().getString(R.string.edit_person_info));
            editTextName.setText(deptsNameObject.getName() + "");
            editTextPhone.setText(deptsNameObject.getPhone() + "");
        }
    }

    void close() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_to_bottom);
        frameLayoutDialog.startAnimation(animation);
        // Finishing is delayed 300 ms so the hide animation can play on the dialog frame first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its custom fonts apply to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
