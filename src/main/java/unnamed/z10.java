package unnamed;

/** An event channel: events go to the Dart side on the named channel, encoded with the codec. */
public final class z10 {
    public final ChannelHost a;
    public final String b;
    public final oy0 c;

    public z10(ChannelHost messenger, String name, oy0 codec) {
        this.a = messenger;
        this.b = name;
        this.c = codec;
    }
}
