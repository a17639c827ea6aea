// Stands in for uCrop's com.yalantis.ucrop.callback.CropBoundsChangeListener: told when the crop
// aspect ratio changes.
package com.yalantis.ucrop.callback;

public interface CropBoundsChangeListener {
    void onCropAspectRatioChanged(float cropRatio);
}
