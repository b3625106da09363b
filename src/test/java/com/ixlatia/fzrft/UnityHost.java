package com.ixlatia.fzrft;

import android.content.Intent;

import com.quickgame.android.sdk.QuickGameManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: Android (Robolectric) launches MainActivity, then this plays Unity's part, calling the activity's public
 * methods by name from the file that -Dunity.calls names, one call a line: the name, then the arguments separated by
 * single spaces, the last taking the rest of the line. A name that the activity lacks goes to the SDK stand-in or its
 * Firebase manager, which stand for the person in the account centre and for the push service.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        QuickGameManager sdk = QuickGameManager.getInstance();
        Object[] targets = {activity, sdk, sdk.getFirebaseManager(activity)};
        for (String line : Files.readAllLines(Paths.get(System.getProperty("unity.calls")))) {
            if (!line.isBlank()) {
                call(targets, line);
            }
        }
        controller.pause().stop().destroy();
    }

    private static void call(Object[] targets, String line) throws Exception {
        String[] words = line.split(" ", 2);
        for (Object target : targets) {
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(words[0])) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                String[] texts = words.length < 2 || types.length == 0 ? new String[0] : words[1].split(" ", types.length);
                Object[] args = new Object[types.length];
                for (int i = 0; i < texts.length && i < args.length; i++) {
                    args[i] = types[i] == JSONObject.class ? new JSONObject(texts[i])
                            : types[i] == boolean.class ? Boolean.valueOf(texts[i]) : types[i] == String.class ? texts[i] : null;
                }
                System.out.println("> " + line);
                try {
                    System.out.println("< " + method.invoke(target, args));
                } catch (InvocationTargetException e) {
                    System.out.println("< threw " + e.getCause());
                }
                return;
            }
        }
        System.out.println("> " + line + "\n< no such method");
    }
}
