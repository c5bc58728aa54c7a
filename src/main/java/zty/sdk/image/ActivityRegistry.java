/*
 * Shared state of the image picker: the activities that joined the feedback flow, and the most
 * images one feedback can carry (the feedback grid shows four).
 */
package zty.sdk.image;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityRegistry {
    public static List<Activity> activities = new ArrayList<Activity>();
    public static int maxSelection = 4;
}
