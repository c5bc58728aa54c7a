/*
 * Stand-in for the PlayMad ad-tracking SDK: sign-in and sign-up events are only logged here.
 */
package cn.playmad.ads.gtch.google.com.playmadsdk;

import android.util.Log;

public class PlayMad {
    private static final PlayMad INSTANCE = new PlayMad();

    public static PlayMad getInstance() {
        return INSTANCE;
    }

    public void sendSigninEvent(String name, int count) {
        Log.i("PlayMad", "signin " + name + " " + count);
    }

    public void sendSignupEvent(String name, int count) {
        Log.i("PlayMad", "signup " + name + " " + count);
    }
}
