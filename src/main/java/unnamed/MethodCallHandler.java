/*
 * Receives each decoded MethodCall and answers with one call on the MethodResult.
 */
package unnamed;

/** Handles a decoded method call and answers through the result. */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
