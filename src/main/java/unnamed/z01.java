package unnamed;

/** Big-text style for {@link a11}: b is the text shown when the notification is expanded. */
public class z01 {
    public CharSequence b;
}
