/*
 * Works out the upload delay for a priority from that priority's ae in b and from the backend's
 * next-request time.
 */
package unnamed;

import java.util.Map;

/** When uploads run: the per-priority values b and the delay they give. */
public final class zd {
    public final Map b;

    public zd(Map perPriority) {
        this.b = perPriority;
    }

    /**
     * The delay in ms before an upload: not before the backend's next-request time, at most the
     * priority's longest delay. Each attempt after the first triples the base delay; events
     * already waiting go without that backoff.
     */
    public long a(y51 priority, long nextRequestMs, int attemptNumber, boolean hasPendingEvents) {
        // If the priority is missing from b, this gives null and the next line throws a
        // NullPointerException.
        ae values = (ae) b.get(priority);
        long untilNextRequest = nextRequestMs - System.currentTimeMillis();
        // With a = 1000, attempt 1 gives 1000, attempt 2 gives 3000 and attempt 3 gives 9000;
        // attempts of 0 or less count as 1.
        long backoff = hasPendingEvents ? 0 : (long) (values.a * Math.pow(3, Math.max(0, attemptNumber - 1)));
        // If the next-request time has passed, its negative gap loses to the backoff; with pending
        // events and a past time, the delay is 0.
        return Math.min(Math.max(backoff, untilNextRequest), values.b);
    }
}
