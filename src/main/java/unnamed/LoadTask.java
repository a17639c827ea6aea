/*
 * Runs a Loadable on the loader's executor and returns each outcome to the looper as a message:
 * MSG_FINISH for completion or cancel, MSG_IO_EXCEPTION for a failure and MSG_START to begin a
 * delayed retry. handleMessage clears the loader's tertiary, tells the callback and, after an
 * error, asks it for a LoadErrorAction that may restart the load. canceled and released are
 * volatile because both the loader thread and the looper thread read them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

/**
 * One load of a loader (a MultiHandler made by MultiHandler(String, int)): run() calls the
 * loadable on the loader thread, and the outcome comes back as a message to the looper that
 * started the load, where the callback hears of it. While the load runs or waits to retry, it is
 * the loader's tertiary.
 */
public final class LoadTask extends Handler implements Runnable {
    private static final int MSG_START = 0;
    private static final int MSG_FINISH = 1;
    private static final int MSG_IO_EXCEPTION = 2;

    public final MultiHandler loader;
    public final Loadable loadable;
    public final long startTime;
    public LoaderCallback callback;
    /** The retry count below which an error is not yet reported by MultiHandler.maybeThrowError(). */
    public final int p;
    /** The error of the last attempt, or null. */
    public IOException t;
    /** The number of errors so far. */
    public int u;
    private volatile boolean canceled;
    private volatile boolean released;

    public LoadTask(MultiHandler loader, Looper looper, Loadable loadable, LoaderCallback callback,
            int minRetryCount, long startTime) {
        super(looper);
        this.loader = loader;
        this.loadable = loadable;
        this.callback = callback;
        this.p = minRetryCount;
        this.startTime = startTime;
    }

    /**
     * Cancels the load. released (the loader is shutting down) tells the callback at once and sends
     * nothing more; otherwise the callback hears of the cancel on the looper.
     */
    public void a(boolean released) {
        this.released = released;
        // Drops the pending error so a canceled load no longer reports it.
        t = null;
        canceled = true;
        // A pending MSG_START means no attempt is running, so removing the message is enough.
        // Otherwise cancelLoad stops the attempt in progress.
        if (hasMessages(MSG_START)) {
            // Waiting to retry: it never reaches the loader thread.
            removeMessages(MSG_START);
            if (!released) {
                sendEmptyMessage(MSG_FINISH);
            }
        } else {
            loadable.cancelLoad();
        }
        if (released) {
            // When released, tertiary is cleared and the callback is told now, because
            // handleMessage ignores anything that arrives later.
            finish();
            long now = SystemClock.elapsedRealtime();
            callback.onLoadCanceled(loadable, now, now - startTime, true);
            // Dropped so that nothing more reaches the callback.
            callback = null;
        }
    }

    @Override
    public void run() {
        try {
            // If canceled before it ran, load is skipped, and MSG_FINISH still reports the cancel.
            if (!canceled) {
                loadable.load();
            }
            if (!released) {
                sendEmptyMessage(MSG_FINISH);
            }
        } catch (IOException e) {
            if (!released) {
                obtainMessage(MSG_IO_EXCEPTION, e).sendToTarget();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // After release the callback has already been told, so late messages are dropped.
        if (released) {
            return;
        }
        if (msg.what == MSG_START) {
            execute();
            return;
        }
        finish();
        long now = SystemClock.elapsedRealtime();
        long duration = now - startTime;
        // canceled takes precedence over the message type, so a load that finished while being
        // canceled reports a cancel.
        if (canceled) {
            callback.onLoadCanceled(loadable, now, duration, false);
        } else if (msg.what == MSG_FINISH) {
            callback.onLoadCompleted(loadable, now, duration);
        } else {
            t = (IOException) msg.obj;
            // u counts errors, and the callback receives the new count.
            u++;
            LoadErrorAction action = callback.onLoadError(loadable, now, duration, t, u);
            if (action.type == 3) {
                // Type 3 stores the error on the loader, where maybeThrowError can raise it.
                loader.secondary = t;
            } else if (action.type != 2) {
                if (action.type == 1) {
                    u = 1;
                }
                // With an unset delay the wait is (u - 1) seconds capped at 5 s: the first error
                // retries at once, the third after 2000 ms and the seventh after 5000 ms.
                start(action.retryDelayMs != -9223372036854775807L
                        ? action.retryDelayMs : Math.min((u - 1) * 1000L, 5000L));
            }
        }
    }

    /** Makes this the loader's load again and runs it after delayMs. */
    private void start(long delayMs) {
        // A loader runs one load at a time; on the retry path finish has already cleared tertiary.
        Preconditions.checkState(loader.tertiary == null);
        loader.tertiary = this;
        // A delay of 0 or less executes straight away without posting a message.
        if (delayMs > 0) {
            sendEmptyMessageDelayed(MSG_START, delayMs);
        } else {
            execute();
        }
    }

    private void execute() {
        // Clears the last error before the new attempt starts.
        t = null;
        ((ExecutorService) loader.primary).execute(this);
    }

    private void finish() {
        loader.tertiary = null;
    }
}
