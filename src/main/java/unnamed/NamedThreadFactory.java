/*
 * Makes plain Threads that all carry the one name given at construction; no other thread setting
 * is touched.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/** Gives each thread it makes the same name. */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
