// Stand-in for the game's sign-in, billing and analytics SDK: no registry serves it. It signs a guest in at once,
// answers every payment unpaid, and logs each event that it would send. changeBindInfo / exitUserCenter stand for
// the person in the SDK's account centre.
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.firebase.HWFirebaseCallback;
import com.quickgame.android.sdk.firebase.HWFirebaseManager;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.Arrays;
import java.util.UUID;

/**
 * One shared instance holds the callbacks and the current user. init stores the SDK callback that
 * login and logout then call, and setUserBindCallback stores the one that changeBindInfo and
 * exitUserCenter call, so each setter must run first or those calls throw NullPointerException.
 * getFirebaseManager ignores its activity and returns the one manager held here.
 */
public class QuickGameManager {

    private static final QuickGameManager INSTANCE = new QuickGameManager();

    private final HWFirebaseManager firebaseManager = new HWFirebaseManager();

    private SDKCallback sdkCallback;

    private QGUserBindCallback userBindCallback;

    private QGUserData user;

    public interface SDKCallback {
        void onInitFinished(boolean success);

        void onLoginFinished(QGUserData user, QGUserHolder userHolder);

        void onLogout();
    }

    public interface QGUserBindCallback {
        void onBindInfoChanged(String uid, boolean isUserFacebook, boolean isBindCealinace, boolean isBindLine,
                               boolean isUserCeraling, boolean isUserLine, boolean isWeb);

        void onexitUserCenter();
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String paymentChannel, String orderNo, String extrasParams);

        void onPayFailed(String paymentChannel, String orderNo, String message);

        void onPayCancel(String paymentChannel, String orderNo, String message);
    }

    public static QuickGameManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void init(Activity activity, String productCode, SDKCallback callback) {
        sdkCallback = callback;
        // A null or empty product code fails init; any other code passes, with no server check.
        boolean success = productCode != null && !productCode.isEmpty();
        log("init", productCode, success);
        callback.onInitFinished(success);
    }

    /** Signs a guest in: open type "0" is neither Facebook ("6") nor Google ("8"). */
    public void login(Activity activity) {
        String uid = UUID.randomUUID().toString();
        user = new QGUserData(uid, UUID.randomUUID().toString(), "guest-" + uid.substring(0, 8), "0");
        log("login", user.getUid(), user.getUserName());
        sdkCallback.onLoginFinished(user, new QGUserHolder(1));
    }

    public void logout(Activity activity) {
        user = null;
        log("logout");
        sdkCallback.onLogout();
    }

    public QGUserData getUser() {
        return user;
    }

    public void pay(Activity activity, QGOrderInfo orderInfo, QGRoleInfo roleInfo, QGPaymentCallback callback) {
        log("pay", orderInfo, roleInfo);
        // The failure callback runs on the calling thread before pay returns.
        callback.onPayFailed("none", orderInfo.getProductOrderId(), "no billing service here: unpaid");
    }

    public void showFloatView(Activity activity) { log("showFloatView"); }

    public void callFacebookShare(Activity activity, String serverId, String roleId) {
        log("callFacebookShare", serverId, roleId);
    }

    public void updateRoleInfo(boolean isCreateRole, QGRoleInfo roleInfo) { log("updateRoleInfo", isCreateRole, roleInfo); }

    public void logCompleteTutorialEvent(boolean success) { log("logCompleteTutorialEvent", success); }

    public void logCompleteRegistrationEvent(String method) { log("logCompleteRegistrationEvent", method); }

    public void logAchieveLevelEvent(String level) { log("logAchieveLevelEvent", level); }

    public void logPurchaseEvent(String contentId, String contentType, double valToSum) {
        log("logPurchaseEvent", contentId, contentType, valToSum);
    }

    public void logUnlockedAchievementEvent(String description, String contentType) {
        log("logUnlockedAchievementEvent", description, contentType);
    }

    public void logInitiateCheckoutEvent(String contentData, String contentType, String contentId, int numItems,
                                         boolean paymentInfoAvailable, String currency, double totalPrice) {
        log("logInitiateCheckoutEvent", contentData, contentType, contentId, numItems, paymentInfoAvailable, currency,
                totalPrice);
    }

    public void setUserBindCallback(QGUserBindCallback callback) {
        userBindCallback = callback;
    }

    public void setFirbMsgCallback(Activity activity, HWFirebaseCallback callback) {
        firebaseManager.setMessageCallback(callback);
    }

    public HWFirebaseManager getFirebaseManager(Activity activity) {
        return firebaseManager;
    }

    public void changeBindInfo(String uid, boolean isUserFacebook, boolean isBindCealinace, boolean isBindLine,
                               boolean isUserCeraling, boolean isUserLine, boolean isWeb) {
        userBindCallback.onBindInfoChanged(uid, isUserFacebook, isBindCealinace, isBindLine, isUserCeraling,
                isUserLine, isWeb);
    }

    public void exitUserCenter() {
        userBindCallback.onexitUserCenter();
    }

    private static void log(String name, Object... values) {
        Log.i("QuickGameManager", name + Arrays.toString(values));
    }
}
