// Stand-in for the customer-service plug-in and its chat server: no registry serves them, so each screen that it
// would open is logged with what it would show.
package com.qk.plugin.customservice;

import android.app.Activity;
import android.util.Log;

public class QKCustomService {

    private static final String TAG = "QKCustomService";

    private static final QKCustomService INSTANCE = new QKCustomService();

    public static QKCustomService getInstance() {
        return INSTANCE;
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void launch(Activity activity, CustomServiceBean bean) {
        Log.i(TAG, "own customer service: " + bean);
    }

    public void showCustomService(Activity activity, CustomServiceBean bean) {
        Log.i(TAG, "SDK customer service: " + bean);
    }

    public void showFloatMenu(Activity activity) {
        Log.i(TAG, "float menu shown");
    }

    public void closeFloatMenu(Activity activity) {
        Log.i(TAG, "float menu closed");
    }
}
