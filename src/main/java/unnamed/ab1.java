package unnamed;

/** The secure storage's write callback (kind 12, its only role): answers the owner's call. */
public final class ab1 implements sd1 {
    private final MultiHandler owner;

    public ab1(int kind, MultiHandler owner) {
        this.owner = owner;
    }

    @Override
    public void b(Object value) {
        ((r90) owner.secondary).r.c(null);
    }

    @Override
    public void p(Exception exception) {
        owner.p(exception);
    }
}
