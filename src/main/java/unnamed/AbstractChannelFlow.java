package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class AbstractChannelFlow implements FlowSource {
    public final ExecutionContext context;
    public final int capacity;
    public final OverflowPolicy onBufferOverflow;

    public AbstractChannelFlow(ExecutionContext context, int capacity, OverflowPolicy onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    public abstract Object collectTo(SendScope collector, Continuation completion);

    @Override
    public String toString() {
        ArrayList list = new ArrayList(4);
        if (context != EmptyContext.INSTANCE) {
            list.add("context=" + context);
        }
        if (capacity != -3) {
            list.add("capacity=" + capacity);
        }
        if (onBufferOverflow != OverflowPolicy.SUSPEND) {
            list.add("onBufferOverflow=" + onBufferOverflow);
        }
        return getClass().getSimpleName() + '[' +
                CollectionsUtil.joinToString(list, ", ", null, null, null, 62) +
                ']';
    }

    @Override
    public Object collect(ValueCollector collector, ContinuationBase continuation) {
        Object object;
        final var block = new CollectLambda(collector, this, null, 0);
        final ScopeCoroutine scope = new ScopeCoroutine(continuation.getContext(), continuation);
        object = CoroutineStarter.startUndispatched(scope, scope, block);
        CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
        if (object == CoroutineIntrinsics.getCOROUTINE_SUSPENDED()) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
