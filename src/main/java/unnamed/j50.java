package unnamed;

/** The engine's deferred component manager; the app has no deferred components, so it holds nothing. */
public final class j50 {
}
