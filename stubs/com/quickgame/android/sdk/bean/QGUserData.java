// Stand-in for the sign-in and billing SDK's signed-in user: no registry serves the SDK.
package com.quickgame.android.sdk.bean;

public class QGUserData {

    private final String uid, token, userName, openType;

    public QGUserData(String uid, String token, String userName, String openType) {
        this.uid = uid;
        this.token = token;
        this.userName = userName;
        this.openType = openType;
    }

    public String getUid() { return uid; }

    public String getToken() { return token; }

    public String getUserName() { return userName; }

    public String getOpenType() { return openType; }
}
