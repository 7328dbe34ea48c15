/*
 * Runnable that swaps the bar's email button image between the normal and disabled mail drawables,
 * chosen by the flag fixed at construction.
 */
package com.briritor.dialsphere.ui.controlls;

import com.briritor.dialsphere.R;

class MailIconUpdater implements Runnable {

    final CommunicationBar bar;
    private final boolean enabled;

    public MailIconUpdater(CommunicationBar bar, boolean enabled) {
        this.bar = bar;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        this.bar.emailButton.setImageResource(this.enabled
                ? R.drawable.communication_mail
                : R.drawable.communication_mail_disabled);
    }
}
