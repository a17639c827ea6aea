// Stands in for the image_cropper plugin's vn.hunghd.flutter.plugins.imagecropper.CmUCropActivity,
// the crop screen: it keeps the chosen aspect ratio (q) and the crop rectangle (p).
package vn.hunghd.flutter.plugins.imagecropper;

import android.app.Activity;
import android.graphics.RectF;

public class CmUCropActivity extends Activity {
    public float q;
    public final RectF p = new RectF();
}
