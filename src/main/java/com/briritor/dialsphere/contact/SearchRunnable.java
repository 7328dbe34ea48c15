/*
 * Runs on the UI thread; resetAndReload does nothing once the search has been cleared.
 */
package com.briritor.dialsphere.contact;

class SearchRunnable implements Runnable {
    final DelayedSearch task;
    SearchRunnable(DelayedSearch task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.owner.resetAndReload();
    }
}
