/*
 * Maps each priority to its stored number: DEFAULT is 0, VERY_LOW is 1 and HIGHEST is 2.
 */
package unnamed;

/** The stored and scheduled number of each priority. */
public final class z51 {
    public static int a(y51 priority) {
        switch (priority) {
            case VERY_LOW:
                return 1;
            case HIGHEST:
                return 2;
            default:
                return 0;
        }
    }
}
