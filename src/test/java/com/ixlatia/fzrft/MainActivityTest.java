package com.ixlatia.fzrft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.qk.plugin.customservice.QKCustomService;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.model.QGUserHolder;
import com.ixlatia.y2datasdk.platform.Y2Data;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** MainActivity as Android launches it and as Unity's scripts call it, through the SDK stand-ins; read in the log. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JSON members without braces, so the same role can be spliced into PAY and into the type-6
     * DoCustom payload, which the activity is expected to log back wrapped as {ROLE}.
     */
    private static final String ROLE = "\"pid\":\"r1\",\"playernick\":\"Ann\",\"playerlevel\":\"7\",\"servername\":\"s1\",\"viplevel\":\"2\"";

    /**
     * Order plus role fields for DoPay; payRules expects that renaming the "viplevel" key to "vip"
     * throws JSONException before the SDK's pay is reached.
     */
    private static final String PAY = "{\"product_name\":\"60 gems\",\"orderid\":\"o-1\",\"params\":\"p\",\"productId\":\"gems60\","
            + "\"price\":\"4.99\",\"callbackurl\":\"https://cb\"," + ROLE + "}";

    /**
     * Format template whose %d picks the DoCustom type (3 or 4 below); the other fields are
     * expected to fill the customer-service bean, for example diamond 50 becoming roleBalance=50
     * and guildname G becoming rolePartyName=G.
     */
    private static final String CS = "{\"type\":%d,\"diamond\":\"50\",\"pid\":\"r1\",\"nick\":\"Ann\",\"guildname\":\"G\",\"servername\":\"s1\",\"vip\":\"2\"}";

    /**
     * setup() takes the activity through create, start and resume, so init and its reports have
     * already run by the time a test gets the activity.
     */
    private static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixlatia.fzrft");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Substring match over every tag's messages logged since the last clear.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Matches only Y2Data lines and skips the uid between type and data; the space after the type
     * keeps type "3" from matching a "32" line, so reported("32", "{tag=10}") needs exactly
     * "report type=32 ... data={tag=10}".
     */
    private static boolean reported(String type, String data) {
        return ShadowLog.getLogsForTag("Y2Data").stream()
                .anyMatch(item -> item.msg.startsWith("report type=" + type + " ") && item.msg.endsWith(" data=" + data));
    }

    /**
     * Login first, then clear, so login's own lines (showFloatView, logLoginEvent, LoginCallback)
     * cannot satisfy a later assertion.
     */
    private static MainActivity loggedIn() {
        MainActivity activity = launch();
        activity.DoLogin();
        ShadowLog.clear();
        return activity;
    }

    /** Answers DoInit on a spy of the SDK, whose login callback it hands back. */
    private static QuickGameManager.SDKCallback reinit(MainActivity activity) {
        // The spy must be installed before DoInit runs again, or verify cannot capture the
        // callback that init receives; only this activity's field is replaced.
        activity.sdkInstance = spy(activity.sdkInstance);
        activity.DoInit();
        ArgumentCaptor<QuickGameManager.SDKCallback> callback = ArgumentCaptor.forClass(QuickGameManager.SDKCallback.class);
        // "YOUR_PRODUCT_CODE" is the product code a launched activity is expected to pass when
        // nothing changes it.
        verify(activity.sdkInstance).init(eq(activity), eq("YOUR_PRODUCT_CODE"), callback.capture());
        return callback.getValue();
    }

    @Test
    public void startInitsReportsAndRegistersCallbacks() {
        // Launch alone is expected to init with success, report type 1 with empty data and type 32
        // with tag=10, and log a push token, which the stub's setMessageCallback hands back at
        // once.
        MainActivity activity = launch();
        assertTrue(activity.isinited);
        assertTrue(logged("init[YOUR_PRODUCT_CODE, true]"));
        assertTrue(reported("1", "{}"));
        assertTrue(reported("32", "{tag=10}"));
        assertTrue(logged("token:"));
    }

    @Test
    public void lifecycleReachesSdkAndCustomService() {
        // create() only, so the spies are in place before start, resume, pause, stop and destroy
        // run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        activity.sdkInstance = spy(activity.sdkInstance);
        activity.qkInstance = spy(QKCustomService.getInstance());
        controller.start().resume().pause().stop().destroy();
        verify(activity.sdkInstance).onStart(activity);
        verify(activity.sdkInstance).onResume(activity);
        verify(activity.sdkInstance).onPause(activity);
        verify(activity.sdkInstance).onStop(activity);
        verify(activity.sdkInstance).onDestroy(activity);
        verify(activity.qkInstance).onResume(activity);
        verify(activity.qkInstance).onStop(activity);
        verify(activity.qkInstance).onDestroy(activity);
    }

    @Test
    public void loginAnswersUnityWithUidAndToken() {
        // The stub signs in a guest with open type "0", which the activity is expected to log as a
        // guest login event and pass to Unity as uid and accessToken.
        MainActivity activity = launch();
        activity.DoLogin();
        QGUserData user = activity.sdkInstance.getUser();
        assertTrue(logged("showFloatView"));
        assertTrue(logged("logLoginEvent[guest]"));
        assertTrue(logged("AndroidSDKListener.LoginCallback({\"uid\":\"" + user.getUid() + "\",\"accessToken\":\"" + user.getToken() + "\"})"));
        // A report with null data is still expected to go out, now carrying the new user's uid.
        activity.DoReportData("1", null);
        assertTrue(logged("report type=1 uid=" + user.getUid()));
    }

    @Test
    public void loginBeforeInitSucceedsOnlyInitsAgain() {
        // The empty product code is set before setup(), so the stub's init fails during launch;
        // DoLogin is then expected to run init again instead of logging in, which makes two
        // "init[, false]" lines and no login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().productCode = "";
        MainActivity activity = controller.setup().get();
        activity.DoLogin();
        assertFalse(activity.isinited);
        assertEquals(2, ShadowLog.getLogs().stream().filter(item -> item.msg.equals("init[, false]")).count());
        assertFalse(logged("login["));
        assertFalse(logged("LoginCallback"));
    }

    @Test
    public void loginRulesForStateCodeAndOpenType() {
        MainActivity activity = launch();
        // The captured callback lets the test feed users that the stub's login never produces.
        QuickGameManager.SDKCallback callback = reinit(activity);
        // A holder built with 2 is expected to be ignored: no LoginCallback and no login event,
        // even with open type "6".
        callback.onLoginFinished(new QGUserData("u2", "t2", "n", "6"), new QGUserHolder(2));
        assertFalse(logged("LoginCallback"));
        assertFalse(logged("logLoginEvent"));
        // With holder 1, open type "6" is expected to log facebook and "8" to log google.
        callback.onLoginFinished(new QGUserData("u6", "t6", "n", "6"), new QGUserHolder(1));
        assertTrue(logged("logLoginEvent[facebook]"));
        callback.onLoginFinished(new QGUserData("u8", "t8", "n", "8"), new QGUserHolder(1));
        assertTrue(logged("logLoginEvent[google]"));
    }

    @Test
    public void logoutTellsUnityToChangeAccount() {
        MainActivity activity = loggedIn();
        // The stub logs "logout[]" because it passes no values, then calls onLogout, which is
        // expected to reach Unity as ChangeAccountBack.
        activity.DoLogout();
        assertTrue(logged("logout[]"));
        assertTrue(logged("AndroidSDKListener.ChangeAccountBack()"));
    }

    @Test
    public void payHandsOrderAndRoleToSdkAndLogsUnpaid() throws Exception {
        MainActivity activity = loggedIn();
        // The price string "4.99" is expected both as the order amount and as the extras params;
        // the stub then answers unpaid with the same order id o-1.
        activity.DoPay(PAY);
        assertTrue(logged("pay[subject=60 gems productOrderId=o-1 goodsId=gems60 amount=4.99 callbackURL=https://cb extras=4.99, "
                + "roleId=r1 roleName=Ann roleLevel=7 serverName=s1 vipLevel=2]"));
        assertTrue(logged("onPayFailed===orderNo==o-1"));
    }

    @Test
    public void payRules() throws Exception {
        MainActivity activity = loggedIn();
        // Nothing must reach the SDK when the role is incomplete, so no "pay[" line may appear.
        assertThrows(JSONException.class, () -> activity.DoPay(PAY.replace("\"viplevel\"", "\"vip\"")));
        assertFalse(logged("pay["));

        activity.sdkInstance = spy(activity.sdkInstance);
        // Replaces the stub's failure with a success that hands back the order's extras ("4.99"),
        // which the activity is expected to turn into Adjust revenue.
        doAnswer(call -> {
            QGOrderInfo order = call.getArgument(1);
            call.<QuickGameManager.QGPaymentCallback>getArgument(3).onPaySuccess("google", "n-1", order.getExtrasParams());
            return null;
        }).when(activity.sdkInstance).pay(any(), any(), any(), any());
        // The static mock captures Adjust.trackEvent and ends with the try block, so other tests
        // get the real Adjust class.
        try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class)) {
            activity.DoPay(PAY);
            ArgumentCaptor<AdjustEvent> event = ArgumentCaptor.forClass(AdjustEvent.class);
            adjust.verify(() -> Adjust.trackEvent(event.capture()));
            assertEquals(4.99, event.getValue().getRevenue(), 0);
            assertEquals("USD", event.getValue().getCurrency());
            assertEquals(activity.sdkInstance.getUser().getUid(), event.getValue().getCallbackParameters().get("uid"));
        }
    }

    @Test
    public void deviceIdsComeFromY2Data() {
        MainActivity activity = launch();
        // The Y2Data stub reads this property on each call, so setting it after launch still
        // changes the channel id to ch-7.
        System.setProperty("y2data.channel", "ch-7");
        assertEquals("ch-7", activity.GetSdkChannelId());
        // Flags 8192 and 2048 are the device id and UDID in the Y2Data stub; the activity's
        // getters must return the same values.
        assertEquals(Y2Data.getData(8192), activity.GetSdkDeviceId());
        assertEquals(Y2Data.getData(2048), activity.GetSdkUDId());
    }

    @Test
    public void customCallsReachTheirHandlersWithOwnFields() throws Exception {
        MainActivity activity = loggedIn();
        QGUserData user = activity.sdkInstance.getUser();
        activity.DoCustom("{\"type\":5,\"serverId\":\"s1\",\"roleId\":\"r1\"}");
        assertTrue(logged("callFacebookShare[s1, r1]"));
        // Type 6 is expected to log the payload without its type member, then update the role with
        // isCreateRole true.
        activity.DoCustom("{\"type\":6,\"isCreateRole\":true," + ROLE + "}");
        assertTrue(logged("===_data=={" + ROLE + "}"));
        assertTrue(logged("updateRoleInfo[true, roleId=r1 roleName=Ann roleLevel=7 serverName=s1 vipLevel=2]"));
        // The expected bean joins the logged-in user's uid and username with the CS fields and the
        // product code.
        String bean = "uid=" + user.getUid() + " username=" + user.getUserName() + " roleBalance=50 roleId=r1 roleName=Ann "
                + "rolePartyName=G roleServerName=s1 productCode=YOUR_PRODUCT_CODE vipLevel=2";
        // Type 3 is expected to open the plug-in's own screen and type 4 the SDK's screen, with
        // the same bean.
        activity.DoCustom(String.format(CS, 3));
        assertTrue(logged("own customer service: " + bean));
        activity.DoCustom(String.format(CS, 4));
        assertTrue(logged("SDK customer service: " + bean));

        ShadowLog.clear();
        // Type 7 is expected to write exactly one log line, and a payload without a type member is
        // expected to throw.
        activity.DoCustom("{\"type\":7,\"serverId\":\"s1\",\"roleId\":\"r1\"}");
        assertEquals(1, ShadowLog.getLogs().size());
        assertThrows(JSONException.class, () -> activity.DoCustom("{\"serverId\":\"s1\"}"));
    }

    @Test
    public void facebookAndFirebaseEventsReachTheirCalls() throws Exception {
        MainActivity activity = launch();
        String[][] facebook = {
                {"{\"event\":\"CompleteTutorial\"}", "logCompleteTutorialEvent[true]"},
                {"{\"event\":\"CompleteRegistration\",\"registrationMethod\":\"mail\"}", "logCompleteRegistrationEvent[mail]"},
                {"{\"event\":\"AchieveLevel\",\"level\":\"9\"}", "logAchieveLevelEvent[9]"},
                {"{\"event\":\"Purchase\",\"contentId\":\"c1\",\"contentType\":\"gem\",\"valToSum\":2.5}", "logPurchaseEvent[c1, gem, 2.5]"},
                {"{\"event\":\"fb_mobile_achievement_unlocked\",\"description\":\"d\",\"contentType\":\"gem\"}",
                        "logUnlockedAchievementEvent[d, gem]"},
                {"{\"event\":\"fb_mobile_initiated_checkout\",\"contentData\":\"cd\",\"contentType\":\"gem\",\"contentId\":\"c1\",\"numItems\":3,"
                        + "\"paymentInfoAvailable\":true,\"currency\":\"USD\",\"totalPrice\":9.5}",
                        "logInitiateCheckoutEvent[cd, gem, c1, 3, true, USD, 9.5]"}};
        // row[1] is also the assertion message, so a failure names the row that failed.
        for (String[] row : facebook) {
            activity.DoFBData(new JSONObject(row[0]));
            assertTrue(row[1], logged(row[1]));
        }
        // Numbers are printed as each stub method's parameter type gives them: value 5 becomes 5.0
        // through a double and level 9 stays 9 through a long.
        String[][] firebase = {
                {"{\"event\":\"tutorial_begin\"}", "logBeginTutorialEvent[]"},
                {"{\"event\":\"tutorial_complete\"}", "logCompleteTutorialEvent[]"},
                {"{\"event\":\"unlock_achievement\",\"achievementID\":\"a1\"}", "logUnlockAchievement[a1]"},
                {"{\"event\":\"level_up\",\"character\":\"Ann\",\"level\":9}", "logLevelEvent[Ann, 9]"},
                {"{\"event\":\"spend_virtual_currency\",\"itemName\":\"i\",\"value\":5,\"virtualCurrencyName\":\"gem\"}",
                        "logSpendEvent[i, 5.0, gem]"},
                {"{\"event\":\"earn_virtual_currency\",\"value\":6,\"virtualCurrencyName\":\"gem\"}", "logEarnEvent[6.0, gem]"},
                {"{\"event\":\"join_group\",\"groupId\":\"g1\"}", "logJoinGroupEvent[g1]"},
                {"{\"event\":\"login\",\"method\":\"mail\"}", "logLoginEvent[mail]"},
                {"{\"event\":\"share\",\"contentType\":\"img\",\"itemId\":\"i1\"}", "logShareEvent[img, i1]"}};
        for (String[] row : firebase) {
            activity.DoFIREData(new JSONObject(row[0]));
            assertTrue(row[1], logged(row[1]));
        }
        ShadowLog.clear();
        // Each unknown event is expected to write exactly one line, two in all.
        activity.DoFBData(new JSONObject("{\"event\":\"Unknown\"}"));
        activity.DoFIREData(new JSONObject("{\"event\":\"Unknown\"}"));
        assertEquals(2, ShadowLog.getLogs().size());
    }

    @Test
    public void floatMenuOpensAndCloses() {
        MainActivity activity = launch();
        activity.showFloatMenu();
        assertTrue(logged("float menu shown"));
        // A null argument is still expected to close the menu.
        activity.closeFloatMenu(null);
        assertTrue(logged("float menu closed"));
    }

    @Test
    public void dataReportsMapCodesToTypesAndTags() {
        MainActivity activity = launch();
        // Clears the init reports from launch, which would otherwise also match rows such as type
        // 32.
        ShadowLog.clear();
        String role = "{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"7\",\"money\":\"5\",\"orderId\":\"o1\"}";
        // Each row is report code, expected Y2Data type, expected data: code 3 adds role fields as
        // type 4, code 4 adds money and orderId as type 8, and codes 7 to 10 become type 32 with
        // tags 20 to 50.
        String[][] reports = {
                {"2", "2", "{serverId=s1}"},
                {"3", "4", "{roleId=r1, roleLevel=7, roleName=Ann, serverId=s1}"},
                {"4", "8", "{money=5, orderId=o1, roleId=r1, roleLevel=7, roleName=Ann, serverId=s1}"},
                {"5", "16", "{serverId=s1}"},
                {"7", "32", "{tag=20}"}, {"8", "32", "{tag=30}"}, {"9", "32", "{tag=40}"}, {"10", "32", "{tag=50}"}};
        for (String[] row : reports) {
            activity.DoReportData(row[0], role);
            assertTrue(row[0], reported(row[1], row[2]));
        }
        // Keys missing from the input are expected to be left out, so only serverId=s9 is
        // reported.
        activity.DoReportData("3", "{\"serverId\":\"s9\"}");
        assertTrue(reported("4", "{serverId=s9}"));
        int reportCount = ShadowLog.getLogsForTag("Y2Data").size();
        // Code 11 is expected to report nothing, leaving the Y2Data line count unchanged.
        activity.DoReportData("11", "{}");
        assertEquals(reportCount, ShadowLog.getLogsForTag("Y2Data").size());
    }

    @Test
    public void pushMessagesReachTheFirebaseManager() {
        MainActivity activity = launch();
        // These calls play the push service against the callback the activity registered at
        // launch.
        activity.sdkInstance.getFirebaseManager(activity).receiveNewToken("tok-2");
        assertTrue(logged("newToken:tok-2"));
        activity.sdkInstance.getFirebaseManager(activity).receiveNotification("Event", "Join at 20:00");
        // A notification is expected to be reposted through sendNotification with an intent that
        // targets MainActivity.
        assertTrue(logged("sendNotification[Event, Join at 20:00, com.ixlatia.fzrft.MainActivity]"));
        int sent = ShadowLog.getLogsForTag("HWFirebaseManager").size();
        // A data-only message is expected to add no HWFirebaseManager line.
        activity.sdkInstance.getFirebaseManager(activity).receiveData("event", "e1");
        assertEquals(sent, ShadowLog.getLogsForTag("HWFirebaseManager").size());
    }

    @Test
    public void accountCentreChangesAreLogged() {
        MainActivity activity = launch();
        // Plays the person in the account centre; with the first flag true a bind line is expected
        // for the uid, and with it false an unbind line.
        activity.sdkInstance.changeBindInfo("u1", true, false, false, false, false, false);
        assertTrue(logged("uid:u1") && logged("绑定facebook"));
        activity.sdkInstance.changeBindInfo("u1", false, false, false, false, false, false);
        assertTrue(logged("解绑facebook"));
        activity.sdkInstance.exitUserCenter();
        assertTrue(logged("退出用户中心"));
    }
}
