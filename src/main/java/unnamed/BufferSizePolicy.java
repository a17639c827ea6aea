package unnamed;

/** Made once when ByteStreamUtil is loaded; it holds no state. */
public final class BufferSizePolicy {}
