/*
 * Drives the per-person details screen through Robolectric. A tap on a home row opens it, and the
 * tests check its title, balance colour and newest-first transaction rows, then add, edit and
 * delete transactions through the dialogs it starts. Each dialog is opened from the intent that
 * the previous screen recorded. Results come back through receiveResult or through a pause and
 * resume, after which the screen must show the new balance. Every change must also set
 * HomeActivity.needRefrish so that home reloads.
 */
package com.garlarix.debitportfolio;

import static com.garlarix.debitportfolio.Ledger.color;
import static com.garlarix.debitportfolio.Ledger.db;
import static com.garlarix.debitportfolio.Ledger.open;
import static com.garlarix.debitportfolio.Ledger.person;
import static com.garlarix.debitportfolio.Ledger.row;
import static com.garlarix.debitportfolio.Ledger.text;
import static com.garlarix.debitportfolio.Ledger.textColor;
import static com.garlarix.debitportfolio.Ledger.transaction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garlarix.debitportfolio.dialog.AddDepitAmountDialog;
import com.garlarix.debitportfolio.dialog.DeleteEditDialog;
import com.garlarix.debitportfolio.dialog.pickers.MyDatePickerDialog;
import com.garlarix.debitportfolio.home.DeptsObject;
import com.garlarix.debitportfolio.home.HomeActivity;
import com.garlarix.debitportfolio.home.details.DepitDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Before
    public void setUp() {
        // Runs Ledger.resetFlags before each test, because HomeActivity.needRefrish is static and
        // could otherwise keep a value from an earlier test.
        Ledger.resetFlags();
    }

    /** Opens the first person's details by a tap on their home row. */
    private static ActivityController<DepitDetailsActivity> details() {
        // Home must be set up first so its list holds the person rows. The details screen is then
        // built from the intent the row click started, so it gets the same extras the app sends.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        row((ListView) home.findViewById(R.id.listViewNames), 0).performClick();
        return Robolectric.buildActivity(DepitDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static ListView transactions(DepitDetailsActivity details) {
        return details.findViewById(R.id.listViewDepitDetails);
    }

    /** Long-presses a transaction and opens the edit/delete choice it starts. */
    private static DeleteEditDialog choose(DepitDetailsActivity details, int position) {
        // A long press, not a tap, is what starts the edit/delete choice for a transaction.
        row(transactions(details), position).performLongClick();
        return open(DeleteEditDialog.class, shadowOf(details).getNextStartedActivity());
    }

    /** Opens the add-transaction dialog from a new person's details. */
    private static AddDepitAmountDialog addDialog() {
        person("Ali", "0555", 0);
        DepitDetailsActivity details = details().get();
        // The click happens on the set-up details screen, and the intent it records carries the
        // person into the dialog.
        details.findViewById(R.id.imageViewAddNewNames).performClick();
        return open(AddDepitAmountDialog.class, shadowOf(details).getNextStartedActivity());
    }

    private static void fill(AddDepitAmountDialog dialog, int id, String value) {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    @Test
    public void detailsShowTitleBalanceAndTransactionsNewestFirst() {
        person("Ali", "0555", 0);
        transaction(1, -25, "2026-01-02", "bread");
        transaction(1, 40, "2026-01-03", "refund");
        DepitDetailsActivity details = details().get();
        assertEquals("Ali", text(details, R.id.actionBarTitelTextView));
        // The balance is the signed sum of the transactions, -25 + 40 = 15.0, and a positive
        // balance is shown green.
        assertEquals("15.0", text(details, R.id.textViewConclusion));
        assertEquals(color(R.color.colorGreen), textColor(details, R.id.textViewConclusion));
        assertEquals(View.GONE, details.findViewById(R.id.textViewNoFoundAnyTransaction).getVisibility());

        // Row 0 is the credit added last, because the list shows the newest transaction first.
        View credit = row(transactions(details), 0);
        // The amount text joins a type label with the signed amount, so a debit keeps its minus
        // sign.
        assertEquals("Credit : 40.0", text(credit, R.id.textViewAmount));
        assertEquals(color(R.color.colorGreen), textColor(credit, R.id.textViewAmount));
        assertEquals("refund", text(credit, R.id.textViewDescription));
        assertEquals("2026-01-03", text(credit, R.id.textViewDate));
        View debit = row(transactions(details), 1);
        assertEquals("Debit : -25.0", text(debit, R.id.textViewAmount));
        assertEquals(color(R.color.colorRed), textColor(debit, R.id.textViewAmount));
        assertEquals("bread", text(debit, R.id.textViewDescription));
    }

    @Test
    public void detailsWithoutTransactionsShowEmptyStateInSilver() {
        person("Ali", "0555", 0);
        DepitDetailsActivity details = details().get();
        assertEquals(View.VISIBLE, details.findViewById(R.id.textViewNoFoundAnyTransaction).getVisibility());
        // With no transactions the balance is coloured silver rather than green or red.
        assertEquals(color(R.color.colorPrimarySilver), textColor(details, R.id.textViewConclusion));
    }

    @Test
    public void addDebitChecksFieldsStoresNegativeAndReloads() {
        person("Ali", "0555", 10);
        DepitDetailsActivity details = details().get();
        details.findViewById(R.id.imageViewAddNewNames).performClick();
        // The dialog is taken as a for-result request so that its result can later be fed back to
        // this same screen.
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        AddDepitAmountDialog dialog = open(AddDepitAmountDialog.class, request.intent);
        // The dialog arrives prefilled with the person's name and phone.
        assertEquals("Ali", text(dialog, R.id.editTextName));
        assertEquals("0555", text(dialog, R.id.editTextPhone));
        String required = dialog.getString(R.string.required);
        View add = dialog.findViewById(R.id.buttonAdd);

        // Each click flags only the first empty field, in the order amount, date, description.
        // Nothing is stored while any of them is empty, as the transaction count of 0 below
        // confirms.
        add.performClick();
        assertEquals(required, ((EditText) dialog.findViewById(R.id.editTextAmount)).getError().toString());
        fill(dialog, R.id.editTextAmount, "25");
        add.performClick();
        assertEquals(required, dialog.<TextView>findViewById(R.id.textViewDate).getError().toString());
        dialog.<TextView>findViewById(R.id.textViewDate).setText("2026-03-05");
        add.performClick();
        assertEquals(required, ((EditText) dialog.findViewById(R.id.editTextDescription)).getError().toString());
        assertEquals(0, db().getTransactionCount());

        fill(dialog, R.id.editTextDescription, "bread");
        add.performClick();
        DeptsObject saved = db().getAllTransactionForPerson("1").get(0);
        // The typed 25 is positive, but a debit is stored negated with type false.
        assertEquals(-25.0, saved.getAmount(), 0);
        assertFalse(saved.getType());
        // Handing the dialog's result back makes the details screen reload, giving 10 + -25 =
        // -15.0.
        shadowOf(details).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals("-15.0", text(details, R.id.textViewConclusion));
        assertEquals("Debit : -25.0", text(row(transactions(details), 0), R.id.textViewAmount));
        assertTrue(HomeActivity.needRefrish);
    }

    @Test
    public void addCreditStoresPositive() {
        AddDepitAmountDialog dialog = addDialog();
        fill(dialog, R.id.editTextAmount, "40");
        fill(dialog, R.id.editTextDescription, "refund");
        dialog.<TextView>findViewById(R.id.textViewDate).setText("2026-03-05");
        ((RadioButton) dialog.findViewById(R.id.radioButtonCredit)).setChecked(true);
        // With credit chosen the amount keeps its sign, and the person's count moves from 0 to 40.
        dialog.findViewById(R.id.buttonAdd).performClick();
        DeptsObject saved = db().getAllTransactionForPerson("1").get(0);
        assertEquals(40.0, saved.getAmount(), 0);
        assertTrue(saved.getType());
        assertEquals(40.0, db().getPerson("1").getCount(), 0);
    }

    @Test
    public void pickedDateLandsInTheTransactionDialog() {
        AddDepitAmountDialog dialog = addDialog();
        dialog.findViewById(R.id.linearLayoutDate).performClick();
        ShadowActivity.IntentForResult request = shadowOf(dialog).getNextStartedActivityForResult();
        MyDatePickerDialog picker = open(MyDatePickerDialog.class, request.intent);
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2026, 2, 5);
        picker.findViewById(R.id.buttonConfirm).performClick();
        assertEquals("2026-03-05", shadowOf(picker).getResultIntent().getStringExtra("date"));
        // Feeding the picker's result to the add dialog puts the chosen date into its date field.
        shadowOf(dialog).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("2026-03-05", text(dialog, R.id.textViewDate));
    }

    @Test
    public void editTransactionMovesBalanceByDifferenceAndTellsBothScreens() {
        person("Ali", "0555", 0);
        transaction(1, -25, "2026-01-02", "bread");
        ActivityController<DepitDetailsActivity> controller = details();
        DepitDetailsActivity details = controller.get();
        DeleteEditDialog choice = choose(details, 0);
        choice.findViewById(R.id.buttonEdit).performClick();
        Intent edit = shadowOf(choice).getNextStartedActivity();
        AddDepitAmountDialog dialog = open(AddDepitAmountDialog.class, edit);
        // Edit mode shows the stored -25 as an unsigned 25.0 with the debit button checked, so the
        // sign is carried by the type.
        assertEquals("25.0", text(dialog, R.id.editTextAmount));
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioButtonDepit)).isChecked());
        assertEquals("bread", text(dialog, R.id.editTextDescription));
        assertEquals("2026-01-02", text(dialog, R.id.textViewDate));
        // The name and phone rows are hidden while a transaction is being edited.
        assertEquals(View.GONE, dialog.findViewById(R.id.linearLayoutName).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.linearLayoutPhone).getVisibility());

        fill(dialog, R.id.editTextAmount, "10");
        ((RadioButton) dialog.findViewById(R.id.radioButtonCredit)).setChecked(true);
        // The -25 debit becomes a 10 credit. The balance moves by the difference, 10 - (-25) = 35,
        // so -25 + 35 = 10.0.
        dialog.findViewById(R.id.buttonAdd).performClick();
        DeptsObject saved = db().getAllTransactionForPerson("1").get(0);
        assertEquals(10.0, saved.getAmount(), 0);
        assertTrue(saved.getType());
        assertEquals(10.0, db().getPerson("1").getCount(), 0);
        assertTrue(HomeActivity.needRefrish);
        // No result is passed back here; pausing and resuming makes the screen reload its balance
        // from the database.
        controller.pause().resume();
        assertEquals("10.0", text(details, R.id.textViewConclusion));
    }

    @Test
    public void deleteTransactionTakesItsAmountBack() {
        person("Ali", "0555", 0);
        transaction(1, 40, "2026-01-02", "refund");
        transaction(1, -25, "2026-01-03", "bread");
        ActivityController<DepitDetailsActivity> controller = details();
        DepitDetailsActivity details = controller.get();
        // Row 0 is the newest transaction, the -25 debit. Deleting it takes its amount back: 15 -
        // (-25) = 40.0.
        choose(details, 0).findViewById(R.id.buttonDelete).performClick();
        assertEquals(40.0, db().getPerson("1").getCount(), 0);
        assertEquals(1, db().getTransactionCount());
        assertTrue(HomeActivity.needRefrish);
        controller.pause().resume();
        assertEquals("40.0", text(details, R.id.textViewConclusion));
        // After the reload only the credit row remains in the adapter.
        assertEquals(1, transactions(details).getAdapter().getCount());
    }
}
