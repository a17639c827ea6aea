package unnamed;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Big-picture style for {@link a11}: b is the picture, c the large icon shown while expanded and
 * d whether c was set (a null c then hides the large icon while expanded).
 */
public class y01 {
    public IconCompat b;
    public IconCompat c;
    public boolean d;
}
