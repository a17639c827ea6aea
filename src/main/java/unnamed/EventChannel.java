/*
 * Holds the three things an event stream needs: the messenger that carries events, the channel
 * name they go on and the codec that encodes them.
 */
package unnamed;

/** An event channel: events go to the Dart side on the named channel, encoded with the codec. */
public final class EventChannel {
    public final ChannelHost a;
    public final String b;
    public final StandardMethodCodec c;

    public EventChannel(ChannelHost messenger, String name, StandardMethodCodec codec) {
        this.a = messenger;
        this.b = name;
        this.c = codec;
    }
}
