/*
 * Serves as both the click listener and the timed restore of the card's code button; the card's
 * handler in card.primary schedules the restore.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * The card's code button: copies the code (without the space that groups it) and says so on the
 * button for 1.5 s, then restores the label.
 */
public final class CopyCodeClickListener implements View.OnClickListener, Runnable {
    private final Context context;
    private final OverlayContent content;
    private final TextView button;
    private final MultiHandler card;

    public CopyCodeClickListener(Context context, OverlayContent content, TextView button,
            MultiHandler card) {
        this.context = context;
        this.content = content;
        this.button = button;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Example: the code "123 456" is copied as "123456"; only plain spaces are dropped.
        clipboard.setPrimaryClip(ClipData.newPlainText("OTP", content.code.replace(" ", "")));
        button.setText("تم النسخ ✓");
        Handler handler = (Handler) card.primary;
        // Removing the pending restore first means a second tap restarts the 1.5 s wait instead of
        // letting the first restore come early.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 1500);
    }

    @Override
    public void run() {
        // The label is read from content when this runs, so the button shows the label current at
        // that time.
        button.setText(content.codeButtonLabel);
    }
}
