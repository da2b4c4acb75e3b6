/*
 * Exposes one shared instance with a hook for each activity lifecycle step, activity result, new
 * intent, configuration change and saved-state event, plus init and GL view setup. No hook body
 * does anything, so calling them in any order, or not at all, changes nothing.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * The activity's hooks for third-party SDKs. This app has none besides the ad SDK,
 * which needs no relay, so the hooks are empty.
 */
public class SDKWrapper {
    /**
     * Built eagerly when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final SDKWrapper mInstance = new SDKWrapper();

    public static SDKWrapper getInstance() {
        return mInstance;
    }

    public void init(Context context) {}

    public void setGLSurfaceView(GLSurfaceView view, Context context) {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onRestart() {}

    public void onStop() {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}
}
