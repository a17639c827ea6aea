package unnamed;

/** Kept by the engine's holder beside its loader and worker pool; nothing calls on it, so it has no members. */
public final class j50 {
}
