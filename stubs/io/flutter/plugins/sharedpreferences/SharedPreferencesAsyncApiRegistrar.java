// Stands in for the shared_preferences Flutter plugin's asynchronous API (its setString), which
// SetStringContinuation resumes. It stores the string in the app's SharedPreferences, writing on
// the given executor while the caller is suspended.
package io.flutter.plugins.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import unnamed.SetStringContinuation;

public class SharedPreferencesAsyncApiRegistrar {
    private final SharedPreferences preferences;
    private final Executor ioExecutor;

    public SharedPreferencesAsyncApiRegistrar(Context context, Executor ioExecutor) {
        this.preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        this.ioExecutor = ioExecutor;
    }

    /**
     * Stores value under key; a suspend function. The first call starts the write and returns
     * COROUTINE_SUSPENDED; once written, the continuation is resumed, and its call back in (label
     * with the sign bit set, the arguments null) finishes with Unit. The options are not read.
     */
    public Object setString(String key, String value, Object options, Continuation continuation) {
        SetStringContinuation frame;
        if (continuation instanceof SetStringContinuation
                && (((SetStringContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (SetStringContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SetStringContinuation(this, continuation);
        }
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.label = 1;
                Continuation resumeTo = IntrinsicsKt.intercepted(frame);
                ioExecutor.execute(() -> {
                    preferences.edit().putString(key, value).commit();
                    resumeTo.resumeWith(Unit.INSTANCE);
                });
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
