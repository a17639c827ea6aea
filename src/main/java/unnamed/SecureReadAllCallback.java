package unnamed;

/** The secure storage's readAll callback (kind 11, its only role): answers the owner's call. */
public final class SecureReadAllCallback implements ResultCallback {
    private final MultiHandler owner;

    public SecureReadAllCallback(int kind, MultiHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object values) {
        ((SecureStorageRequest) owner.secondary).result.c(values);
    }

    @Override
    public void onFailure(Exception exception) {
        owner.onFailure(exception);
    }
}
