// Stands in for the Flutter engine's io.flutter.plugin.editing.TextInputPlugin: the input method
// manager it asks whether text is being taken (b), the text client the Dart side set (c) and the
// input connection made for it (j).
package io.flutter.plugin.editing;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import unnamed.InputConnectionAdaptor;

public class b {
    public final InputMethodManager b;
    public int c;
    public InputConnectionAdaptor j;

    public b(View view) {
        this.b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
