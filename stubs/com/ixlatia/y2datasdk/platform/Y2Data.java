// Stand-in for the data-report SDK and its server: no registry serves it, so each report that it would upload is
// logged, and the ids are made on this device.
package com.ixlatia.y2datasdk.platform;

import android.os.Build;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public class Y2Data {

    private static final String UDID = UUID.randomUUID().toString();

    private static String uid;

    public static void setUid(String newUid) {
        uid = newUid;
    }

    public static void reportData(int type, Map<String, String> data) {
        Log.i("Y2Data", "report type=" + type + " uid=" + uid + " data=" + data);
    }

    /** 2048: the UDID, made once a process; 8192: the device id; 16384: the channel id from -Dy2data.channel. */
    public static String getData(int flag) {
        switch (flag) {
            case 2048:
                return UDID;
            case 8192:
                return UUID.nameUUIDFromBytes(Build.FINGERPRINT.getBytes(StandardCharsets.UTF_8)).toString();
            case 16384:
                return System.getProperty("y2data.channel", "");
            default:
                return "";
        }
    }
}
