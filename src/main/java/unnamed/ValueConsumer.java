/*
 * A single-method callback that receives each value passed to consume.
 */
package unnamed;

/** Takes the values handed to it. */
public interface ValueConsumer {
    void consume(Object value);
}
