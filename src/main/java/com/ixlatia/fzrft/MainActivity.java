/*
 * Connects a Unity game activity to a game SDK (QuickGameManager), its customer-service plugin
 * (QKCustomService), Firebase messaging and analytics, Adjust and the Y2Data reporting library.
 * onCreate fetches the singletons, starts SDK init, reports a launch event and registers the
 * account-binding and push callbacks. Every lifecycle override calls super first and then forwards
 * to the SDK. The public Do*, Get* and menu methods are the entry points, and login and logout
 * results reach Unity through UnitySendMessage on the object named AndroidSDKListener. DoLogin
 * only logs in once the init callback has set isinited, and DoCustom routes JSON commands by their
 * "type" field to the analytics, customer-service, share and role handlers.
 */
package com.ixlatia.fzrft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.messaging.RemoteMessage;
import com.qk.plugin.customservice.CustomServiceBean;
import com.qk.plugin.customservice.QKCustomService;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.firebase.HWFirebaseCallback;
import com.quickgame.android.sdk.firebase.HWFirebaseManager;
import com.quickgame.android.sdk.model.QGUserHolder;
import com.test.test.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;
import com.ixlatia.y2datasdk.platform.Y2Data;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Assigned in onCreate from QuickGameManager.getInstance(). Nearly every other method uses it,
     * so they all rely on onCreate having run first.
     */
    QuickGameManager sdkInstance;

    QKCustomService qkInstance;

    /**
     * Firebase helper obtained from the SDK. DoFIREData logs its analytics events through it.
     */
    HWFirebaseManager firebaseInstance;

    /**
     * Holds this activity so the Runnables posted by the customer-service methods can pass it to
     * the plugin.
     */
    private Activity mainActivity;

    /**
     * Passed to sdkInstance.init and copied into every CustomServiceBean, so both must see the
     * same value.
     */
    String productCode = "YOUR_PRODUCT_CODE";

    /**
     * Stays false until onInitFinished reports success. DoLogin reads it to choose between logging
     * in and initialising again.
     */
    boolean isinited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the activity exists before the SDK receives it.
        super.onCreate(savedInstanceState);
        mainActivity = this;
        sdkInstance = QuickGameManager.getInstance();
        // The SDK gets its onCreate hook before init is started two lines below.
        sdkInstance.onCreate(this);
        firebaseInstance = QuickGameManager.getInstance().getFirebaseManager(this);
        qkInstance = QKCustomService.getInstance();
        DoInit();
        // Reported straight away, without waiting for init. DoReportData maps type "6" to report
        // code 32 with tag "10".
        DoReportData("6",null);

        //绑定回调
        sdkInstance.setUserBindCallback(new QuickGameManager.QGUserBindCallback() {
            // Only isUserFacebook affects the log message here. The other flags and isWeb are
            // received but not read.
            @Override
            public void onBindInfoChanged(String uid, boolean isUserFacebook, boolean isBindCealinace, boolean isBindLine, boolean isUserCeraling, boolean isUserLine, boolean isWeb) {
                Log.e("mainActivity", "uid:" + uid);
                if(isUserFacebook){
                    Log.d("mainActivity", "绑定facebook");
                }else{
                    Log.d("mainActivity", "解绑facebook");
                }
            }

            @Override
            public void onexitUserCenter() {
                Log.e("mainActivity", "退出用户中心");
            }
        });

        // Registers the push callbacks with this activity as context.
        sdkInstance.setFirbMsgCallback(this, new HWFirebaseCallback() {
            @Override
            public void onGetToken(boolean isSuccess, String token) {
                // A failed token fetch is only logged, and no retry happens here.
                if(isSuccess){
                    Log.d("MainActivity", "token:" + token);
                }else{
                    Log.e("MainActivity", "获取token失败");
                }
            }
            @Override
            public void onNewToken(String newToken) {
                //当 firebase服务器更新你的token时调用
                Log.d("MainActivity", "newToken:" + newToken);
            }

            @Override
            public void onMessageReceived(RemoteMessage message) {
                // getNotification() returns null for data-only messages: there is nothing to show.
                if (message.getNotification() == null) {
                    return;
                }
                Log.d("MainActivity", "body:" + message.getNotification().getBody());
                // The Intent points back to MainActivity and goes to the Firebase manager's
                // sendNotification together with the message title and body.
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                sdkInstance.getFirebaseManager(MainActivity.this).sendNotification(message.getNotification().getTitle(), message.getNotification().getBody(), intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkInstance.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkInstance.onResume(this);
        qkInstance.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkInstance.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkInstance.onStop(this);
        qkInstance.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkInstance.onDestroy(this);
        qkInstance.onDestroy(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 初始化
     */
    public void DoInit() {
        Log.d("gamedev", "init_begin");
        // One SDKCallback object carries the init, login and logout results for the whole session.
        sdkInstance.init(this, productCode, new QuickGameManager.SDKCallback() {
            @Override
            public void onInitFinished(boolean success) {
                if (success) {
                    // isinited is set only on success. After a failure it stays false, so the next
                    // DoLogin calls DoInit again instead of login.
                    isinited = true;
                    // Type "1" maps to report code 1 with an empty map in DoReportData.
                    DoReportData("1",null);
                }
            }

            @Override
            public void onLoginFinished(QGUserData user, QGUserHolder userHolder) {
                Log.e("onLoginFinished", "jsons==" + userHolder.getStateCode());
                // Only state code 1 counts as a successful login. Any other code sends nothing to
                // Unity and shows no float view.
                if (userHolder.getStateCode() == 1) {
                    sdkInstance.showFloatView(MainActivity.this);
                    // The Y2Data uid is set before the login event is logged and before Unity is
                    // told.
                    Y2Data.setUid(user.getUid());
                    JSONObject contentParam = new JSONObject();
                    try {
                        contentParam.put("event", "login");
                        String openType = user.getOpenType();
                        // The openType string chooses the login method: "6" gives facebook, "8"
                        // gives google, and any other value, such as "1", gives guest.
                        if (openType.equals("6")) {
                            contentParam.put("method", "facebook");
                        } else if (openType.equals("8")) {
                            contentParam.put("method", "google");
                        } else {
                            contentParam.put("method", "guest");
                        }
                        // DoFIREData removes the "event" key and routes "login" to logLoginEvent
                        // with the method chosen above.
                        DoFIREData(contentParam);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String loginMessage = "";
                    try {
                        JSONObject jsons = new JSONObject();
                        jsons.put("uid", user.getUid());
                        jsons.put("accessToken", user.getToken());
                        // If building the JSON fails, loginMessage stays "" and Unity still receives
                        // the callback with an empty string. On success it receives
                        // {"uid":...,"accessToken":...}.
                        loginMessage = jsons.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("onLogin", "uid==" + user.getUid());
                    // Sent even if JSON building failed. In that case Unity receives an empty
                    // string instead of the uid and token object.
                    UnityPlayer.UnitySendMessage("AndroidSDKListener", "LoginCallback", loginMessage);
                }
            }

            @Override
            public void onLogout() {
                // Logout always forwards to Unity's ChangeAccountBack with an empty payload.
                Log.e("onLogout", "suc");
                //调用unity切换账号
                UnityPlayer.UnitySendMessage("AndroidSDKListener", "ChangeAccountBack", "");
            }
        });
    }

    /**
     * 登录
     */
    public void DoLogin() {
        Log.d("gamedev", "login_begin");
        // When init has not yet succeeded, this only starts init. Login does not follow by itself,
        // so DoLogin must be called again after onInitFinished succeeds.
        if (isinited){
            sdkInstance.login(this);
        }
        else{
            DoInit();
        }
    }

    /**
     * 注销
     */
    public void DoLogout() {
        sdkInstance.logout(this);
    }

    /**
     * 支付
     */
    public void DoPay(String str) throws JSONException {
        Log.d("gamedev_android", "DoPay===" + str);
        // Every key read below must be present. Otherwise getString or getDouble throws
        // JSONException, which propagates to the caller before any payment starts.
        JSONObject _data = new JSONObject(str);
        QGOrderInfo qgOrderInfo = new QGOrderInfo();
        qgOrderInfo.setOrderSubject(_data.getString("product_name"));
        qgOrderInfo.setProductOrderId(_data.getString("orderid"));
        qgOrderInfo.setExtrasParams(_data.getString("params"));
        qgOrderInfo.setGoodsId(_data.getString("productId"));
        // The price is read here as a double for the order amount, so a non-numeric price fails at
        // this line.
        qgOrderInfo.setAmount(_data.getDouble("price"));
        qgOrderInfo.setCallbackURL(_data.getString("callbackurl"));
        // This second setExtrasParams call replaces the "params" value set four lines above, so
        // the order's extras carry the price string.
        qgOrderInfo.setExtrasParams(_data.getString("price"));

        QGRoleInfo roleInfo = new QGRoleInfo();
        roleInfo.setRoleId(_data.getString("pid"));
        roleInfo.setRoleName(_data.getString("playernick"));
        roleInfo.setRoleLevel(_data.getString("playerlevel"));
        roleInfo.setServerName(_data.getString("servername"));
        roleInfo.setVipLevel(_data.getString("viplevel"));

        // The three callbacks below only log or track. None of them sends a result back to Unity.
        sdkInstance.pay(this, qgOrderInfo, roleInfo, new QuickGameManager.QGPaymentCallback() {
            @Override
            public void onPaySuccess(String paymentChannel, String orderNo, String extrasParams) {
                // Double.valueOf(extrasParams) throws NumberFormatException if the received extras
                // are not a number. For example, "4.99" becomes 4.99.
                Log.d("gamedev_android", "onPaySuccess===orderNo==" + orderNo + "orderId==" + paymentChannel + "extrasParams==" + extrasParams + "price ===" + Double.valueOf(extrasParams));
                AdjustEvent event = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                // The revenue sent to Adjust comes from the parsed extras string, in USD.
                event.setRevenue(Double.valueOf(extrasParams), "USD"); // amount in dollars
                event.setOrderId(paymentChannel);
                // The uid is taken from the SDK's current user at the moment the payment succeeds.
                event.addCallbackParameter("uid", sdkInstance.getUser().getUid());
                Adjust.trackEvent(event);
            }

            @Override
            public void onPayFailed(String paymentChannel, String orderNo, String message) {
                // Failure and cancel are only logged, so the game receives no payment outcome
                // through this bridge.
                Log.d("gamedev_android", "onPayFailed===orderNo==" + orderNo + "==errorMessage==" + message);
            }

            @Override
            public void onPayCancel(String paymentChannel, String orderNo, String message) {
                Log.d("gamedev_android", "onPayCancel===orderNo==" + orderNo + "==errorMessage==" + message);
            }
        });
    }

    /**
     * 获取SdkChannelID
     */
    public String GetSdkChannelId() {
        // getData is called twice with the same key, once for the log and once for the returned
        // value.
        Log.i("y2data GetSdkChannelId", Y2Data.getData(16384));
        return Y2Data.getData(16384);
    }

    /**
     * 获取SdkDeviceId
     */
    public String GetSdkDeviceId() {
        // Same pattern as GetSdkChannelId, with a different fixed key passed to Y2Data.getData.
        Log.i("y2data GetSdkDeviceId", Y2Data.getData(8192));
        return Y2Data.getData(8192);
    }

    /**
     * 获取SdkUDId
     */
    public String GetSdkUDId() {
        // Same pattern again, returning the Y2Data value for key 2048.
        Log.i("y2data GetSdkUDId", Y2Data.getData(2048));
        return Y2Data.getData(2048);
    }

    /**
     * 安卓的私有方法
     */
    public void DoCustom(String _data) throws JSONException {
        Log.d("DoCustom", _data);
        JSONObject _contentObj = new JSONObject(_data);
        // "type" is required. A missing or non-integer value throws JSONException out of DoCustom.
        int ctype = _contentObj.getInt("type");
        // Types 1 to 6 select Facebook analytics, Firebase analytics, the built-in customer
        // service, the SDK customer service, Facebook share and the role update. Any other type
        // does nothing.
        switch (ctype) {
            case 1:
                // Each case removes "type" first so the handler's log shows only its own fields.
                // For example, {"type":2,"event":"tutorial_begin"} reaches DoFIREData as
                // {"event":"tutorial_begin"}.
                _contentObj.remove("type");
                DoFBData(_contentObj);
                break;
            case 2:
                _contentObj.remove("type");
                DoFIREData(_contentObj);
                break;
            case 3:
                _contentObj.remove("type");
                lauchCustomService(getCustomServiceBean(_contentObj));
                break;
            case 4:
                _contentObj.remove("type");
                showCustom(getCustomServiceBean(_contentObj));
                break;
            case 5:
                _contentObj.remove("type");
                // The share needs both serverId and roleId strings in the command.
                sdkInstance.callFacebookShare(this, _contentObj.getString("serverId"),_contentObj.getString("roleId"));
                break;
            case 6:
                _contentObj.remove("type");
                DoRoleInfo(_contentObj);
                break;
            default:
                break;
        }
    }

    /**
     * Role信息
     */
    public void DoRoleInfo(JSONObject _contentParam) throws JSONException {
        // isCreateRole must be a JSON boolean, or a string "true" or "false", or getBoolean
        // throws. It is removed so the log shows only the role fields.
        boolean isCreateRole = _contentParam.getBoolean("isCreateRole");
        _contentParam.remove("isCreateRole");
        Log.i("sasas DoRoleInfo", "isCreateRole==" + isCreateRole + "===_data==" + _contentParam.toString());

        QGRoleInfo roleInfo = new QGRoleInfo();
        roleInfo.setRoleId(_contentParam.getString("pid"));
        roleInfo.setRoleName(_contentParam.getString("playernick"));
        roleInfo.setRoleLevel(_contentParam.getString("playerlevel"));
        roleInfo.setServerName(_contentParam.getString("servername"));
        roleInfo.setVipLevel(_contentParam.getString("viplevel"));
        // The same flag and role object go to the SDK in one call. The role keys match the ones
        // DoPay reads.
        sdkInstance.updateRoleInfo(isCreateRole, roleInfo);
    }


    /**
     * FB统计
     */
    public void DoFBData(JSONObject _contentParam) throws JSONException {
        String eventType = _contentParam.getString("event");
        _contentParam.remove("event");
        Log.i("sasas DoFBData", "eventtype==" + eventType + "===paramdata==" + _contentParam.toString());
        // -1 marks an unknown event name. No case in the second switch matches it, so unknown
        // events are dropped silently.
        int event = -1;
        switch (eventType) {
            case "CompleteTutorial":
                event = 0;
                break;
            case "CompleteRegistration":
                event = 1;
                break;
            case "AchieveLevel":
                event = 2;
                break;
            case "Purchase":
                event = 3;
                break;
            case "fb_mobile_achievement_unlocked":
                event = 4;
                break;
            case "fb_mobile_initiated_checkout":
                event = 5;
                break;
        }
        // The first switch turns the name into a code and this one picks the SDK call. For
        // example, "AchieveLevel" becomes 2, which calls logAchieveLevelEvent with the "level"
        // string.
        switch (event) {
            case 0:
                sdkInstance.logCompleteTutorialEvent(true);
                break;
            case 1:
                // The registration method is read from "registrationMethod". Its absence throws
                // JSONException.
                sdkInstance.logCompleteRegistrationEvent(_contentParam.getString("registrationMethod"));
                break;
            case 2:
                sdkInstance.logAchieveLevelEvent(_contentParam.getString("level"));
                break;
            case 3:
                // valToSum must be numeric, and the content id and type are passed through as
                // strings.
                sdkInstance.logPurchaseEvent(_contentParam.getString("contentId"), _contentParam.getString("contentType"), _contentParam.getDouble("valToSum"));
                break;
            case 4:
                sdkInstance.logUnlockedAchievementEvent(_contentParam.getString("description"), _contentParam.getString("contentType"));
                break;
            case 5:
                // The checkout event needs all seven keys. numItems is read as an int,
                // paymentInfoAvailable as a boolean and totalPrice as a double.
                sdkInstance.logInitiateCheckoutEvent(_contentParam.getString("contentData"), _contentParam.getString("contentType"),
                        _contentParam.getString("contentId"), _contentParam.getInt("numItems"),
                        _contentParam.getBoolean("paymentInfoAvailable"), _contentParam.getString("currency"), _contentParam.getDouble("totalPrice"));
                break;
        }
    }

    /**
     * FIR统计
     */
    public void DoFIREData(JSONObject _contentParam) throws JSONException {
        String eventType = _contentParam.getString("event");
        _contentParam.remove("event");
        Log.i("sasas DoAFData", "eventtype==" + eventType + "===paramdata==" + _contentParam.toString());
        // Unknown event names match no case and are ignored without logging an error.
        switch (eventType) {
            case "tutorial_begin":
                firebaseInstance.logBeginTutorialEvent();
                break;
            case "tutorial_complete":
                firebaseInstance.logCompleteTutorialEvent();
                break;
            case "unlock_achievement":
                // The achievement id is read from the key "achievementID", with that exact case.
                firebaseInstance.logUnlockAchievement(_contentParam.getString("achievementID"));
                break;
            case "level_up":
                // level is read as a long, and org.json also converts a numeric string such as
                // "12".
                firebaseInstance.logLevelEvent(_contentParam.getString("character"), _contentParam.getLong("level"));
                break;
            case "spend_virtual_currency":
                // Spending needs itemName, a numeric value and virtualCurrencyName. Earning below
                // needs the same without itemName.
                firebaseInstance.logSpendEvent(_contentParam.getString("itemName"), _contentParam.getDouble("value"), _contentParam.getString("virtualCurrencyName"));
                break;
            case "earn_virtual_currency":
                firebaseInstance.logEarnEvent(_contentParam.getDouble("value"), _contentParam.getString("virtualCurrencyName"));
                break;
            case "join_group":
                firebaseInstance.logJoinGroupEvent(_contentParam.getString("groupId"));
                break;
            case "login":
                // This is the path used by onLoginFinished, whose JSON always carries "method".
                firebaseInstance.logLoginEvent(_contentParam.getString("method"));
                break;
            case "share":
                firebaseInstance.logShareEvent(_contentParam.getString("contentType"), _contentParam.getString("itemId"));
                break;
        }
    }

    /**
     * Combines the SDK's current user, for uid and username, with role fields from the JSON:
     * diamond, pid, nick, guildname, servername and vip. Any missing key throws JSONException.
     */
    private CustomServiceBean getCustomServiceBean(JSONObject _contentParam) throws JSONException {
        QGUserData qgUserData = sdkInstance.getUser();
        CustomServiceBean customServiceBean = new CustomServiceBean();
        customServiceBean.setUid(qgUserData.getUid());
        customServiceBean.setUsername(qgUserData.getUserName());
        customServiceBean.setRoleBalance(_contentParam.getString("diamond"));
        customServiceBean.setRoleId(_contentParam.getString("pid"));
        customServiceBean.setRoleName(_contentParam.getString("nick"));
        customServiceBean.setRolePartyName(_contentParam.getString("guildname"));
        customServiceBean.setRoleServerName(_contentParam.getString("servername"));
        // The bean receives the same productCode that was passed to init.
        customServiceBean.setProductCode(productCode);
        customServiceBean.setVipLevel(_contentParam.getString("vip"));
        return customServiceBean;
    }

    /**
     * 自建无缝cs
     */
    public void lauchCustomService(CustomServiceBean customServiceBean) {
        Log.d("gamedev_android", "lauchCustomService");
        // The launch is posted to the UI thread. runOnUiThread runs it at once when the caller is
        // already on that thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // customServiceBean is effectively final, so the Runnable can capture it.
                qkInstance.launch(mainActivity, customServiceBean);
            }
        });
    }

    /**
     * sdk cs
     */
    public void showCustom(CustomServiceBean customServiceBean) {
        Log.d("gamedev_android", "showCustom");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same posting pattern as lauchCustomService, but it opens the plugin's
                // showCustomService screen instead.
                qkInstance.showCustomService(mainActivity, customServiceBean);
            }
        });
    }

    /**
     * 打开content center 菜单
     */
    public void showFloatMenu() {
        // The float menu is also opened on the UI thread, and no bean or login data is passed to
        // it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                qkInstance.showFloatMenu(mainActivity);
            }
        });
    }

    /**
     * 关闭content center 菜单
     */
    public void closeFloatMenu(View view) {
        // Unlike showFloatMenu, this runs directly on the calling thread and does not read the
        // View argument.
        qkInstance.closeFloatMenu(this);
    }

    /**
     * Maps a string type to a Y2Data report code and a parameter map. "1" gives code 1 with no
     * parameters, and "6" to "10" give code 32 with tags "10" to "50". "2", "3", "4" and "5" give
     * codes 2, 4, 8 and 16, with fields read from _data.
     */
    public void DoReportData(String _type, String _data) {
        Log.i("DoReportDatatype", _type);
        if (null != _data) {
            Log.i("DoReportData", _data);
        }
        // Stays 0 for any type not listed below, and the check near the end then skips the report
        // entirely.
        int _reportType = 0;
        // TreeMap keeps keys sorted, so the logged map and the reported map list keys
        // alphabetically.
        Map<String, String> map = new TreeMap<>();
        if(_type.equals("1")){
            _reportType = 1;
        }else if (_type.equals("6")){
            _reportType = 32;
            map.put("tag","10");
        }
        else if (_type.equals("7")){
            _reportType = 32;
            map.put("tag","20");
        }
        else if (_type.equals("8")){
            _reportType = 32;
            // For example, type "8" gives report code 32 and the map {tag=30}. _data is not read.
            map.put("tag","30");
        }
        else if (_type.equals("9")){
            _reportType = 32;
            map.put("tag","40");
        }
        else if (_type.equals("10")){
            _reportType = 32;
            map.put("tag","50");
        }

        else {
            try {
                // Only types that fall into this else branch parse _data as JSON.
                JSONObject json = new JSONObject(_data);
                if (_type.equals("2")){
                    _reportType = 2;
                    map.put("serverId",json.getString("serverId"));
                }
                else if (_type.equals("3")){
                    // The report code is set before the fields are read. If a later key such as
                    // roleId is missing, the exception is printed and the report is still sent
                    // with the keys gathered so far.
                    _reportType = 4;
                    map.put("serverId",json.getString("serverId"));
                    map.put("roleId",json.getString("roleId"));
                    map.put("roleName",json.getString("roleName"));
                    map.put("roleLevel",json.getString("roleLevel"));
                }else if (_type.equals("4")){
                    // Type "4" adds money and orderId to the four role fields. All six values are
                    // read as strings.
                    _reportType = 8;
                    map.put("serverId",json.getString("serverId"));
                    map.put("roleId",json.getString("roleId"));
                    map.put("roleName",json.getString("roleName"));
                    map.put("roleLevel",json.getString("roleLevel"));
                    map.put("money",json.getString("money"));
                    map.put("orderId",json.getString("orderId"));
                }else if (_type.equals("5")){
                    _reportType = 16;
                    map.put("serverId",json.getString("serverId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only a non-zero code reaches Y2Data. That covers every listed type, including one whose
        // JSON failed partway.
        if (_reportType!=0){
            Log.i("DoReportData", map.toString());
            Y2Data.reportData(_reportType, map);
        }

    }

}
