/*
 * Answers the contacts authority from an in-memory SQLite database filled from the registered JSON
 * file.
 */
package com.briritor.dialsphere.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the system contacts provider, which Robolectric does not have. It answers
 * ContactsContract's authority from an SQLite database filled from a JSON data file: a list of
 * contacts with id, name, starred, last_contacted (ms), deleted, phones, emails and photo (an image
 * file beside the data file). Only the URIs that ContactLoader and ContactUtils query are served,
 * and only for reading.
 */
public class ContactsStandIn extends ContentProvider {
    private static final String[] TABLES = {"raw_contacts", "contacts", "photos", "phones", "emails"};
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URIS.addURI(ContactsContract.AUTHORITY, "raw_contacts", 0);
        URIS.addURI(ContactsContract.AUTHORITY, "contacts", 1);
        // The data URI reaches only photo rows, not every data row as on a device.
        URIS.addURI(ContactsContract.AUTHORITY, "data", 2);
        URIS.addURI(ContactsContract.AUTHORITY, "data/phones", 3);
        URIS.addURI(ContactsContract.AUTHORITY, "data/emails", 4);
    }

    private static File dataFile;
    private static ContactsStandIn current;
    private SQLiteDatabase db;

    /** registers a provider filled from the given data file, in place of the one before */
    public static ContactsStandIn register(File data) {
        if (current != null) {
            current.db.close();
        }
        dataFile = data;
        current = Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
        return current;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (" + RawContacts.CONTACT_ID + " INTEGER, "
                + RawContacts.DISPLAY_NAME_PRIMARY + " TEXT, " + RawContacts.DELETED + " INTEGER, "
                + Contacts.LAST_TIME_CONTACTED + " INTEGER, " + Contacts.STARRED + " INTEGER)");
        // Unlike the system provider's contacts view, this table has no name, starred or
        // last-contacted columns, so asking the contacts URI for them fails.
        db.execSQL("CREATE TABLE contacts (" + Contacts._ID + " INTEGER PRIMARY KEY, "
                + Contacts.LOOKUP_KEY + " TEXT, " + Contacts.PHOTO_ID + " INTEGER)");
        db.execSQL("CREATE TABLE photos (" + Data._ID + " INTEGER PRIMARY KEY, " + Data.DATA15 + " BLOB)");
        db.execSQL("CREATE TABLE phones (" + Phone.CONTACT_ID + " INTEGER, " + Phone.NUMBER + " TEXT, "
                + Phone.TYPE + " INTEGER)");
        db.execSQL("CREATE TABLE emails (" + Email.CONTACT_ID + " INTEGER, " + Email.DATA + " TEXT)");
        try {
            fill(new JSONArray(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read contacts from " + dataFile, e);
        }
        return true;
    }

    private void fill(JSONArray list) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            JSONObject contact = list.getJSONObject(i);
            int id = contact.getInt("id");
            ContentValues raw = new ContentValues();
            raw.put(RawContacts.CONTACT_ID, id);
            raw.put(RawContacts.DISPLAY_NAME_PRIMARY, contact.optString("name"));
            raw.put(RawContacts.DELETED, contact.optBoolean("deleted") ? 1 : 0);
            raw.put(Contacts.LAST_TIME_CONTACTED, contact.optLong("last_contacted"));
            raw.put(Contacts.STARRED, contact.optBoolean("starred") ? 1 : 0);
            db.insert("raw_contacts", null, raw);

            ContentValues row = new ContentValues();
            row.put(Contacts._ID, id);
            // A fixed key such as lookup-7 for id 7 stands where the system provider keeps its own
            // keys.
            row.put(Contacts.LOOKUP_KEY, "lookup-" + id);
            if (contact.has("photo")) {
                ContentValues photo = new ContentValues();
                photo.put(Data.DATA15, Files.readAllBytes(new File(dataFile.getParentFile(), contact.getString("photo")).toPath()));
                row.put(Contacts.PHOTO_ID, db.insert("photos", null, photo));
            }
            db.insert("contacts", null, row);

            JSONArray phones = contact.optJSONArray("phones");
            for (int p = 0; phones != null && p < phones.length(); p++) {
                ContentValues phone = new ContentValues();
                phone.put(Phone.CONTACT_ID, id);
                phone.put(Phone.NUMBER, phones.getString(p));
                // Every phone is stored as mobile.
                phone.put(Phone.TYPE, Phone.TYPE_MOBILE);
                db.insert("phones", null, phone);
            }
            JSONArray emails = contact.optJSONArray("emails");
            for (int m = 0; emails != null && m < emails.length(); m++) {
                ContentValues email = new ContentValues();
                email.put(Email.CONTACT_ID, id);
                email.put(Email.DATA, emails.getString(m));
                db.insert("emails", null, email);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = URIS.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("not served here: " + uri);
        }
        return db.query(TABLES[match], projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, where the system provider gives MIME types; inserts, deletes and
        // updates throw instead of writing.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
