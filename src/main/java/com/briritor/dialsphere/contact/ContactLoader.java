package com.briritor.dialsphere.contact;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;

import com.briritor.dialsphere.database.ContactParam;
import com.briritor.dialsphere.indicator.CallRecord;
import com.briritor.dialsphere.indicator.CallRecordNameComparator;
import com.briritor.dialsphere.indicator.CallRecordTimeComparator;
import com.briritor.dialsphere.model.ContactAction;
import com.briritor.dialsphere.model.ContactFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * manages contacts in memory
 * delivers them page by page
 */
public class ContactLoader {
    /**
     * Lazy singleton with no locking; every caller shares the same state.
     */
    private static ContactLoader instance = null;
    //reference to the view interface
    private ContactListener listener;
    //current context
    Context context;
    Activity activity;
    //the complete list of all contacts
    private ArrayList<CallRecord> contacts;
    //current loaded count for pagination
    private int loadedCount;
    private boolean searching;
    String searchQuery;

    private Object lock = new Object();

    /**
     * get the count of contacts to load for one page
     * depends only on current filter
     */
    private int getPageSize(SharedPreferences sharedPreferences) {
        // Both limits are stored as strings, so a value that is not numeric throws
        // NumberFormatException.
        int contactFilter = sharedPreferences.getInt("pref_key_contact_filter", ContactFilter.All.getValue());
        int size = 0;
        if(contactFilter == ContactFilter.History.getValue()) {
            size = Integer.parseInt(sharedPreferences.getString("pref_key_history_limit", "10"));
        } else {
            size = Integer.parseInt(sharedPreferences.getString("pref_key_contact_limit", "10"));
        }
        return size;
    }

    /**
     * returns a instance of this class
     *
     * @return an instance
     */
    public static ContactLoader getInstance() {
        if(instance == null) {
            instance = new ContactLoader();
        }
        return instance;
    }

    /**
     * filters an array of contacts to get records that have the search text in their name
     *
     * @param contacts records to search in
     * @return filtered records
     */
    private ArrayList<CallRecord> filterByName(ArrayList<CallRecord> contacts) {
        ArrayList<CallRecord> results = new ArrayList<CallRecord>();
        for(int i = 0; i < contacts.size(); i++) {
            CallRecord data = contacts.get(i);
            // The match is a case-insensitive substring test; a record with a null name would
            // throw here.
            if(data.name.toLowerCase().contains(searchQuery.toLowerCase())) {
                results.add(data);
            }
        }
        return results;
    }

    /**
     * schedules a search with a short delay
     *
     * @param searchQuery the string to search
     */
    private void scheduleSearch(String searchQuery) {
        DelayedSearch search = new DelayedSearch(this, searchQuery);
        search.start();
    }

    private void loadContacts() {
        // The lock keeps the list from being rebuilt while publishContacts is reading it.
        synchronized(lock) {
            //fill contacts
            contacts = new ArrayList<CallRecord>();

            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[] {ContactsContract.RawContacts.CONTACT_ID, ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY, ContactsContract.RawContacts.DELETED, ContactsContract.Contacts.LAST_TIME_CONTACTED, ContactsContract.Contacts.STARRED};
            Cursor rawContacts = cr.query(ContactsContract.RawContacts.CONTENT_URI, projection, null, null, null);

            // Pull out the columns we need from the cursor data
            final int contactIdColumn = rawContacts.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID);
            final int deletedColumn = rawContacts.getColumnIndex(ContactsContract.RawContacts.DELETED);
            final int nameColumn = rawContacts.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY);
            final int starredColumn = rawContacts.getColumnIndex(ContactsContract.Contacts.STARRED);
            final int lastTimeContactedColumn = rawContacts.getColumnIndex(ContactsContract.Contacts.LAST_TIME_CONTACTED);

            if (rawContacts.moveToFirst()) {
                //fill contacts with data
                HashSet<Integer> alreadyReadContacts = new HashSet<Integer>();
                while (!rawContacts.isAfterLast()) {
                    // A contact id can appear on several raw contacts; only the first live row seen
                    // for each id is used.
                    final int contactID = rawContacts.getInt(contactIdColumn);
                    final boolean isDeleted = (rawContacts.getInt(deletedColumn) == 1);
                    final boolean isStarred = (rawContacts.getInt(starredColumn) == 1);
                    final long lastTimeContacted = rawContacts.getLong(lastTimeContactedColumn);

                    // The id is recorded after the deleted check, so a deleted first row hides no
                    // later live row with the same id.
                    if(!alreadyReadContacts.contains(contactID)){
                        if(!isDeleted) {
                            alreadyReadContacts.add(contactID);
                            // Get the name
                            final String name = rawContacts.getString(nameColumn);

                            // Nameless contacts are dropped.
                            if(!StringUtils.isEmpty(name)) {
                                //add contact
                                CallRecord data = new CallRecord(contactID, name, isStarred, lastTimeContacted);
                                contacts.add(data);
                            }
                        }
                    }
                    // Move to the next contact
                    rawContacts.moveToNext();
                }
            }
            rawContacts.close();
        }
    }


    /**
     * delivers contacts from memory depending on current filter
     * uses sorting etc
     */
    private void publishContacts() {
        synchronized(lock) {
            if(contacts == null || listener == null) {
                //no contacts
                //listener may not be attached, yet
                return;
            }
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The raw filter value is compared against the ContactFilter values.
            int contactFilter = sharedPreferences.getInt("pref_key_contact_filter", ContactFilter.All.getValue());
            int pageSize = getPageSize(sharedPreferences);

            ArrayList<CallRecord> currentContacts;
            int totalCount = 0;
            //Get counts
            ContactFilter currentFilter = ContactFilter.All;
            boolean showToast = false;

            if(contactFilter == ContactFilter.Favorites.getValue()) {
                //starred only
                currentFilter = ContactFilter.Favorites;
                currentContacts = new ArrayList<CallRecord>();
                for(CallRecord record : contacts) {
                    if(record.starred) {
                        currentContacts.add(record);
                    }
                }

                if(!StringUtils.isEmpty(searchQuery)) {
                    //filter result
                    currentContacts = filterByName(currentContacts);
                }
                totalCount = currentContacts.size();

                //sort by name
                Collections.sort(currentContacts, new CallRecordNameComparator());
                showToast = true;

            } else if(contactFilter == ContactFilter.History.getValue()) {
                // No copy is made here, so the sort below reorders the shared contacts list
                // itself.
                currentContacts = contacts;
                currentFilter = ContactFilter.History;

                if(!StringUtils.isEmpty(searchQuery)) {
                    //filter result
                    currentContacts = filterByName(currentContacts);
                }

                totalCount = currentContacts.size();

                //sort by contact time
                Collections.sort(currentContacts, new CallRecordTimeComparator());
            } else {
                //all
                currentContacts = contacts;
                currentFilter = ContactFilter.All;

                if(!StringUtils.isEmpty(searchQuery)) {
                    //filter result
                    currentContacts = filterByName(currentContacts);
                }

                totalCount = currentContacts.size();
                //sort by name
                Collections.sort(currentContacts, new CallRecordNameComparator());
            }

            //publish
            //extract pageSize elements from contacts
            //take from loadedCount to loadedCount + pageSize
            ArrayList<CallRecord> toSend = new ArrayList<CallRecord>();
            int count = 0;
            int start = loadedCount;
            // For example, loadedCount 20, pageSize 10 and 25 records send records 20 to 24 with
            // hasMore false.
            start = Math.min(start, totalCount);
            for(int i = start; i < totalCount; i++) {
                count++;
                if(count > pageSize) {break;}
                CallRecord data = currentContacts.get(i);
                toSend.add(data);
            }
            //indicate to view
            listener.onContactsLoaded(toSend, loadedCount > 0, loadedCount + pageSize < totalCount, currentFilter);
            //if count == 0 and showtoast for empty favorites
            if(searching) {
                // While searching, only the count is reported and the empty favorites toast is
                // suppressed.
                listener.onCountChanged(totalCount, !StringUtils.isEmpty(searchQuery));
            } else {
                if(totalCount == 0 && showToast) {
                    // The toast is posted to the UI thread, because this can run off it, for
                    // example from the render thread.
                    activity.runOnUiThread(new NoFavoritesToast(this));
                }
            }

        }
    }

    /**
     * this is called after a (delayed) search to update results
     */
    final void resetAndReload() {
        // Does nothing if the search was cleared before the delay ran out.
        if(searching) {
            loadedCount = 0;
            publishContacts();
        }
    }

    /**
     * load a photo for a contact with the given id and a given size
     * loads directly from contacts source, doesn't do any caching here
     *
     * @param id the contact id to load a photo for
     * @param size the desired size
     * @return a bitmap or null if no photo could be found
     */
    public Bitmap loadPhoto(int id, int size) {
        Bitmap bitmap = null;

        String photoId = "";

        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,new String[]{ContactsContract.Contacts.PHOTO_ID},"_id=?",new String[]{String.valueOf(id)},null);

        if(cursor.moveToFirst()) {
            // A contact without a photo gives a null PHOTO_ID, and the length check below handles
            // that.
            photoId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
        }
        cursor.close();

        if(photoId != null && photoId.length() > 0) {
            cursor = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,new String[]{ContactsContract.Data.DATA15},"_id=?",new String[]{photoId},null);
            if(cursor.moveToFirst()) {
                //decode and scale bitmap directly
                bitmap = BitmapScaler.decodeScaledBitmap(cursor.getBlob(cursor.getColumnIndex(ContactsContract.Data.DATA15)), size);
            }
            cursor.close();
        }
        return bitmap;
    }

    public ArrayList<ContactParam> getEmails(int id) {
        //get emails
        String selection = Email.CONTACT_ID + " = ?";
        Cursor email  = context.getContentResolver().query(Email.CONTENT_URI, null,selection, new String[]{String.valueOf(id)}, null);

        ArrayList<ContactParam> data = new ArrayList<ContactParam>();
        if(email.moveToFirst()) {
            int emailColumn = email.getColumnIndex(Email.DATA);

            while(!email.isAfterLast()) {
                String emailContent = email.getString(emailColumn);
                ContactParam param = new ContactParam();
                param.type = ContactAction.EMail;
                param.contactId = id;
                param.content = emailContent;
                data.add(param);
                email.moveToNext();
            }
        }
        email.close();
        return data;
    }

    public ArrayList<ContactParam> getContactData(int id, ContactAction action) {
        ArrayList<ContactParam> data = new ArrayList<ContactParam>();

        if(action == ContactAction.Call || action == ContactAction.SMS) {
            // Call and SMS both return phone numbers, each tagged with the requested action.
            data = getPhones(id, action);
        } else if(action == ContactAction.EMail) {
            data = getEmails(id);
        }

        // Any other action gives an empty list.
        return data;
    }

    public void notifyItemChanged(int id, String label) {
        if(listener != null) {
            listener.onContactUpdated(id, label);
        }
    }

    /**
     * set the current activity
     *
     * @param activity the current activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * set the current context
     *
     * @param context the application context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * set the contact filter
     *
     * @param filter the new filter value
     */
    public void setFilter(ContactFilter filter) {
        //set preference
        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefEditor.putInt("pref_key_contact_filter", filter.getValue());
        prefEditor.commit();
        // A filter change goes back to the first page.
        loadedCount = 0;
        publishContacts();
    }

    /**
     * attach the contact listener
     *
     * @param listener the callback to attach
     */
    public void setListener(ContactListener listener) {
        this.listener = listener;
    }

    /**
     * start a search with the given query string.
     * searches the contacts loaded
     *
     * @param text the string to search
     */
    public void search(final String text) {
        searching = true;
        searchQuery = text;
        scheduleSearch(searchQuery);
    }

    /**
     * sets the search off and reloads the contacts if wanted
     *
     * @param andLoad if true the contacts will be reloaded after searching
     */
    public void clearSearch(boolean andLoad) {
        searching = false;
        searchQuery = "";
        // The page offset is reset even when andLoad is false, so the next publish starts from the
        // first page.
        loadedCount = 0;
        if(andLoad) {
            publishContacts();
        }
    }

    /**
     * load the phone numbers for a contact.
     * the given action is stored with each number.
     *
     * @param id the contact id to load
     * @param action the action you want to perform
     * @return a list of phone numbers, empty if nothing found
     */
    public ArrayList<ContactParam> getPhones(int id, ContactAction action) {
        String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE};

        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?";
        Cursor phoneNums = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,projection, selection , new String[]{String.valueOf(id)},null);

        ArrayList<ContactParam> data = new ArrayList<ContactParam>();
        if(phoneNums.moveToFirst()) {
            int numberColumn = phoneNums.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            while(!phoneNums.isAfterLast()) {
                String phoneNumber = phoneNums.getString(numberColumn);
                ContactParam param = new ContactParam();
                param.type = action;
                param.contactId = id;
                param.content = phoneNumber;
                data.add(param);
                phoneNums.moveToNext();
            }
        }
        phoneNums.close();
        return data;
    }

    public void refresh() {
        // Nothing is loaded until a listener is attached.
        if(listener != null) {
            loadedCount = 0;
            //load everything and store it to avoid querying contacts provider every time
            loadContacts();
            publishContacts();
        }
    }

    public ContactFilter getFilter() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        //get from prefs
        int filter = sharedPreferences.getInt("pref_key_contact_filter", ContactFilter.All.getValue());
        // The stored value is used as an ordinal, so values() order must match getValue.
        return ContactFilter.values()[filter];
    }

    /**
     * load more contacts
     * reads the next page from the contacts to display
     */
    public void loadMore() {
        //now increase pagination
        if(contacts == null || listener == null) {
            return;
        }
        int count = contacts.size();
        // Compares against the unfiltered size only; publishContacts clamps any offset beyond the
        // end.
        if(count <= 0 || count == loadedCount) {
            return;
        }

        loadedCount += getPageSize(PreferenceManager.getDefaultSharedPreferences(context));


        publishContacts();
    }

    public void loadPrevious() {
        //now decrease pagination
        if(contacts == null || listener == null || loadedCount <= 0) {
            return;
        }

        int pageCount = getPageSize(PreferenceManager.getDefaultSharedPreferences(context));

        loadedCount -= pageCount;
        // The offset is never negative.
        loadedCount = Math.max(0, loadedCount);

        publishContacts();
    }
}
