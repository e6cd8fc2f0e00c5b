/*
 * Test helpers that seed the app database with people and transactions and then drive Robolectric
 * screens the way a user does. Seeding goes through `db()`, which builds a new `DataBaseHandler`
 * on each call. Screens are opened fully set up, and rows, long presses, texts and colours are
 * read after the main looper has been idled. Call `resetFlags` between tests because the screens'
 * refresh flags are static.
 */
package com.garlarix.debitportfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garlarix.debitportfolio.home.DeptsNameObject;
import com.garlarix.debitportfolio.home.DeptsObject;
import com.garlarix.debitportfolio.home.HomeActivity;
import com.garlarix.debitportfolio.home.details.DepitDetailsActivity;
import com.garlarix.debitportfolio.public_package.database.DataBaseHandler;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Seeds the database and drives screens the way a user does. */
public class Ledger {

    public static DataBaseHandler db() {
        // Each call builds a new handler on the Robolectric application, so no helper keeps a
        // handler open between calls.
        return new DataBaseHandler(RuntimeEnvironment.getApplication());
    }

    /** Clears the screens' static refresh flags, which outlive a single test. */
    public static void resetFlags() {
        HomeActivity.needRefrish = false;
        HomeActivity.actvityUpadte = false;
        DepitDetailsActivity.needRefrish = false;
    }

    public static void person(String name, String phone, double count) {
        // The third constructor argument is passed as null, and the stored count is whatever the
        // caller gives rather than a sum of transactions.
        DeptsNameObject person = new DeptsNameObject(name, phone, null);
        person.setCount(count);
        db().addPerson(person);
    }

    public static void transaction(int personId, double amount, String date, String description) {
        DeptsObject transaction = new DeptsObject();
        transaction.setPersonId(personId);
        transaction.setAmount(amount);
        // The type is true only for a strictly positive amount, so a zero amount is stored with
        // the same type as a negative one.
        transaction.setType(amount > 0);
        transaction.setDate(date);
        transaction.setDescription(description);
        db().addTransaction(transaction);
        // The person's count is updated after the row is inserted, using the same transaction
        // object on another new handler.
        db().updatePersonCount(transaction);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // `setup()` runs the activity through create, start and resume, so the returned screen
        // already has its views laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row as the list shows it, after the pending layout has run. */
    public static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // `getChildAt` indexes the views the list has attached, not adapter positions, so it only
        // matches adapter positions while the list is scrolled to the top.
        return list.getChildAt(position);
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it. */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        // The down and up events share one down time, so the view treats them as one gesture at
        // point (1, 1).
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs whatever the up event posted, such as a click or a dialog, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View parent, int id) {
        // Throws if the id is not found under `parent` or the view is not a `TextView`.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static int textColor(Activity screen, int id) {
        return textColor(screen.getWindow().getDecorView(), id);
    }

    public static int textColor(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getCurrentTextColor();
    }

    public static int color(int id) {
        // Resolves a colour resource to its ARGB int so tests can compare it with `textColor`.
        return RuntimeEnvironment.getApplication().getColor(id);
    }
}
