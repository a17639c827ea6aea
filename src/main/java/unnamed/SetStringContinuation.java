/*
 * Continuation for a suspended registrar.setString call. When resumed, invokeSuspend stores the
 * result, sets the sign bit of label, and calls setString again with null arguments and this
 * continuation.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetStringContinuation extends ContinuationImpl {

    public Object result;
    public final SharedPreferencesAsyncApiRegistrar registrar;
    public int label;

    public SetStringContinuation(SharedPreferencesAsyncApiRegistrar sharedPreferencesAsyncApiRegistrar, Continuation continuation) {
        super(continuation);
        this.registrar = sharedPreferencesAsyncApiRegistrar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 marks that this continuation is being resumed. A label of 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.registrar.setString(null, null, null, this);
    }
}
