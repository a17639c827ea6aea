package unnamed;

/** The context a Pipeline stage applies an input in. */
public interface EncodingContext {
}
