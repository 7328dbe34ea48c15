/*
 * Bottom bar with call, SMS and mail buttons for the hot contact that ContactsFragment sets
 * through setHotContact. Each new hot contact queues a PresenceUpdater on a single background
 * thread. onTick polls the volatile hasEmail flag and posts a MailIconUpdater to the main looper
 * only when the flag changes. Taps dial through ContactActionHelper with false as the last
 * argument, long presses with true, and the mail button shows a warning toast instead while
 * hasEmail is false. The barStyle attribute chooses the layout variant.
 */
package com.briritor.dialsphere.ui.controlls;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.contact.ContactActionHelper;
import com.briritor.dialsphere.contact.ToastUtils;
import com.briritor.dialsphere.model.ContactAction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommunicationBar extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, ThreadClockListener {
    private ImageButton callButton;
    private ImageButton smsButton;
    ImageButton emailButton;
    private final Context context;

    private final ExecutorService executor;
    /**
     * 0 until setHotContact is first called; ContactsFragment treats 0 as no contact.
     */
    private int hotContactId;
    private String hotContactName;
    /**
     * Written by the background lookup and read on the UI thread by onTick and the mail handlers,
     * hence volatile.
     */
    volatile boolean hasEmail;
    /**
     * Value last sent to the mail icon, touched only by onTick. Both flags start false, so nothing
     * is posted until a lookup first sets true; a later false then posts again.
     */
    private boolean lastHasEmail;

    public CommunicationBar(Context context) {
        this(context, null);
    }

    public CommunicationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunicationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        this.context = context;

        // defStyle is passed as the default style attribute when resolving barStyle.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommunicationBar, defStyle, 0);
        // barStyle picks the layout: 0 (the default) inflates bottom_bar, 1 bottom_bar_semitrans,
        // 2 bottom_bar_trans. Any other value inflates no layout.
        int style = a.getInteger(R.styleable.CommunicationBar_barStyle, 0);
        // Recycled right after its single read, before any inflation.
        a.recycle();

        LayoutInflater factory = LayoutInflater.from(context);
        // Inflating with this as the root adds the layout's children straight into the bar.
        if (style == 0) {
            factory.inflate(R.layout.bottom_bar, this);
        } else if (style == 1) {
            factory.inflate(R.layout.bottom_bar_semitrans, this);
        } else if (style == 2) {
            factory.inflate(R.layout.bottom_bar_trans, this);
        }

        // Each setHotContact submits one PresenceUpdater. They run one at a time in order, so the
        // newest hot contact's lookup sets hasEmail last.
        executor = Executors.newSingleThreadExecutor();
    }

    public void setHotContact(int contactId, String contactLabel) {
        // The id and name change at once, but hasEmail keeps the previous contact's result until
        // the queued lookup runs.
        hotContactId = contactId;
        hotContactName = contactLabel;
        PresenceUpdater updater = new PresenceUpdater(this, contactId);
        executor.submit(updater);
    }

    @Override
    public void onTick(long time) {
        // Only a change in hasEmail posts work. The icon update runs on the main looper whatever
        // thread calls onTick.
        if (hasEmail != lastHasEmail) {
            lastHasEmail = hasEmail;
            MailIconUpdater updater = new MailIconUpdater(this, hasEmail);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(updater);
        }
    }

    /**
     * A bar that leaves its window is replaced by a new one, as on a theme change, so its lookup
     * thread ends here.
     */
    @Override
    protected void onDetachedFromWindow() {
        // shutdown lets lookups already queued finish but accepts no new ones.
        executor.shutdown();
        super.onDetachedFromWindow();
    }

    public int getHotContactId() {
        return hotContactId;
    }

    public String getHotContactName() {
        return hotContactName;
    }

    @Override
    public void onClick(View v) {
        // Taps pass false as the last dialContact argument; onLongClick routes the same buttons
        // with true.
        if (v == callButton) {
            ContactActionHelper.getInstance().dialContact(ContactAction.Call, hotContactId, false);
        } else if (v == smsButton) {
            ContactActionHelper.getInstance().dialContact(ContactAction.SMS, hotContactId, false);
        } else if (v == emailButton) {
            // hasEmail is read at tap time, so the toast appears whenever the flag is false for
            // the current state.
            if (hasEmail) {
                ContactActionHelper.getInstance().dialContact(ContactAction.EMail, hotContactId, false);
            } else {
                ToastUtils.showWarning(context, context.getResources().getString(R.string.toast_no_mail_data));
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // onFinishInflate runs only when the bar itself is inflated from XML; in the layout
        // editor's edit mode the buttons stay null and get no listeners.
        if (!this.isInEditMode()) {
            callButton = (ImageButton) findViewById(R.id.invoke_call);
            callButton.setOnClickListener(this);
            callButton.setOnLongClickListener(this);

            smsButton = (ImageButton) findViewById(R.id.send_sms);
            smsButton.setOnClickListener(this);
            smsButton.setOnLongClickListener(this);

            emailButton = (ImageButton) findViewById(R.id.send_mail);
            emailButton.setOnClickListener(this);
            emailButton.setOnLongClickListener(this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == callButton) {
            ContactActionHelper.getInstance().dialContact(ContactAction.Call, hotContactId, true);
        } else if (v == smsButton) {
            ContactActionHelper.getInstance().dialContact(ContactAction.SMS, hotContactId, true);
        } else if (v == emailButton) {
            if (hasEmail) {
                ContactActionHelper.getInstance().dialContact(ContactAction.EMail, hotContactId, true);
            } else {
                ToastUtils.showWarning(context, context.getResources().getString(R.string.toast_no_mail_data));
            }
        }

        // Returning true consumes the long press, so no onClick follows on release.
        return true;
    }
}
