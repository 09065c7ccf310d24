// Stand-in for the cocos2d-x engine's Java-to-JS bridge (org.cocos2dx.lib): there is no JS engine here,
// so the script that the game's JS would run is logged under this class's name.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Engine version is native, returns int.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
