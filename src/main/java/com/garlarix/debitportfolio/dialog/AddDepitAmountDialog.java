/*
 * Dialog-styled activity that records one debt transaction for a person, or edits an existing one,
 * choosing the mode from the "type" intent extra. onCreate finds the views, fills them from the
 * passed parcelable and then wires the buttons. Add runs checkData, which checks the fields that
 * mode requires and hands off to saveData or editData. Both write through DataBaseHandler with a
 * signed amount, negative when the debit radio button is checked, and pass that amount to
 * updatePersonCount so the person's count follows the transaction. A date comes back from a
 * separate picker activity through onActivityResult.
 */
package com.garlarix.debitportfolio.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garlarix.debitportfolio.R;
import com.garlarix.debitportfolio.dialog.pickers.MyDatePickerDialog;
import com.garlarix.debitportfolio.home.DeptsNameObject;
import com.garlarix.debitportfolio.home.DeptsObject;
import com.garlarix.debitportfolio.home.HomeActivity;
import com.garlarix.debitportfolio.home.details.DepitDetailsActivity;
import com.garlarix.debitportfolio.public_package.database.DataBaseHandler;
import com.garlarix.debitportfolio.public_package.public_used.PublicMethod;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddDepitAmountDialog extends Activity {
    private Context context;
    FrameLayout frameLayoutDialog;
    LinearLayout linearLayoutDate, linearLayoutPhone, linearLayoutName;
    DatePickerDialog picker;
    TextView textViewDate;
    Button buttonAdd, buttonCancel;
    String text = "", dateString = "";
    EditText editTextAmount, editTextDescription;
    RadioButton radioButtonDepit, radioButtonCredit;
    TextView editTextPhone;
    TextView editTextName;
    /**
     * Result code returned to the caller after a new transaction is saved; edit mode never sets a
     * result.
     */
    int ADD_DEPIT_CODE = 2;
    DeptsNameObject deptsNameObject;
    private DataBaseHandler dataBaseHandler;
    private String type = "";
    private DeptsObject deptsObject;
    /**
     * Signed amount the transaction had when the dialog opened in edit mode; editData negates it
     * to back the old value out of the person's count.
     */
    double lastAmount = 0;
    /**
     * Used both as the request code and as the expected result code for the date picker.
     */
    private int DATE_CODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_depit_amount_dialog);
        // Keeps the soft keyboard hidden when the dialog opens, until the user taps a field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A transparent window background means only the dialog layout shows over the previous
        // screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorTransparant)));
        getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // Order matters: initLayout finds the views that pryparedLayout fills and that
        // initLisenear attaches listeners to.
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
        linearLayoutDate = findViewById(R.id.linearLayoutDate);
        textViewDate = findViewById(R.id.textViewDate);

        radioButtonDepit = findViewById(R.id.radioButtonDepit);
        radioButtonCredit = findViewById(R.id.radioButtonCredit);
        editTextAmount = findViewById(R.id.editTextAmount);
        editTextPhone = findViewById(R.id.editTextPhone);
        editTextName = findViewById(R.id.editTextName);
        editTextDescription = findViewById(R.id.editTextDescription);
        linearLayoutPhone = findViewById(R.id.linearLayoutPhone);
        linearLayoutName = findViewById(R.id.linearLayoutName);

    }

    void initLisenear() {
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddDepitAmountDialog.this.finish();
            }
        });
        linearLayoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyDatePickerDialog.class);
                // The picked date comes back in onActivityResult under DATE_CODE.
                startActivityForResult(intent, DATE_CODE);
            }
        });

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData();
            }
        });
    }

    void pryparedLayout() {
        Intent intent = getIntent();
        // Without a type extra, type stays empty and the dialog runs in add mode.
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        if (type.equalsIgnoreCase("edit")) {
            if (intent.hasExtra("deptsObject")) {
                deptsObject = intent.getParcelableExtra("deptsObject");
            }
            // Name and phone belong to the person, not the transaction, so edit mode hides them
            // and checkData does not require them.
            linearLayoutName.setVisibility(View.GONE);
            linearLayoutPhone.setVisibility(View.GONE);
            lastAmount = deptsObject.getAmount();
            // The field shows only the magnitude and the radio buttons carry the sign; for
            // example, a stored -50 with type false shows as 50.0 with debit checked.
            double amountText = deptsObject.getAmount();
            if (amountText < 0) {
                amountText *= -1;
            }
            editTextAmount.setText("" + amountText);
            editTextDescription.setText(deptsObject.getDescription());
            textViewDate.setText(deptsObject.getDate());
            radioButtonCredit.setChecked(deptsObject.getType());
            radioButtonDepit.setChecked(!deptsObject.getType());
        } else {
            if (intent.hasExtra("debitNameObject")) {
                deptsNameObject = intent.getParcelableExtra("debitNameObject");
            }
            editTextName.setText(deptsNameObject.getName());
            editTextPhone.setText(deptsNameObject.getPhone());
        }
    }

    private void checkData() {
        if (type.equalsIgnoreCase("edit")) {
            // Edit mode checks only amount, date and description; editData runs only when all
            // three pass.
            if (PublicMethod.checkTextIsNotEmpty(context, editTextAmount) && PublicMethod.checkTextIsNotEmpty(context, textViewDate) && PublicMethod.checkTextIsNotEmpty(context, editTextDescription)) {
                editData();
            }
        } else {
            if (PublicMethod.checkTextIsNotEmpty(context, editTextName) && PublicMethod.checkTextIsNotEmpty(context, editTextPhone) && PublicMethod.checkTextIsNotEmpty(context, editTextAmount) && PublicMethod.checkTextIsNotEmpty(context, textViewDate) && PublicMethod.checkTextIsNotEmpty(context, editTextDescription)) {
                saveData();
            }
        }
    }

    private void saveData() {
        DeptsObject deptsObject = new DeptsObject();

        // The user enters the magnitude; debit makes it negative, so 50 entered as a debit is
        // stored as -50, while a credit stays +50.
        double amountText = Double.parseDouble(editTextAmount.getText().toString());
        if (radioButtonDepit.isChecked()) {
            amountText *= -1;
        }
        deptsObject.setAmount(amountText);
        deptsObject.setPersonId(deptsNameObject.getId());
        deptsObject.setDate(textViewDate.getText().toString());
        // Type is true for credit, which is how pryparedLayout restores the radio buttons.
        deptsObject.setType(radioButtonCredit.isChecked());
        deptsObject.setDescription(editTextDescription.getText().toString());

        dataBaseHandler.addTransaction(deptsObject);
        // Passes this transaction's signed amount to the person's stored count once the row is
        // added.
        dataBaseHandler.updatePersonCount(deptsObject);

        Intent intent = new Intent();
        intent.putExtra("needRefresh", true);
        // The caller reads needRefresh from this result to reload its list.
        AddDepitAmountDialog.this.setResult(ADD_DEPIT_CODE, intent);
        finish();
    }

    private void editData() {
        double amountText = Double.parseDouble(editTextAmount.getText().toString());
        if (radioButtonDepit.isChecked()) {
            amountText *= -1;
        }

        // Negating turns the old signed amount into its reversal; an original -50 becomes 50.
        lastAmount *= -1;
        deptsObject.setAmount(amountText);
        deptsObject.setDate(textViewDate.getText().toString());
        deptsObject.setType(radioButtonCredit.isChecked());
        deptsObject.setDescription(editTextDescription.getText().toString());
        // The row is updated while the object still holds the new amount, so the temporary
        // setAmount below must come after this call.
        dataBaseHandler.updateTransaction(deptsObject);


        // undo the old amount on the person's total, then add the new one
        deptsObject.setAmount(lastAmount);
        // Example: editing a -50 debit into a 30 credit passes 50 here and 30 in the next call.
        dataBaseHandler.updatePersonCount(deptsObject);
        // Restores the new amount so the object ends up holding the value that was saved.
        deptsObject.setAmount(amountText);
        dataBaseHandler.updatePersonCount(deptsObject);

        // Edit mode returns no result; it signals a refresh of both lists through these static
        // flags instead.
        DepitDetailsActivity.needRefrish = true;
        HomeActivity.needRefrish = true;
        finish();
    }

    void close() {
        // Plays the hide animation on the dialog frame, then finishes 300 ms later so the
        // animation can run before the activity closes.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_to_bottom);
        frameLayoutDialog.startAnimation(animation);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal DATE_CODE and the date extra must be present; otherwise the shown
        // date stays unchanged.
        if (requestCode == DATE_CODE && resultCode == DATE_CODE && data.hasExtra("date")) {
            String date = data.getStringExtra("date");
            textViewDate.setText(date);
        }
    }
}
