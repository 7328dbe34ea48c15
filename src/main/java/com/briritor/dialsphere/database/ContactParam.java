/*
 * Maps rows of the ContactParam SQLite table to and from this object and holds the table's create,
 * query, insert and delete statements, all run against a database the caller supplies. The Type
 * column stores action.getValue(), while fromCursor turns it back with ContactAction.values(), so
 * reading back relies on getValue matching the constant's ordinal. delete first finds the row
 * through query, then removes it by its Id.
 */
package com.briritor.dialsphere.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briritor.dialsphere.model.ContactAction;

public class ContactParam {

	private static final String TABLE = "ContactParam";
	private static final String KEY_ID = "Id";
	private static final String KEY_CONTACT_ID = "ContactId";
	private static final String KEY_TYPE = "Type";
	private static final String KEY_CONTENT = "Content";

	public int id;
	public int contactId;
	public ContactAction type;
	public String content;

	/**
	 * Id is left out so the AUTOINCREMENT key assigns it on insert.
	 */
	private static ContentValues toContentValues(ContactParam param) {
		ContentValues values = new ContentValues();
		values.put(KEY_CONTACT_ID, param.contactId);
		values.put(KEY_TYPE, param.type.getValue());
		values.put(KEY_CONTENT, param.content);

		return values;
	}

	/**
	 * Columns are read by position, so they must come in the order query selects them: Id,
	 * ContactId, Type, Content.
	 */
	private static ContactParam fromCursor(Cursor cursor) {
		int idx = 0;
		ContactParam self = new ContactParam();

		self.id = Integer.parseInt(cursor.getString(idx++));
		self.contactId = cursor.getInt(idx++);
		self.type = ContactAction.values()[cursor.getInt(idx++)];
		self.content = cursor.getString(idx++);

		return self;
	}

	/**
	 * Returns the first row matching both the contact and the action, or null when none match;
	 * further matches are ignored.
	 */
	public static ContactParam query(SQLiteDatabase db, int contactId,
			ContactAction action) {
		String selectQuery = String
				.format("Select %s, %s, %s, %s FROM %s WHERE %s=%s AND %s=%s",
						KEY_ID, KEY_CONTACT_ID, KEY_TYPE, KEY_CONTENT, TABLE,
						KEY_CONTACT_ID, String.valueOf(contactId), KEY_TYPE,
						String.valueOf(action.getValue()));

		Cursor cursor = db.rawQuery(selectQuery, null);

		ContactParam self = null;
		if (cursor.moveToFirst()) {
			self = fromCursor(cursor);
		}
		// The cursor is closed before returning, so the result is a detached copy of the row's
		// values.
		cursor.close();

		return self;
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_CONTACT_ID
				+ " INTEGER NOT NULL, " + KEY_TYPE + " INTEGER NOT NULL,"
				+ KEY_CONTENT + " TEXT NOT NULL );");
	}

	/**
	 * Both version numbers are ignored; every upgrade deletes all stored rows and rebuilds an
	 * empty table.
	 */
	public static void dropAndRecreateTable(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		createTable(db);
	}

	public static void insert(SQLiteDatabase db, ContactParam param) {
		db.insert(TABLE, null, toContentValues(param));
	}

	public static void delete(SQLiteDatabase db, int contactId,
			ContactAction action) {
		ContactParam param = query(db, contactId, action);
		if (param != null) {
			// Removing by the found Id deletes one row per call, even when several rows share the
			// contact and action.
			db.delete(TABLE, KEY_ID + " = ?",
					new String[] { String.valueOf(param.id) });
		}
	}
}
