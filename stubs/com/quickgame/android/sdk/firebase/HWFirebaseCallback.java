// Stand-in for the sign-in and billing SDK's push callback: no registry serves the SDK.
package com.quickgame.android.sdk.firebase;

import com.google.firebase.messaging.RemoteMessage;

public interface HWFirebaseCallback {

    void onGetToken(boolean isSuccess, String token);

    void onNewToken(String newToken);

    void onMessageReceived(RemoteMessage message);
}
