/*
 * Sends events, errors and end-of-stream to the Dart side over the event channel held in
 * handler.secondary, but only while this sink is the one held in handler.tertiary. A new listen
 * replaces that sink, so an old sink goes quiet without being told.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The sink of a kind 12 MultiHandler (an event channel's listen): sends to the Dart side while it
 * is the active sink and the stream has not ended; after that it sends nothing.
 */
public final class ChannelEventSink implements EventSink {
    public final MultiHandler handler;
    public final AtomicBoolean ended = new AtomicBoolean(false);

    public ChannelEventSink(MultiHandler handler) {
        this.handler = handler;
    }

    private boolean isActive() {
        // This is an identity check: a sink swapped out by a later listen stops sending at once.
        return ((AtomicReference<EventSink>) handler.tertiary).get() == this;
    }

    @Override
    public void success(Object event) {
        if (ended.get() || !isActive()) {
            return;
        }
        EventChannel channel = (EventChannel) handler.secondary;
        channel.a.send(channel.b, channel.c.b(event), null);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        if (ended.get() || !isActive()) {
            return;
        }
        EventChannel channel = (EventChannel) handler.secondary;
        channel.a.send(channel.b, channel.c.f(errorCode, errorMessage, errorDetails), null);
    }

    /** An empty message tells the Dart side the stream ended. */
    @Override
    public void endOfStream() {
        // getAndSet lets only the first call send the end; it also marks the stream ended when
        // this sink is no longer active.
        if (ended.getAndSet(true) || !isActive()) {
            return;
        }
        EventChannel channel = (EventChannel) handler.secondary;
        channel.a.send(channel.b, null, null);
    }
}
