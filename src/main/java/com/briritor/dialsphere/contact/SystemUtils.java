/*
 * Small device queries: screen orientation, whether any network is connected, and this app's own
 * package info.
 */
package com.briritor.dialsphere.contact;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemUtils {
    public static boolean isLandscape(Context context) {
        // Any orientation other than portrait, including undefined or square, counts as landscape.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isNetworkAvailable(Context context,
                                             boolean checkConnectingState) {
        ConnectivityManager mng = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (mng != null) {
            // Networks are checked in turn, and the first that qualifies returns true. A missing
            // manager or list gives false.
            NetworkInfo[] infos = mng.getAllNetworkInfo();

            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    // With checkConnectingState set, a network that is still connecting also
                    // counts.
                    if (checkConnectingState) {
                        if (infos[i].isConnectedOrConnecting()) {
                            return true;
                        }
                    } else {
                        if (infos[i].isConnected()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // GET_ACTIVITIES also fills in the package's list of activities.
            packageInfo = manager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package lookup failed.
        return packageInfo;
    }

}
