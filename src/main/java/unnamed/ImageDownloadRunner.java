/*
 * Bridges a blocking ImageDownload to a task. run does the download on whatever thread executes it
 * and settles the task with either the result or the failure.
 */
package unnamed;

/**
 * Runs an image download and completes the task of its TaskCompletionSource with the Bitmap or the
 * failure.
 */
public final class ImageDownloadRunner implements Runnable {
    private final ImageDownload download;
    private final TaskCompletionSource taskSource;

    /** kind 28 is the only role of the merged original that is used. */
    public ImageDownloadRunner(int kind, ImageDownload download, TaskCompletionSource taskSource) {
        this.download = download;
        this.taskSource = taskSource;
    }

    @Override
    public void run() {
        // Any Exception is caught, not only IOException, so the task is failed instead of the
        // exception leaving run.
        try {
            taskSource.task.setResult(download.download());
        } catch (Exception e) {
            taskSource.task.setException(e);
        }
    }
}
