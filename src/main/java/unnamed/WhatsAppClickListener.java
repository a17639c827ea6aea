/*
 * Click handler bound to one overlay card: it opens the content's link with its label through
 * MultiHandler, then dismisses that card.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** The card's WhatsApp button: opens the content's wa.me link, then removes the card. */
public final class WhatsAppClickListener implements View.OnClickListener {
    private final MultiHandler card;
    private final Context context;
    private final OverlayContent content;

    public WhatsAppClickListener(MultiHandler card, Context context, OverlayContent content) {
        this.card = card;
        this.context = context;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        MultiHandler.openWhatsAppLink(context, content.link, content.whatsAppLabel);
        // The card is dismissed only after the open call returns; if opening throws, the card
        // stays.
        card.dismissOverlay();
    }
}
