package unnamed;

/** The configuration a Pipeline stage is bound to. */
public interface EncoderConfig {
}
