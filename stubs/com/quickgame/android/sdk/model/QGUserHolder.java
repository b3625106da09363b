// Stand-in for the sign-in and billing SDK's login state: no registry serves the SDK.
package com.quickgame.android.sdk.model;

public class QGUserHolder {

    private final int stateCode;

    public QGUserHolder(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateCode() { return stateCode; }
}
