package unnamed;

/** The chain's silence-skipping processor. */
public final class qi1 implements za {
}
