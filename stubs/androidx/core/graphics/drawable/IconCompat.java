// Stands in for androidx.core.graphics.drawable.IconCompat (androidx core), in the shape the
// merged code uses it: the constructor takes the icon type (1 is a bitmap) and field b holds the
// Bitmap. androidx's own class has no public field b.
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;

public class IconCompat {
    public final int a;
    public Bitmap b;

    public IconCompat(int type) {
        this.a = type;
    }
}
