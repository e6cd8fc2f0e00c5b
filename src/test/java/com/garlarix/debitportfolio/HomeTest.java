/*
 * Exercises the home screen: the people list, newest first, with balance-coloured amounts and
 * arrows; the grand total and its colour; the empty-state text; and search by name or phone. It
 * also adds, edits and deletes a person through the dialogs home starts. Dialog results reach home
 * through receiveResult or a pause and resume, and each must reload the list from the database.
 * The arrow's direction follows the saved language, and both screens must carry a banner ad view.
 */
package com.garlarix.debitportfolio;

import static com.garlarix.debitportfolio.Ledger.color;
import static com.garlarix.debitportfolio.Ledger.db;
import static com.garlarix.debitportfolio.Ledger.longPress;
import static com.garlarix.debitportfolio.Ledger.open;
import static com.garlarix.debitportfolio.Ledger.person;
import static com.garlarix.debitportfolio.Ledger.row;
import static com.garlarix.debitportfolio.Ledger.text;
import static com.garlarix.debitportfolio.Ledger.textColor;
import static com.garlarix.debitportfolio.Ledger.transaction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.garlarix.debitportfolio.dialog.AddPersonDialog;
import com.garlarix.debitportfolio.dialog.DeleteEditDialog;
import com.garlarix.debitportfolio.home.DeptsNameObject;
import com.garlarix.debitportfolio.home.HomeActivity;
import com.garlarix.debitportfolio.home.details.DepitDetailsActivity;
import com.garlarix.debitportfolio.public_package.MySharedPreferance;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Ledger.resetFlags();
    }

    private static ListView names(HomeActivity home) {
        return home.findViewById(R.id.listViewNames);
    }

    /**
     * Checks one row's texts and amount colour. It also checks that the arrow icon is tinted with
     * that same colour in SRC_ATOP mode, so the arrow and the amount always match.
     */
    private static void assertRow(ListView list, int position, String name, String amount, int colour) {
        View row = row(list, position);
        assertEquals(name, text(row, R.id.textViewName));
        assertEquals(amount, text(row, R.id.textViewAmount));
        assertEquals(color(colour), textColor(row, R.id.textViewAmount));
        assertEquals(new PorterDuffColorFilter(color(colour), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) row.findViewById(R.id.imageViewArrow)).getColorFilter());
    }

    private static int arrow(ListView list) {
        // Builds a fresh row with no view to recycle, so the icon reflects the language saved when
        // this is called rather than an already drawn row.
        ImageView arrow = list.getAdapter().getView(0, null, list).findViewById(R.id.imageViewArrow);
        // getCreatedFromResId reports which drawable resource the icon was loaded from, so the
        // check compares resource ids.
        return shadowOf(arrow.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsPeopleNewestFirstWithColouredBalancesAndTotal() {
        person("Ali", "0555", -30);
        person("Bob", "0666", 0);
        person("Cem", "0777", 50);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = names(home);
        assertEquals(3, list.getAdapter().getCount());
        // Newest first, so the third person added is row 0. A positive balance is green, zero is
        // silver and a negative balance is red.
        assertRow(list, 0, "Cem", "50.0", R.color.colorGreen);
        assertRow(list, 1, "Bob", "0.0", R.color.colorSilver);
        assertRow(list, 2, "Ali", "-30.0", R.color.colorRed);
        assertEquals("0777", text(row(list, 0), R.id.textViewPhone));
        // The total is the sum of the balances, -30 + 0 + 50 = 20.0, and it is shown green because
        // it is positive.
        assertEquals("20.0", text(home, R.id.textViewConclusion));
        assertEquals(color(R.color.colorGreen), textColor(home, R.id.textViewConclusion));
        assertEquals(View.GONE, home.findViewById(R.id.textViewNoFoundAnyNames).getVisibility());
        assertEquals(R.drawable.arrow_right_icon, arrow(list));
        new MySharedPreferance(home).setLanguage("Arabic");
        // Once the saved language is Arabic, a newly built row uses the left-pointing arrow.
        assertEquals(R.drawable.arrow_left_icon, arrow(list));
    }

    @Test
    public void negativeTotalIsRed() {
        person("Ali", "0555", -30);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A single -30 balance gives a total of -30.0, coloured red.
        assertEquals("-30.0", text(home, R.id.textViewConclusion));
        assertEquals(color(R.color.colorRed), textColor(home, R.id.textViewConclusion));
    }

    @Test
    public void searchFiltersByNameOrPhoneIgnoringCase() {
        person("Ali", "0555", 0);
        person("Bob", "0666", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SearchView search = home.findViewById(R.id.searchView);
        ListView list = names(home);
        // Matching ignores case, so this mixed-case query still finds the name.
        search.setQuery("aLI", false);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ali", text(row(list, 0), R.id.textViewName));
        // Part of a phone number is enough to match.
        search.setQuery("666", false);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bob", text(row(list, 0), R.id.textViewName));
        search.setQuery("zzz", false);
        assertEquals(0, list.getAdapter().getCount());
        // An empty query brings back every person.
        search.setQuery("", false);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void addPersonChecksFieldsThenSavesAndReloadsHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.imageViewAddNewNames).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        AddPersonDialog dialog = open(AddPersonDialog.class, request.intent);
        EditText name = dialog.findViewById(R.id.editTextName);
        EditText phone = dialog.findViewById(R.id.editTextPhone);
        String required = dialog.getString(R.string.required);

        // Clicks flag the first empty field, name before phone, and nothing is saved until both
        // are filled.
        dialog.findViewById(R.id.buttonAdd).performClick();
        assertEquals(required, name.getError().toString());
        name.setText("Dana");
        dialog.findViewById(R.id.buttonAdd).performClick();
        assertEquals(required, phone.getError().toString());
        assertEquals(0, db().getPersonCount());

        phone.setText("0888");
        dialog.findViewById(R.id.buttonAdd).performClick();
        // On success the dialog finishes itself and shows a toast, and the new person starts with
        // a balance of 0.0.
        assertTrue(dialog.isFinishing());
        assertEquals(dialog.getString(R.string.add_new_person_succefully), ShadowToast.getTextOfLatestToast());
        DeptsNameObject saved = db().getAllPerson().get(0);
        assertEquals("Dana", saved.getName());
        assertEquals(0.0, saved.getCount(), 0);

        // The result makes home reload, so the new row shows and the empty-state text is hidden.
        shadowOf(home).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals(1, names(home).getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.textViewNoFoundAnyNames).getVisibility());
    }

    @Test
    public void editPersonKeepsBalanceAndReloadsHome() {
        person("Ali", "0555", -30);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        longPress(row(names(home), 0));
        DeleteEditDialog choice = open(DeleteEditDialog.class, shadowOf(home).getNextStartedActivity());
        // Checks that the long press started only the choice dialog and no details screen.
        assertNull("the release after a long press opens no details", shadowOf(home).getNextStartedActivity());
        choice.findViewById(R.id.buttonEdit).performClick();
        Intent edit = shadowOf(choice).getNextStartedActivity();
        // Edit opens the same AddPersonDialog used for adding, in its edit form with a changed
        // header and button text.
        assertEquals(AddPersonDialog.class.getName(), edit.getComponent().getClassName());

        AddPersonDialog dialog = open(AddPersonDialog.class, edit);
        EditText name = dialog.findViewById(R.id.editTextName);
        assertEquals("Ali", name.getText().toString());
        assertEquals("0555", text(dialog, R.id.editTextPhone));
        assertEquals(dialog.getString(R.string.edit_person_info), text(dialog, R.id.textViewHeader));
        assertEquals(dialog.getString(R.string.edit), text(dialog, R.id.buttonAdd));
        name.setText("Alina");
        ((EditText) dialog.findViewById(R.id.editTextPhone)).setText("0999");
        dialog.findViewById(R.id.buttonAdd).performClick();

        // There is still one person, so editing updates the row in place rather than adding a new
        // one.
        assertEquals(1, db().getPersonCount());
        DeptsNameObject saved = db().getAllPerson().get(0);
        assertEquals("0999", saved.getPhone());
        // The -30 balance survives the change of name and phone.
        assertEquals(-30.0, saved.getCount(), 0);
        // Resuming home reloads the list, so the new name appears.
        controller.pause().resume();
        assertEquals("Alina", text(row(names(home), 0), R.id.textViewName));
    }

    @Test
    public void deletePersonRemovesTheirTransactionsAndLastRow() {
        person("Ali", "0555", 0);
        transaction(1, -10, "2026-01-01", "bread");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        row(names(home), 0).performLongClick();
        DeleteEditDialog choice = open(DeleteEditDialog.class, shadowOf(home).getNextStartedActivity());
        choice.findViewById(R.id.buttonDelete).performClick();
        assertEquals(0, db().getPersonCount());
        // The person's transaction is deleted along with them.
        assertEquals(0, db().getTransactionCount());

        controller.pause().resume();
        // Runs the tasks queued on the main looper so the list's update after the reload is
        // applied before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, names(home).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.textViewNoFoundAnyNames).getVisibility());
        // With no people left, the total falls back to 0.0.
        assertEquals("0.0", text(home, R.id.textViewConclusion));
    }

    @Test
    public void bannerAdsLoadOnBothScreens() {
        person("Ali", "0555", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.findViewById(R.id.adView) instanceof AdView);
        row(names(home), 0).performClick();
        // A tap, not a long press, opens the details screen, which must carry its own banner view.
        DepitDetailsActivity details = open(DepitDetailsActivity.class, shadowOf(home).getNextStartedActivity());
        assertTrue(details.findViewById(R.id.adView) instanceof AdView);
    }
}
