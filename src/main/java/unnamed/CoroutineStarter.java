/*
 * Gives Java code one static entry to the coroutine library's undispatched start, so a suspend
 * block begins on the current thread inside a scope coroutine.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public final class CoroutineStarter {
    /**
     * Private, so the class is used only through its static method.
     */
    private CoroutineStarter() {}

    /**
     * Runs block(receiver) in the scope on the calling thread until its first suspension. Returns
     * its result, or COROUTINE_SUSPENDED when it suspended; the scope then resumes its caller.
     */
    public static Object startUndispatched(ScopeCoroutine scope, Object receiver, Function2 block) {
        return UndispatchedKt.startUndispatchedOrReturn(scope, receiver, block);
    }
}
