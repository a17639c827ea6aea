package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** A flow of values, delivered to a collector. */
public interface FlowSource {
    /** Delivers the values to the collector; a suspend function (returns COROUTINE_SUSPENDED). */
    Object collect(ValueCollector collector, ContinuationImpl continuation);
}
