/*
 * Tests DataBaseHandler's person and transaction queries on a fresh Robolectric database filled
 * through the Ledger helpers. It covers listing people, which ends with a total entry, and
 * deleting one person together with only that person's transactions.
 */
package com.garlarix.debitportfolio;

import static com.garlarix.debitportfolio.Ledger.db;
import static com.garlarix.debitportfolio.Ledger.person;
import static com.garlarix.debitportfolio.Ledger.transaction;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.garlarix.debitportfolio.home.DeptsNameObject;
import com.garlarix.debitportfolio.public_package.database.DataBaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHandlerTest {

    @Test
    public void allPersonsEndWithTotalAndSkipCountsThatDoNotParse() {
        person("Ali", "0555", 12.5);
        person("Bob", "0666", -2.5);
        // The row goes straight into the Person table, so its count column holds text that cannot
        // be read as a number.
        ContentValues broken = new ContentValues();
        broken.put("name", "Cem");
        broken.put("count", "many");
        db().getWritableDatabase().insert("Person", null, broken);

        ArrayList<DeptsNameObject> all = db().getAllPerson();
        assertEquals(3, all.size());
        assertEquals("Bob", all.get(0).getName());
        assertEquals("Ali", all.get(1).getName());
        // The last entry has id 0 and holds the sum of the counts that parsed, 12.5 + -2.5 = 10.0.
        // The unparsable row adds nothing and gets no entry, which is why the list has 3 entries.
        assertEquals(10.0, all.get(2).getCount(), 0);
        assertEquals(0, all.get(2).getId());
    }

    @Test
    public void deletePersonRemovesOnlyTheirTransactions() {
        person("Ali", "0555", 0);
        person("Bob", "0666", 0);
        transaction(1, -10, "2026-01-01", "bread");
        transaction(2, 5, "2026-01-02", "tea");
        transaction(1, 7, "2026-01-03", "milk");
        DataBaseHandler db = db();
        // Person id 1 is the first one inserted. Its two transactions (-10 and 7) go with it,
        // leaving only the second person's transaction of 5.
        db.deletePerson("1");
        assertEquals(1, db.getPersonCount());
        assertEquals(1, db.getAllTransaction().size());
        assertEquals("tea", db.getAllTransaction().get(0).getDescription());
        assertEquals(5.0, db.getPerson("2").getCount(), 0);
    }
}
