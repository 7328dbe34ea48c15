/*
 * Opens the CallPreference.db database at version 1 and wraps each ContactParam read, insert and
 * delete so that it runs under a lock on the shared dbLock object. Each call opens the database,
 * runs one statement through ContactParam and closes it again before leaving the lock.
 */
package com.briritor.dialsphere.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briritor.dialsphere.model.ContactAction;

public class ContactParamDbHelper extends SQLiteOpenHelper {

	/**
	 * Being static, this lock serializes calls across every helper instance; since the field is
	 * public and not final, reassigning it would change which object later calls lock on.
	 */
	public static String dbLock = "dblock";

	public ContactParamDbHelper(Context context) {
		super(context, "CallPreference.db", null, 1);
	}

	public ContactParam query(int contactId, ContactAction action) {
		synchronized (dbLock) {
			SQLiteDatabase db = this.getReadableDatabase();
			ContactParam param = ContactParam.query(db, contactId, action);
			db.close();
			return param;
		}
	}

	public void save(ContactParam param) {
		synchronized (dbLock) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContactParam.insert(db, param);
			db.close();
		}
	}

	public void remove(int contactId, ContactAction action) {
		synchronized (dbLock) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContactParam.delete(db, contactId, action);
			db.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		ContactParam.createTable(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			// Enable foreign key constraints
			db.execSQL("PRAGMA foreign_keys=ON;");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Delegates to ContactParam, which discards all stored rows regardless of version.
		ContactParam.dropAndRecreateTable(db, oldVersion, newVersion);
	}
}
