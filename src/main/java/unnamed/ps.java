package unnamed;

/** Subtitle parser factory; the qm1 wrapper keeps it for the subtitle tracks it meets. */
public final class ps {
}
