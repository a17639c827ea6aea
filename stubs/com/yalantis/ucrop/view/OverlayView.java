// Stands in for uCrop's com.yalantis.ucrop.view.OverlayView, the crop frame drawn over the image:
// it gives its crop rectangle, the live one it draws.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

public class OverlayView extends View {
    private final RectF cropViewRect = new RectF();

    public OverlayView(Context context) {
        super(context);
    }

    public RectF getCropViewRect() {
        // Stays empty here; uCrop sets it on layout.
        return cropViewRect;
    }
}
