/*
 * Holds the big-picture settings a notification builder reads; bigLargeIconSet tells a
 * deliberately null icon apart from one never set.
 */
package unnamed;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Big-picture style for {@link NotificationBuilder}: the picture, the large icon shown while
 * expanded, and whether that icon was set (a null icon then hides the large icon while expanded).
 */
public class BigPictureStyle {
    public IconCompat bigPicture;
    public IconCompat bigLargeIcon;
    public boolean bigLargeIconSet;
}
