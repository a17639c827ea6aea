/*
 * Holds a flow's coroutine context, buffer capacity and overflow policy, and collects the flow by
 * running a CollectLambda inside a ScopeCoroutine built from the caller's continuation. Subclasses
 * supply collectTo, and toString prints only the settings that differ from their defaults.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.internal.ScopeCoroutine;

public abstract class AbstractChannelFlow implements FlowSource {
    public final CoroutineContext context;
    public final int capacity;
    public final BufferOverflow onBufferOverflow;

    public AbstractChannelFlow(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    public abstract Object collectTo(SendScope collector, Continuation completion);

    @Override
    public String toString() {
        // Settings at their defaults are left out. A flow with capacity 64, the empty context and
        // SUSPEND overflow prints as its simple class name followed by [capacity=64]. An
        // all-default flow prints empty brackets.
        ArrayList list = new ArrayList(4);
        if (context != EmptyCoroutineContext.INSTANCE) {
            list.add("context=" + context);
        }
        // -3 is the capacity value that is treated as the default and not printed.
        if (capacity != -3) {
            list.add("capacity=" + capacity);
        }
        if (onBufferOverflow != BufferOverflow.SUSPEND) {
            list.add("onBufferOverflow=" + onBufferOverflow);
        }
        return getClass().getSimpleName() + '[' +
                CollectionsUtil.joinToString(list, ", ", null, null, null, 62) +
                ']';
    }

    @Override
    public Object collect(ValueCollector collector, ContinuationImpl continuation) {
        Object object;
        final var block = new CollectLambda(collector, this, null, 0);
        // The scope shares the caller's context and resumes the caller's continuation, so the
        // block runs as part of the collecting coroutine.
        final ScopeCoroutine scope = new ScopeCoroutine(continuation.getContext(), continuation);
        // Starting undispatched runs the block on the current thread up to its first suspension.
        // If it finishes without suspending, its result is dropped and Unit is returned below.
        object = CoroutineStarter.startUndispatched(scope, scope, block);
        if (object == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
