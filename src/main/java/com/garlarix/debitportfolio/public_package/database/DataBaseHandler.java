/*
 * Stores people and their debt transactions in a local SQLite database with two tables. Person
 * rows hold a name, a phone and a running count; MyTransaction rows point to a person through
 * ref_id and hold a type, description, date and amount. Every non-id column is TEXT, so numbers
 * are written as strings and parsed back with Double.parseDouble or Integer.parseInt when read.
 * The stored count changes only through updatePerson or updatePersonCount, so a caller that wants
 * it to follow a new transaction must call updatePersonCount as well as addTransaction. Deleting a
 * person also deletes the transactions whose ref_id matches.
 */
package com.garlarix.debitportfolio.public_package.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.garlarix.debitportfolio.R;
import com.garlarix.debitportfolio.home.DeptsNameObject;
import com.garlarix.debitportfolio.home.DeptsObject;

import java.util.ArrayList;

public class DataBaseHandler extends SQLiteOpenHelper {
	// =============================================
	// ============== Table Information Start
	private static final String NAME = "name";
	private static final String KEY_ID = "id";
	private static final String PHONE = "phone";
	private static final String COUNT = "count";
	private static final String REF_ID = "ref_id";
	private static final String TYPE = "type";
	private static final String DATE = "date";
	private static final String DESCRIPTION = "description";
	private static final String AMOUNT = "amount";
	/**
	 * Used only to build the success toast in addPerson.
	 */
	Context context;
	private static final String TABLE_PERSON = "Person";
	private static final String TABLE_TRANSACTOIN = "MyTransaction";
	// ============== Table Information End
	// =============================================

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "DebitPortfolio";

	public DataBaseHandler(Context context) {
		// Raising DATABASE_VERSION makes the framework call onUpgrade, which wipes both tables.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String query;

		// Only the id is numeric; count and phone are TEXT, so the count survives only as a string
		// such as "12.5".
		query = "CREATE TABLE " + TABLE_PERSON + " (" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + NAME
				+ " TEXT," + COUNT + " TEXT," + PHONE + " TEXT)";
		db.execSQL(query);

		// ref_id holds the owning person's id as text; there is no foreign key, so removing a
		// person's transactions is done by hand in deletePerson.
		query = "CREATE TABLE " + TABLE_TRANSACTOIN + " (" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + REF_ID
				+ " TEXT," + TYPE + " TEXT," + DESCRIPTION + " TEXT," + DATE
				+ " TEXT," + AMOUNT + " TEXT)";
		db.execSQL(query);

	}

	/**
	 * Both tables are dropped and rebuilt through onCreate, so any version change discards every
	 * stored person and transaction.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// ====================================================
		// ============== Check if table exist and delete it start

		String query = "DROP TABLE IF EXISTS " + TABLE_PERSON;
		db.execSQL(query);

		query = "DROP TABLE IF EXISTS " + TABLE_TRANSACTOIN;
		db.execSQL(query);

		onCreate(db);

		// ============== Check if table exist and delete it end
		// ====================================================

	}

	/**
	 * @param personObject
	 *            add new person
	 */
	public void addPerson(DeptsNameObject personObject) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(NAME, personObject.getName().toString());

		values.put(PHONE, personObject.getPhone().toString());
		// The count is stored as its string form, e.g. 0.0 becomes "0.0", which Double.parseDouble
		// reads back in getPerson and getAllPerson.
		values.put(COUNT, personObject.getCount() + "");
		// The row id returned by insert is not read, so personObject keeps whatever id it had.
		db.insert(TABLE_PERSON, null, values);
		db.close();

		// The toast is shown after the insert call whatever insert returned.
		Toast.makeText(
				context,
				context.getResources().getString(
						R.string.add_new_person_succefully), Toast.LENGTH_LONG)
				.show();

	}

	/**
	 * @param transactionObject
	 *            add new transaction
	 */
	public void addTransaction(DeptsObject transactionObject) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(AMOUNT, transactionObject.getAmount() + "");
		values.put(DATE, transactionObject.getDate().toString());
		values.put(DESCRIPTION, transactionObject.getDescription());

		// Links the transaction to its person; readers parse this back with Integer.parseInt.
		values.put(REF_ID, transactionObject.getPersonId());
		// The boolean type is stored as "1" or "0"; readers treat only "1" as true.
		values.put(TYPE, transactionObject.getType() ? "1" : "0");

		db.insert(TABLE_TRANSACTOIN, null, values);
		db.close();

	}

	/**
	 * @param personObject
	 *            update person
	 */
	public void updatePerson(DeptsNameObject personObject) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(NAME, personObject.getName());

		values.put(PHONE, personObject.getPhone());
		values.put(COUNT, personObject.getCount() + "");

		// The id is concatenated into the where clause, so only the row with that id changes, and
		// nothing changes if no row has it.
		db.update(TABLE_PERSON, values, KEY_ID + " = " + personObject.getId(),
				null);
	}

	/**
	 * @param transactionObject
	 *            update person to sum or subtract his depts count
	 */
	public void updatePersonCount(DeptsObject transactionObject) {

		// Reads the current count and adds the amount; type is not consulted, so the direction
		// comes only from the sign of the amount, e.g. a count of 50.0 and an amount of -20.0
		// store "30.0".
		DeptsNameObject personObject = getPerson(transactionObject
				.getPersonId() + "");
		double count = personObject.getCount()
				+ transactionObject.getAmount();
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COUNT, count + "");

		db.update(TABLE_PERSON, values, KEY_ID + " = "
				+ transactionObject.getPersonId(), null);
	}

	/**
	 * @param transactionObject
	 *            update transaction
	 */
	public void updateTransaction(DeptsObject transactionObject) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(AMOUNT, transactionObject.getAmount() + "");
		values.put(DATE, transactionObject.getDate().toString());
		values.put(DESCRIPTION, transactionObject.getDescription());

		values.put(TYPE, transactionObject.getType() ? "1" : "0");

		// ref_id is not in the values, so an edited transaction stays with its person, and the
		// person's stored count is not adjusted here.
		db.update(TABLE_TRANSACTOIN, values, KEY_ID + " = "
				+ transactionObject.getId(), null);
	}

	/**
	 * @param id
	 * @return get person by his id
	 */
	public DeptsNameObject getPerson(String id) {
		String selectQuery = "SELECT * FROM " + TABLE_PERSON + " WHERE " + KEY_ID
				+ "= ?";
		SQLiteDatabase db = this.getReadableDatabase();
		// The id is bound as a selection argument, not concatenated.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });

		// If no row matches, this fresh object is returned with its constructor defaults.
		DeptsNameObject personObject = new DeptsNameObject();

		// id is the primary key, so the loop runs at most once.
		if (cursor.moveToFirst()) {
			do {
				try {

					personObject
							.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
					personObject.setName(cursor.getString(cursor
							.getColumnIndex(NAME)));
					personObject.setPhone(cursor.getString(cursor
							.getColumnIndex(PHONE)));

					// If the count text fails to parse, the fields set before it stay set and the
					// error is logged.
					personObject.setCount(Double.parseDouble(cursor
							.getString(cursor.getColumnIndex(COUNT))));
				} catch (Exception e) {
					Log.e("error on get Person", e.getMessage());
				}

			} while (cursor.moveToNext());
		}

		cursor.close();
		return personObject;

	}

	/**
	 * @return get all person in database
	 */
	public ArrayList<DeptsNameObject> getAllPerson() {
		// Sorting by id descending lists the most recently added people first.
		String searchQuery = "SELECT * FROM " + TABLE_PERSON + " ORDER BY " + KEY_ID
				+ " DESC";
		ArrayList<DeptsNameObject> personList = new ArrayList<DeptsNameObject>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(searchQuery, null);
		// Sums the counts of the rows that parsed; a row whose count fails to parse is neither
		// added to the list nor to the total.
		double total = 0;
		if (cursor.moveToFirst()) {
			do {
				try {
					double count = 0;
					DeptsNameObject personObject = new DeptsNameObject();
					personObject
							.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
					personObject.setName(cursor.getString(cursor
							.getColumnIndex(NAME)));
					personObject.setPhone(cursor.getString(cursor
							.getColumnIndex(PHONE)));

					count = Double.parseDouble(cursor.getString(cursor
							.getColumnIndex(COUNT)));
					personObject.setCount(count);
					total += count;

					personList.add(personObject);
				} catch (Exception e) {
					;
				}

			} while (cursor.moveToNext());

		}
		// last entry carries only the total of all counts
		DeptsNameObject personObjectTotal = new DeptsNameObject();
		personObjectTotal.setCount(total);
		// The list therefore has one more element than the readable rows: counts 10.0 and -4.0
		// give three elements, the last with count 6.0, and an empty table gives a single element
		// with count 0.
		personList.add(personObjectTotal);

		cursor.close();
		return personList;

	}

	/**
	 * @return get all transaction
	 */
	public ArrayList<DeptsObject> getAllTransaction() {
		// Newest transactions first, by descending id.
		String searchQuery = "SELECT * FROM " + TABLE_TRANSACTOIN + " ORDER BY "
				+ KEY_ID + " DESC";
		ArrayList<DeptsObject> transactionList = new ArrayList<DeptsObject>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(searchQuery, null);

		if (cursor.moveToFirst()) {
			do {
				try {

					DeptsObject deptsObject = new DeptsObject();
					deptsObject
							.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
					deptsObject.setAmount(Double.parseDouble(cursor
							.getString(cursor.getColumnIndex(AMOUNT))));
					deptsObject.setDate(cursor.getString(cursor
							.getColumnIndex(DATE)));

					// Any type text other than "1" (case ignored) reads as false.
					deptsObject.setType(cursor.getString(cursor
							.getColumnIndex(TYPE)).equalsIgnoreCase("1"));

					// A row whose amount or ref_id fails to parse throws and is skipped, since add
					// comes last in the try.
					deptsObject.setPersonId(Integer.parseInt(cursor
							.getString(cursor.getColumnIndex(REF_ID))));
					deptsObject.setDescription(cursor.getString(cursor
							.getColumnIndex(DESCRIPTION)));

					transactionList.add(deptsObject);
				} catch (Exception e) {
					;
				}

			} while (cursor.moveToNext());
		}

		cursor.close();
		return transactionList;

	}

	/**
	 * @param personId
	 * @return
	 * get all transaction for person
	 */
	public ArrayList<DeptsObject> getAllTransactionForPerson(String personId) {
		String searchQuery = "SELECT * FROM " + TABLE_TRANSACTOIN + " WHERE " + REF_ID
				+ "= ? ORDER BY " + KEY_ID + " DESC";
		ArrayList<DeptsObject> transactionList = new ArrayList<DeptsObject>();

		SQLiteDatabase db = this.getReadableDatabase();
		// personId is bound as text and compared with the text in ref_id, so "5" matches rows
		// stored as "5".
		Cursor cursor = db.rawQuery(searchQuery, new String[] { String.valueOf(personId) });

		if (cursor.moveToFirst()) {
			do {
				try {
					DeptsObject deptsObject = new DeptsObject();
					deptsObject
							.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
					deptsObject.setAmount(Double.parseDouble(cursor
							.getString(cursor.getColumnIndex(AMOUNT))));
					deptsObject.setDate(cursor.getString(cursor
							.getColumnIndex(DATE)));

					deptsObject.setType(cursor.getString(cursor
							.getColumnIndex(TYPE)).equalsIgnoreCase("1"));

					deptsObject.setPersonId(Integer.parseInt(cursor
							.getString(cursor.getColumnIndex(REF_ID))));
					deptsObject.setDescription(cursor.getString(cursor
							.getColumnIndex(DESCRIPTION)));

					transactionList.add(deptsObject);
				} catch (Exception e) {

				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		return transactionList;

	}

	/**
	 * @return
	 * get count of person
	 */
	public int getPersonCount() {
		// Counts rows by running a full select and reading the cursor's row count.
		String countQuery = "SELECT * FROM " + TABLE_PERSON;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		return count;

	}
	
	/**
	 * @return
	 * get count of transaction
	 */
	public int getTransactionCount() {
		String countQuery = "SELECT * FROM " + TABLE_TRANSACTOIN;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		return count;

	}

	/**
	 * @param personId
	 * delete person
	 */
	public void deletePerson(String personId) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_PERSON, KEY_ID + " = ?",
				new String[] { String.valueOf(personId) });

		// The same id string removes the person's transactions, so no transaction is left pointing
		// at a deleted person.
		db.delete(TABLE_TRANSACTOIN, REF_ID + " = ?",
				new String[] { String.valueOf(personId) });

		db.close();
	}
	/**
	 * @param transactionId
	 * delete transaction
	 */
	public void deleteTransaction(String transactionId) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_TRANSACTOIN, KEY_ID + " = ?",
				new String[] { String.valueOf(transactionId) });

		db.close();
	}

}
