/*
 * Sends a finished write back to the caller: success answers the owner's stored request with null,
 * and failure goes to the owner's own failure handling.
 */
package unnamed;

/** The secure storage's write callback (kind 12, its only role): answers the owner's call. */
public final class SecureWriteCallback implements ResultCallback {
    private final MultiHandler owner;

    public SecureWriteCallback(int kind, MultiHandler owner) {
        this.owner = owner;
    }

    /**
     * Relies on owner.secondary holding the SecureStorageRequest being served; the written value
     * itself is not sent back.
     */
    @Override
    public void onSuccess(Object value) {
        ((SecureStorageRequest) owner.secondary).result.c(null);
    }

    @Override
    public void onFailure(Exception exception) {
        owner.onFailure(exception);
    }
}
