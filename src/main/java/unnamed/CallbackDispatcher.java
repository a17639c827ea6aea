/*
 * A single Function1 whose invoke chooses its behavior from classId and casts the bound receiver
 * to match. It builds a ContextHolder from a Context, passes a Throwable to an ErrorHandler, turns
 * an app visibility change into pause or resume actions on a Recorder, or hands a RecordEvent to
 * its handler. For any other id it passes the argument to a ValueConsumer. Every branch except the
 * first returns Unit.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher extends FunctionRef implements Function1 {
    public final int classId;

    public CallbackDispatcher(int arity, final Object receiver, Class owner, String name, String signature, int flags, int value, int classId) {
        super(arity, receiver, owner, name, signature, flags, value);
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object obj) {
        final int i = this.classId;
        final Object object = this.receiver;
        switch (i) {
            case 0:
                final Context p1 = (Context) obj;
                // The getClass calls here and below only force a NullPointerException when the
                // argument or receiver is null.
                p1.getClass();
                ((ContextHolderFactory)object).getClass();
                return new ContextHolder(p1, 0);
            case 1:
                final Throwable t = (Throwable) obj;
                ((ErrorHandler)object).onError(t);
                return Unit.INSTANCE;
            case 2:
                final AppVisibility p2 = (AppVisibility) obj;
                p2.getClass();
                final Recorder recorder = (Recorder) object;
                recorder.getClass();
                final RecordingSession session = recorder.currentSession;
                // With no current session, a visibility change does nothing.
                if (session == null) {
                    return Unit.INSTANCE;
                }
                final PauseMode pauseMode = session.options.pauseMode;
                final var equals = p2.equals(AppHidden.INSTANCE);
                List list = EmptyList.INSTANCE;
                // Hidden pauses unless pauseMode is NONE. Visible resumes only under PAUSE_RESUME,
                // so under other modes the recording stays paused after the app returns. Any other
                // visibility value throws.
                if (equals) {
                    if (pauseMode != PauseMode.NONE)
                        list = CollectionsKt.listOf(RecordAction.Pause);
                }
                else {
                    if (!p2.equals(AppVisible.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    if (pauseMode == PauseMode.PAUSE_RESUME) {
                        list = CollectionsKt.listOf(RecordAction.Resume);
                    }
                }
                for (RecordAction action : (List<RecordAction>) list) {
                    // Ordinal 1 resumes through the recorder. Ordinal 0 pauses, but only when the
                    // session is recording and its engine is active, so a pause on an idle or
                    // already paused session is ignored.
                    switch (action.ordinal()) {
                        case 1:
                            recorder.resume();
                            break;
                        case 0:
                            if (session.state == RecordState.RECORD && session.engine.isActive())
                                recorder.setState(session, RecordState.PAUSE);
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                return Unit.INSTANCE;
            case 3:
                final RecordEvent p3 = (RecordEvent) obj;
                p3.getClass();
                ((RecordEventHandler) object).handle(p3);
                return Unit.INSTANCE;
            default:
                ((ValueConsumer)object).consume(obj);
                return Unit.INSTANCE;
        }
    }
}
