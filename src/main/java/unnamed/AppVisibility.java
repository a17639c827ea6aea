package unnamed;

/** Whether the app is seen: AppHidden or AppVisible. */
public abstract class AppVisibility {
}
