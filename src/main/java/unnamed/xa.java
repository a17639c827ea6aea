/*
 * Immutable audio format with sample rate a, channel count b and encoding c; e, with all three at
 * -1, marks a processor that is not configured.
 */
package unnamed;

/** An audio format: sample rate, channel count and PCM encoding. */
public final class xa {
    /** The format of a processor that is not configured. */
    public static final xa e = new xa(-1, -1, -1);

    public final int a;
    public final int b;
    public final int c;

    public xa(int sampleRate, int channelCount, int encoding) {
        this.a = sampleRate;
        this.b = channelCount;
        this.c = encoding;
    }
}
