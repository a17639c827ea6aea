/*
 * Wraps DisplayMetrics and gives each instance an id from a static counter that starts at
 * Integer.MIN_VALUE. The first instance gets -2147483648 and the next gets -2147483647.
 */
package unnamed;

import android.util.DisplayMetrics;

public final class ScreenInfo {
    public final DisplayMetrics displayMetrics;
    public static int nextInstanceId;
    public final int instanceId;

    static {
        nextInstanceId = (int)0x80000000L;
    }

    public ScreenInfo(DisplayMetrics metrics) {
        this.displayMetrics = metrics;
        this.instanceId = nextInstanceId++;
    }
}
