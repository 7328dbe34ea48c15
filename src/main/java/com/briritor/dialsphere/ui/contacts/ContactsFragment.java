/*
 * Builds the contacts screen: it inflates the layout the theme names, registers itself as the
 * click listener of every button field, and registers itself with the ContactLoader singleton.
 * Loader callbacks feed the sphere control, the communication bar and the search text colour.
 * Their view changes reach the main looper through small Runnable tasks in this package. Drags on
 * the centre button come back as onSwipeUp, onSwipeDown and onSwipeEnd, and setSwipeState turns
 * them into loadMore or loadPrevious calls, bounded by the page flags from the last load. Clicks
 * that leave this screen go to the ContactsActionListener given to setListener. The search bar
 * swaps places with the main bar and can switch the filter to All while it is open, restoring the
 * filter on close.
 */
package com.briritor.dialsphere.ui.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.contact.ContactListener;
import com.briritor.dialsphere.contact.ContactLoader;
import com.briritor.dialsphere.indicator.CallRecord;
import com.briritor.dialsphere.listener.LifecycleListener;
import com.briritor.dialsphere.listener.Theme;
import com.briritor.dialsphere.model.ContactFilter;
import com.briritor.dialsphere.model.SwipeDirection;
import com.briritor.dialsphere.theme.ThemeManager;
import com.briritor.dialsphere.ui.controlls.CommunicationBar;
import com.briritor.dialsphere.ui.controlls.SphereButtonMoveCenter;
import com.briritor.dialsphere.ui.controlls.SphereButtonMoveLeft;
import com.briritor.dialsphere.ui.controlls.SphereButtonMoveRight;
import com.briritor.dialsphere.ui.controlls.SphereControl;
import com.briritor.dialsphere.ui.controlls.SphereShaper;

import java.util.ArrayList;

public class ContactsFragment extends Fragment implements View.OnClickListener, LifecycleListener, ContactListener {
    /**
     * Host for navigation clicks; null until setListener is called, and each use checks for null,
     * so those clicks are dropped until then.
     */
    private ContactsActionListener listener;

    private SphereShaper sphereShaper;
    private SphereControl sphereControl;
    private CommunicationBar communicationBar;
    private Button filterAllButton;
    private Button filterFavoritesButton;
    private Button filterHistoryButton;
    private Button overflowButton;
    private Button settingButton;
    /**
     * Package-private because UpdateSwipeStateTask enables and locks it directly.
     */
    SphereButtonMoveCenter moveCenterButton;
    private SphereButtonMoveLeft moveLeftButton;
    private SphereButtonMoveRight moveRightButton;
    /**
     * Current page direction; it decides which one of the three move buttons is shown: None the
     * centre, Down the left, Up the right.
     */
    private SwipeDirection swipeState = SwipeDirection.None;

    private LinearLayout mainBarContainer;
    private LinearLayout searchBarContainer;

    private ImageButton menuStyleButton;
    private ImageButton menuEditButton;
    private ImageButton menuEditSearchButton;
    private ImageButton menuAddButton;
    private ImageButton menuSearchButton;
    private ImageButton menuSearchActionButton;
    /**
     * Package-private; SetSearchTextColorTask and ShowKeyboardTask read it from their run methods.
     */
    EditText searchTextBox;
    /**
     * Set by onClick before the search bar opens and cleared before it closes; onCountChanged
     * recolours the text only while it is true.
     */
    boolean searchOpened;
    /**
     * True only for the duration of hideSearchBar, including the call that clears the box's text.
     */
    boolean searchClosing;

    /**
     * Filter in force when the search bar last opened with pref_key_search_all on; null before
     * that, and read by hideSearchBar to restore it.
     */
    private ContactFilter previousFilter;
    /**
     * Copied from the last onContactsLoaded; both start false, so setSwipeState ignores Up and
     * Down until the first load arrives.
     */
    private boolean canSwipeUp, canSwipeDown;

    /**
     * Marks exactly one filter button selected for All, Favorites or History; any other value,
     * including null, leaves all three unselected.
     */
    void updateFilterButtons(ContactFilter filter) {
        filterAllButton.setSelected(filter == ContactFilter.All);
        filterFavoritesButton.setSelected(filter == ContactFilter.Favorites);
        filterHistoryButton.setSelected(filter == ContactFilter.History);
    }

    /**
     * Reached from the centre button's callbacks, including its timer repeats, so holding a drag
     * at Up calls loadMore again on each repeat while canSwipeUp stays true. The reversal rules
     * run before the permission checks, so going back to None is never blocked. Example: in state
     * Down, onSwipeUp becomes None, shows the centre button and loads nothing; in state None,
     * onSwipeUp with canSwipeUp false returns early and changes nothing.
     */
    private void setSwipeState(SwipeDirection newState) {
        // A swipe in the opposite direction returns to the neutral state
        if (newState == SwipeDirection.Up && swipeState == SwipeDirection.Down) {
            newState = SwipeDirection.None;
        }
        if (newState == SwipeDirection.Down && swipeState == SwipeDirection.Up) {
            newState = SwipeDirection.None;
        }

        if (newState == SwipeDirection.Up && !canSwipeUp) {
            return;
        }

        if (newState == SwipeDirection.Down && !canSwipeDown) {
            return;
        }

        // Exactly one move button ends up visible; INVISIBLE rather than GONE keeps the other two
        // occupying their layout space.
        moveLeftButton.setVisibility(newState == SwipeDirection.Down ? View.VISIBLE : View.INVISIBLE);
        moveCenterButton.setVisibility(newState == SwipeDirection.None ? View.VISIBLE : View.INVISIBLE);
        moveRightButton.setVisibility(newState == SwipeDirection.Up ? View.VISIBLE : View.INVISIBLE);
        swipeState = newState;

        // Loading starts only after the state and the buttons are updated, and None starts no
        // load.
        if (swipeState == SwipeDirection.Down) {
            ContactLoader.getInstance().loadPrevious();
        } else if (swipeState == SwipeDirection.Up) {
            ContactLoader.getInstance().loadMore();
        }
    }

    /**
     * Runs once per onCreateView, so each new text box gets one watcher bound to this fragment.
     */
    private void setupSearchWatcher() {
        searchTextBox.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Called after onClick has set searchOpened. The keyboard request is posted on the text box to
     * run 50 ms later, after the focus request, instead of being made here.
     */
    private void showSearchBar() {
        mainBarContainer.setVisibility(View.GONE);
        searchBarContainer.setVisibility(View.VISIBLE);
        searchTextBox.requestFocus();
        searchTextBox.setCursorVisible(true);
        searchTextBox.postDelayed(new ShowKeyboardTask(this), 50);

        // pref_key_search_all defaults to true when unset. The current filter is saved before
        // switching to All so that hideSearchBar can put it back.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (sharedPref.getBoolean("pref_key_search_all", true)) {
            previousFilter = ContactLoader.getInstance().getFilter();
            ContactLoader.getInstance().setFilter(ContactFilter.All);
        }
    }

    /**
     * searchClosing is raised before the text is cleared, so callbacks fired by that change can
     * see that the bar is closing. The finally block lowers it even if a later step throws.
     */
    private void hideSearchBar() {
        try {
            searchClosing = true;
            searchTextBox.setText("");
            searchBarContainer.setVisibility(View.GONE);
            mainBarContainer.setVisibility(View.VISIBLE);

            // Hides the soft keyboard with the text box's window token, the same box that
            // ShowKeyboardTask showed it for.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchTextBox.getWindowToken(), 0);

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The saved filter is restored only if it differs from the current one. Example:
            // opened from Favorites with the preference on, previousFilter is Favorites and the
            // loader is on All, so the search is cleared with false and Favorites is set again.
            // Opened from All, the two match and clearSearch(true) runs alone.
            if (sharedPref.getBoolean("pref_key_search_all", true) && previousFilter != ContactLoader.getInstance().getFilter()) {
                ContactLoader.getInstance().clearSearch(false);
                ContactLoader.getInstance().setFilter(previousFilter);
            } else {
                ContactLoader.getInstance().clearSearch(true);
            }

            // Resets the text to the theme colour on the main looper, replacing any alert colour
            // that onCountChanged applied while searching.
            Theme theme = ThemeManager.getInstance().getTheme();
            SetSearchTextColorTask task = new SetSearchTextColorTask(this, theme.getTextColor());
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(task);
        } finally {
            searchClosing = false;
        }
    }

    /**
     * Inflates the layout the current theme names, so every theme's layout must provide all the
     * ids looked up below, with the view types they are cast to here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Theme theme = ThemeManager.getInstance().getTheme();
        View view = inflater.inflate(theme.getLayoutRes(), container, false);

        sphereShaper = (SphereShaper) view.findViewById(R.id.sphere_bg_container);
        // The sphere background comes from the same theme that chose the layout.
        sphereShaper.setBackgroundResource(theme.getCenterDrawable());

        communicationBar = (CommunicationBar) view.findViewById(R.id.communication_bar);
        sphereControl = (SphereControl) view.findViewById(R.id.sphere_control);
        // The sphere control receives the communication bar as its clock handler; the bar's onTick
        // from ThreadClockListener is what refreshes its mail icon.
        sphereControl.setThreadClockHandler(communicationBar);

        filterAllButton = (Button) view.findViewById(R.id.contact_filter_all);
        filterAllButton.setOnClickListener(this);

        filterFavoritesButton = (Button) view.findViewById(R.id.contact_filter_favorites);
        filterFavoritesButton.setOnClickListener(this);

        filterHistoryButton = (Button) view.findViewById(R.id.contact_filter_history);
        filterHistoryButton.setOnClickListener(this);

        overflowButton = (Button) view.findViewById(R.id.button_overflow);
        overflowButton.setOnClickListener(this);

        settingButton = (Button) view.findViewById(R.id.button_setting);
        settingButton.setOnClickListener(this);

        moveLeftButton = (SphereButtonMoveLeft) view.findViewById(R.id.button_move_left);
        moveLeftButton.setOnClickListener(this);

        moveCenterButton = (SphereButtonMoveCenter) view.findViewById(R.id.button_move_center);
        moveCenterButton.setOnClickListener(this);
        // Drags on the centre button come back to this fragment's onSwipeUp, onSwipeDown and
        // onSwipeEnd.
        moveCenterButton.setSwipeHandler(this);

        moveRightButton = (SphereButtonMoveRight) view.findViewById(R.id.button_move_right);
        moveRightButton.setOnClickListener(this);

        menuStyleButton = (ImageButton) view.findViewById(R.id.menu_button_style);
        menuStyleButton.setOnClickListener(this);

        menuEditButton = (ImageButton) view.findViewById(R.id.menu_button_edit);
        menuEditButton.setOnClickListener(this);

        menuEditSearchButton = (ImageButton) view.findViewById(R.id.menu_button_edit_search);
        menuEditSearchButton.setOnClickListener(this);

        menuAddButton = (ImageButton) view.findViewById(R.id.menu_button_add);
        menuAddButton.setOnClickListener(this);

        menuSearchButton = (ImageButton) view.findViewById(R.id.menu_button_search);
        menuSearchButton.setOnClickListener(this);

        menuSearchActionButton = (ImageButton) view.findViewById(R.id.menu_button_search_action);
        menuSearchActionButton.setOnClickListener(this);

        mainBarContainer = (LinearLayout) view.findViewById(R.id.menu_bar_items_container_main);
        searchBarContainer = (LinearLayout) view.findViewById(R.id.menu_bar_items_container_search);
        searchTextBox = (EditText) view.findViewById(R.id.search_textbox);

        setupSearchWatcher();

        // The loader's search is cleared and this fragment registered only after every view field
        // is assigned, so loader callbacks find the views in place.
        ContactLoader.getInstance().clearSearch(false);
        ContactLoader.getInstance().setListener(this);
        return view;
    }

    /**
     * Stores the loader's current contact in the bar, which starts a mail lookup for it; that id
     * is what the edit buttons later pass to onContactSelected.
     */
    @Override
    public void onContactUpdated(int contactId, String contactLabel) {
        if (communicationBar != null) {
            communicationBar.setHotContact(contactId, contactLabel);
        }
    }

    /**
     * Uses the alert color when a search has zero results while searchOn is true, and the theme
     * text color otherwise. Nothing changes while the search bar is closed.
     */
    @Override
    public void onCountChanged(int count, boolean searchOn) {
        // The colour is chosen on the calling thread but applied by a task posted to the main
        // looper.
        if (searchOpened && searchTextBox != null) {
            final int color;
            if (count == 0 && searchOn) {
                color = getResources().getColor(R.color.alert);
            } else {
                Theme theme = ThemeManager.getInstance().getTheme();
                color = theme.getTextColor();
            }

            SetSearchTextColorTask task = new SetSearchTextColorTask(this, color);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(task);
        }
    }

    /**
     * The overflow, settings, style, add and edit buttons have no effect until this is called.
     */
    public void setListener(ContactsActionListener listener) {
        this.listener = listener;
    }

    /**
     * Sphere items and the page flags are set directly, while the centre button's enable and lock
     * state and the filter highlight are posted to the main looper through UpdateSwipeStateTask.
     * Example: hasPrevious false and hasMore true give canSwipeDown false and canSwipeUp true, and
     * an enabled, unlocked centre button; a left drag is then ignored by setSwipeState.
     */
    @Override
    public void onContactsLoaded(ArrayList<CallRecord> contacts, boolean hasPrevious, boolean hasMore, ContactFilter filter) {
        if (sphereControl != null) {
            // The sphere gets a single flag that is true when either an earlier or a later page
            // exists.
            sphereControl.setItems(contacts, hasPrevious || hasMore, filter);
        }
        // Down loads the earlier page, Up the later one.
        this.canSwipeDown = hasPrevious;
        this.canSwipeUp = hasMore;

        UpdateSwipeStateTask task = new UpdateSwipeStateTask(this, hasPrevious, hasMore, filter);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(task);
    }

    /**
     * The centre button's swipe callbacks: onSwipeDown selects Down, onSwipeUp selects Up, and
     * onSwipeEnd selects None.
     */
    @Override
    public void onSwipeDown() {
        setSwipeState(SwipeDirection.Down);
    }

    @Override
    public void onSwipeUp() {
        setSwipeState(SwipeDirection.Up);
    }

    @Override
    public void onSwipeEnd() {
        setSwipeState(SwipeDirection.None);
    }

    /**
     * Resumes the sphere after super.onResume(). sphereControl stays null until onCreateView has
     * run.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (sphereControl != null) {
            sphereControl.resume();
        }
    }


    /**
     * Pauses the sphere after super.onPause(), with the same null guard as onResume().
     */
    @Override
    public void onPause() {
        super.onPause();

        if (sphereControl != null) {
            sphereControl.pause();
        }
    }

    /**
     * Views are matched by identity against the fields assigned in onCreateView.
     */
    @Override
    public void onClick(View v) {
        // Filter clicks only tell the loader. The selected-button highlight is set by
        // updateFilterButtons, which runs from UpdateSwipeStateTask after the next
        // onContactsLoaded.
        if (v == filterAllButton) {
            ContactLoader.getInstance().setFilter(ContactFilter.All);
        } else if (v == filterFavoritesButton) {
            ContactLoader.getInstance().setFilter(ContactFilter.Favorites);
        } else if (v == filterHistoryButton) {
            ContactLoader.getInstance().setFilter(ContactFilter.History);
        } else if (v == overflowButton) {
            if (listener != null) {
                listener.onOverflowClicked();
            }
        } else if (v == settingButton) {
            if (listener != null) {
                listener.onSettingsClicked();
            }
        } else if (v == menuStyleButton) {
            if (listener != null) {
                listener.onStyleClicked();
            }
        } else if (v == menuEditButton || v == menuEditSearchButton) {
            // A hot contact id of 0 counts as none, so both edit buttons do nothing until
            // onContactUpdated has supplied a non-zero id.
            if (listener != null && communicationBar != null && communicationBar.getHotContactId() != 0) {
                listener.onContactSelected(communicationBar.getHotContactId());
            }
        } else if (v == menuAddButton) {
            if (listener != null) {
                listener.onAddClicked();
            }
        } else if (v == menuSearchButton) {
            // searchOpened is set before showSearchBar, so count updates caused by its switch to
            // the All filter already recolour the text.
            searchOpened = true;
            showSearchBar();
        } else if (v == menuSearchActionButton) {
            // Cleared before hideSearchBar, so count updates from clearing the search and
            // restoring the filter leave the colour alone; hideSearchBar posts the theme colour
            // itself.
            searchOpened = false;
            hideSearchBar();
        }
    }
}
