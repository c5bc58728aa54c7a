/*
 * Stand-in for Unity's UnityPlayer: the view that runs the game. UnitySendMessage prints the one
 * line "object.method(message)" to System.out, so a run shows what the game would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println(object + "." + method + "(" + message + ")");
    }
}
