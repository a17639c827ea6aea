/*
 * Marks the app as come to the foreground; one shared instance is used.
 */
package unnamed;

/** The app came to the foreground. */
public final class AppVisible extends AppVisibility {
    public static final AppVisible INSTANCE = new AppVisible();

    private AppVisible() {}
}
