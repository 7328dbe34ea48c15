/*
 * Shows the no-favorites warning on the UI thread when the favorites filter finds nothing outside
 * a search.
 */
package com.briritor.dialsphere.contact;

import com.briritor.dialsphere.R;

class NoFavoritesToast implements Runnable {
    final ContactLoader owner;

    NoFavoritesToast(ContactLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showWarning(owner.context, owner.context.getString(R.string.toast_no_favorites));
    }
}
