/*
 * Lets a thread block until a task completes by awaiting latch; the count of one opens on the
 * first completion.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/** Releases whoever waits on latch when the task it listens to completes. */
public final class LatchListener implements OnCompleteListener {
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public void onComplete(Task task) {
        latch.countDown();
    }
}
