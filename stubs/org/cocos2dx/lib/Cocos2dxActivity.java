// Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib), which is not served by any registry:
// it keeps the running activity for getContext() and, with no GL thread here, runs GL-thread work at once.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    /**
     * In cocos2d-x this queues work to the GL render thread instead.
     */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
