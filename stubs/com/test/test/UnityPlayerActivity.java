// Stand-in for the activity that Unity's export gives the game: Unity is an engine and is not rebuilt here.
package com.test.test;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
