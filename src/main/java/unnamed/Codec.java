package unnamed;

/** Decodes what a Pipeline stage encodes (Pipeline.createDecoder). */
public interface Codec {
}
