/*
 * Checks three things: a dispatcher that uses an integer id to route one invoke call to a
 * different callback on the receiver, a flow backed by a channel, and an asynchronous preferences
 * write that resumes a continuation. The dispatcher cases show that most ids just forward the
 * value, while id 2 drives pause and resume of a recorder from app visibility events. The flow is
 * collected inside runBlocking. The preferences write is observed through a hand-made Continuation
 * that completes a future, because the call itself returns before the write is done.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import devicerecorder.RecordEngine;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;
import java.util.*;
import java.util.concurrent.*;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.BufferOverflow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CallbackFlowTest {
    Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds a new dispatcher for every call with all constructor arguments fixed except the
     * trailing id, so the id alone picks which branch of invoke handles the receiver and value.
     */
    static Object call(int id, Object receiver, Object value) {
        return new CallbackDispatcher(1, receiver, Object.class, "f", "", 0, 0, id).invoke(value);
    }

    @Test
    public void dispatcher() {
        // Id 0 hands the context to the factory and returns a holder that keeps that exact
        // instance.
        assertSame(ctx, ((ContextHolder) call(0, new ContextHolderFactory(), ctx)).context);
        List<Object> got = new ArrayList<>();
        Throwable t = new Throwable();
        RecordEvent e = new RecordEvent();
        // Ids 1, 3 and 9 pass the value unchanged to an error handler, a record-event handler and
        // a plain consumer; one shared list checks both identity and call order.
        call(1, (ErrorHandler) got::add, t);
        call(3, (RecordEventHandler) got::add, e);
        call(9, (ValueConsumer) got::add, "v");
        assertEquals(List.of(t, e, "v"), got);
        Recorder r = new Recorder();
        // With no current session, id 2 still returns Unit, so a hidden event without a session
        // does nothing.
        assertSame(Unit.INSTANCE, call(2, r, AppHidden.INSTANCE));
        // For every mode, hiding pauses unless the mode is NONE, and showing resumes unless the
        // mode is PAUSE, so PAUSE stays paused after the app comes back.
        for (PauseMode m : PauseMode.values()) {
            RecordEngine engine = new RecordEngine();
            engine.start();
            r.currentSession = new RecordingSession(new RecordOptions(m), engine);
            call(2, r, AppHidden.INSTANCE);
            assertEquals(m != PauseMode.NONE, engine.isPaused());
            assertEquals(m == PauseMode.NONE ? RecordState.RECORD : RecordState.PAUSE, r.currentSession.state);
            call(2, r, AppVisible.INSTANCE);
            assertEquals(m == PauseMode.PAUSE, engine.isPaused());
            assertEquals(m == PauseMode.PAUSE ? RecordState.PAUSE : RecordState.RECORD, r.currentSession.state);
        }
        // This engine was never started, so hiding leaves the state at RECORD even in PAUSE mode.
        r.currentSession = new RecordingSession(new RecordOptions(PauseMode.PAUSE), new RecordEngine());
        call(2, r, AppHidden.INSTANCE);
        assertEquals(RecordState.RECORD, r.currentSession.state);
    }

    /**
     * Sends 1, 2 and 3 in order and ignores whatever each send returns; toString reflects the
     * capacity and overflow given to the constructor.
     */
    static class Three extends AbstractChannelFlow {
        Three(CoroutineContext c, int capacity, BufferOverflow o) {
            super(c, capacity, o);
        }

        public Object collectTo(SendScope s, Continuation c) {
            for (int i = 1; i <= 3; i++) s.send(i, c);
            return Unit.INSTANCE;
        }
    }

    @Test
    public void flowPrefsSignIn() throws Exception {
        List<Object> got = new ArrayList<>();
        // Capacity -3 with SUSPEND prints as the bare "Three[]" below, while 8 with DROP_OLDEST
        // prints both settings.
        Three f = new Three(EmptyCoroutineContext.INSTANCE, -3, BufferOverflow.SUSPEND);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                f.collect((v, k) -> { got.add(v); return Unit.INSTANCE; }, (ContinuationImpl) c));
        assertEquals(List.of(1, 2, 3), got);
        assertEquals("Three[]", f.toString());
        assertEquals("Three[capacity=8, onBufferOverflow=DROP_OLDEST]", new Three(EmptyCoroutineContext.INSTANCE, 8, BufferOverflow.DROP_OLDEST).toString());

        CompletableFuture<Object> done = new CompletableFuture<>();
        Continuation<Object> k = new Continuation<>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object r) { done.complete(r); }
        };
        // The call returns COROUTINE_SUSPENDED at once because the write runs on the single-thread
        // executor; the Unit result arrives later through resumeWith, hence the bounded wait.
        Object first = new SharedPreferencesAsyncApiRegistrar(ctx, Executors.newSingleThreadExecutor()).setString("k", "v", null, k);
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), first);
        assertSame(Unit.INSTANCE, done.get(5, TimeUnit.SECONDS));
        assertEquals("v", ctx.getSharedPreferences("FlutterSharedPreferences", 0).getString("k", null));

        // The server client id is stored under "serverClientId"; an empty id is rejected with
        // IllegalArgumentException.
        assertEquals("id", new ServerIdTokenOptions("id", "n", null).requestData.getString("serverClientId"));
        assertThrows(IllegalArgumentException.class, () -> new ServerIdTokenOptions("", null, null));
    }
}
