/*
 * A single-method callback that receives each value passed to accept.
 */
package unnamed;

/** Takes each new value of what it listens to. */
public interface ValueListener {
    void accept(Object value);
}
