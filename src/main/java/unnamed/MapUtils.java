/*
 * Builds an insertion-ordered map from Android Pairs; a repeated key keeps its first position but
 * takes the last value, so (a,1),(b,2),(a,3) gives {a=3, b=2}.
 */
package unnamed;

import android.util.Pair;

import java.util.LinkedHashMap;

public final class MapUtils {
    private MapUtils() {
    }

    /** A map of the pairs in their order; a later pair with the same key replaces the value. */
    public static LinkedHashMap linkedMapOf(Pair[] pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
