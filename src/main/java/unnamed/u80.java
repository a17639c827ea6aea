/*
 * ThreadFactory for the engine's worker pool that gives each new thread a numbered name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes the engine's worker threads, named "flutter-worker-" and a number that a counts. */
public final class u80 implements ThreadFactory {
    public int a;

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // a grows after each use, so the threads are named flutter-worker-0, then
        // flutter-worker-1, and so on.
        thread.setName("flutter-worker-" + a++);
        return thread;
    }
}
