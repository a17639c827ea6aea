package unnamed;

/** The secure storage's readAll callback (kind 11, its only role): answers the owner's call. */
public final class fg0 implements sd1 {
    private final MultiHandler owner;

    public fg0(int kind, MultiHandler owner) {
        this.owner = owner;
    }

    @Override
    public void b(Object values) {
        ((r90) owner.secondary).r.c(values);
    }

    @Override
    public void p(Exception exception) {
        owner.p(exception);
    }
}
