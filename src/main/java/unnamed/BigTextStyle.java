/*
 * Holds the one setting of the big-text notification style.
 */
package unnamed;

/** Big-text style for {@link NotificationBuilder}: the text shown when the notification is expanded. */
public class BigTextStyle {
    public CharSequence bigText;
}
