package unnamed;

import kotlin.coroutines.Continuation;

/** Where a channel flow's producer sends its values. */
public interface SendScope {
    /** Sends a value, suspending while the buffer is full (returns COROUTINE_SUSPENDED). */
    Object send(Object value, Continuation continuation);
}
