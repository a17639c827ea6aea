/*
 * Base for function references bound to a receiver. Subclasses pass descriptive metadata to the
 * constructor and work with the stored receiver.
 */
package unnamed;

/**
 * A reference to a function bound to a receiver. The owner, name, signature, flags and value
 * describe the referenced function for reflection, which nothing here uses; only the receiver is
 * kept.
 */
public abstract class FunctionRef {
    protected final Object receiver;

    protected FunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int value) {
        this.receiver = receiver;
    }
}
