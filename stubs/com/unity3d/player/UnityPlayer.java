// Stand-in for the Unity engine's player, which is not rebuilt here. It is an empty view that
// logs under the tag "Unity" what the activity hands it, so runs and tests can read it.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /**
     * Only logs; in Unity this call delivers the message to the named GameObject's method.
     */
    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("Unity", "UnitySendMessage " + object + "." + method + "(" + arg + ")");
    }

    public void quit() { Log.i("Unity", "player quit"); }

    public void pause() { Log.i("Unity", "player pause"); }

    public void resume() { Log.i("Unity", "player resume"); }

    public void lowMemory() { Log.i("Unity", "player lowMemory"); }

    public void configurationChanged(Configuration config) { Log.i("Unity", "player configurationChanged " + config); }

    public void windowFocusChanged(boolean hasFocus) { Log.i("Unity", "player windowFocusChanged " + hasFocus); }

    public boolean injectEvent(InputEvent event) {
        Log.i("Unity", "player injectEvent " + event);
        return true;
    }
}
