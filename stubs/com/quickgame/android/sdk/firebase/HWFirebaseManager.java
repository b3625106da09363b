// Stand-in for the sign-in and billing SDK's Firebase manager: no registry serves the SDK and there is no push
// server here, so each event is logged, and receiveNewToken / receiveNotification / receiveData stand for the push
// service.
package com.quickgame.android.sdk.firebase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.Constants.MessageNotificationKeys;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.UUID;

public class HWFirebaseManager {

    private HWFirebaseCallback callback;

    /** Keeps the callback and answers it with a token made here. */
    public void setMessageCallback(HWFirebaseCallback callback) {
        this.callback = callback;
        callback.onGetToken(true, UUID.randomUUID().toString());
    }

    public void receiveNewToken(String token) {
        callback.onNewToken(token);
    }

    /** Delivers a notification message as the push service would. */
    public void receiveNotification(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString(MessageNotificationKeys.ENABLE_NOTIFICATION, "1");
        bundle.putString(MessageNotificationKeys.TITLE, title);
        bundle.putString(MessageNotificationKeys.BODY, body);
        callback.onMessageReceived(new RemoteMessage(bundle));
    }

    /** Delivers a data-only message, one with no notification payload, as the push service would. */
    public void receiveData(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        callback.onMessageReceived(new RemoteMessage(bundle));
    }

    public void sendNotification(String title, String body, Intent intent) {
        log("sendNotification", title, body, intent.getComponent().getClassName());
    }

    public void logBeginTutorialEvent() { log("logBeginTutorialEvent"); }

    public void logCompleteTutorialEvent() { log("logCompleteTutorialEvent"); }

    public void logUnlockAchievement(String achievementId) { log("logUnlockAchievement", achievementId); }

    public void logLevelEvent(String character, long level) { log("logLevelEvent", character, level); }

    public void logSpendEvent(String itemName, double value, String currencyName) {
        log("logSpendEvent", itemName, value, currencyName);
    }

    public void logEarnEvent(double value, String currencyName) { log("logEarnEvent", value, currencyName); }

    public void logJoinGroupEvent(String groupId) { log("logJoinGroupEvent", groupId); }

    public void logLoginEvent(String method) { log("logLoginEvent", method); }

    public void logShareEvent(String contentType, String itemId) { log("logShareEvent", contentType, itemId); }

    private static void log(String name, Object... values) {
        Log.i("HWFirebaseManager", name + Arrays.toString(values));
    }
}
