package unnamed;

/**
 * What the floating card shows (MultiHandler.showOverlay). An empty text leaves its part out;
 * the action pill needs both actionLabel and action. expiresAt is an epoch time in ms; 0 keeps
 * the card until it is closed.
 */
public final class OverlayContent {
    public String icon = "";
    public String title = "";
    public String badge = "";
    public String subtitle = "";
    public String message = "";
    public String code = "";
    public String note = "";
    public String actionLabel = "";
    public Runnable action;
    public String codeButtonLabel = "";
    public String link = "";
    public String whatsAppLabel = "";
    public long expiresAt;
}
