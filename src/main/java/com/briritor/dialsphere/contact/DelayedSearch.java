/*
 * Waits 300 ms after a search call, then posts a reload to the UI thread only if the loader's
 * query still equals the one captured.
 */
package com.briritor.dialsphere.contact;

class DelayedSearch extends Thread {
    final ContactLoader owner;
    final String query;

    DelayedSearch(ContactLoader owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            sleep(300);
            //only search if the query did not change meanwhile
            if(StringUtils.equalsNullSafe(owner.searchQuery, query)) {
                owner.activity.runOnUiThread(new SearchRunnable(this));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
