/*
 * Marks the app as gone to the background; one shared instance is used.
 */
package unnamed;

/** The app went to the background. */
public final class AppHidden extends AppVisibility {
    public static final AppHidden INSTANCE = new AppHidden();

    private AppHidden() {}
}
