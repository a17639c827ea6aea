package unnamed;

/** A media item: what a playback position is in. */
public final class lv0 {}
