/*
 * Drives one collection of a channel-based flow as a coroutine. On the first resume it starts a
 * producer coroutine that runs the flow's collectTo and sends each value into a channel, then
 * hands that channel to emitAll for the collector. label records where to continue when emitAll
 * suspends.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The suspend block of AbstractChannelFlow.collect: in the new scope it runs the flow's collectTo
 * as a producer into a channel of the flow's capacity and overflow, and emits everything received
 * from that channel to the collector.
 */
public final class CollectLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    private final ValueCollector collector;
    private final AbstractChannelFlow flow;
    private Object scope;
    private int label;

    /** kind 0 is the only role of the merged original that is used. */
    public CollectLambda(ValueCollector collector, AbstractChannelFlow flow, Continuation completion, int kind) {
        super(2, completion);
        this.collector = collector;
        this.flow = flow;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Each invocation gets a fresh instance holding the scope, so the state in label is never
        // shared between collections.
        CollectLambda lambda = new CollectLambda(collector, flow, completion, 0);
        lambda.scope = value;
        return lambda;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((CollectLambda) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // -3 (no capacity chosen) takes the default buffer, -2.
                int capacity = flow.capacity == -3 ? -2 : flow.capacity;
                Function2 producer = (sendScope, continuation) -> flow.collectTo(
                        (value, sendContinuation) -> ((ProducerScope) sendScope).send(value, sendContinuation),
                        (Continuation) continuation);
                // ATOMIC start means the producer begins running even if the scope is cancelled
                // before it starts.
                ReceiveChannel channel = ProduceKt.produce((CoroutineScope) scope, flow.context, capacity,
                        flow.onBufferOverflow, CoroutineStart.ATOMIC, null, producer);
                // Set before the call, so that a suspension resumes in case 1.
                label = 1;
                if (FlowKt.emitAll(collector, channel, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                // Reached after emitAll finishes; a failure passed in is rethrown here.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
