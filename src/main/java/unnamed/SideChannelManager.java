/*
 * Starts a looper thread of its own at construction and sends notification tasks to it as message
 * 0, where they are appended to the queue. All queue access therefore happens on that one thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayDeque;

/**
 * Queues notifications for a side-channel service on a thread of its own. Message 0 carries a
 * {@link NotificationTask}.
 */
public final class SideChannelManager implements Handler.Callback {
    public final Handler handler;
    /** Tasks not yet taken by a service; touched only on the handler's thread. */
    public final ArrayDeque<NotificationTask> queue = new ArrayDeque<>();

    public SideChannelManager(Context context) {
        HandlerThread thread = new HandlerThread("NotificationManagerCompat");
        // The thread is started before getLooper is called, because its looper exists only once
        // the thread is running.
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Other message codes return false, so the Handler falls back to its own handleMessage for
        // them.
        if (message.what != 0) {
            return false;
        }
        queue.add((NotificationTask) message.obj);
        return true;
    }
}
