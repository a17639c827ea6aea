package unnamed;

import android.content.Context;
import java.util.List;

/** A start-up initializer, created by its no-argument constructor. */
public interface Initializer {
    /** The initializer classes that must have run before this one. */
    List a();

    /** Creates this initializer's component. */
    Object b(Context context);
}
