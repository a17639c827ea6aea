package unnamed;

/** Runs an image download and completes the task of its zn1 with the Bitmap or the failure. */
public final class bb implements Runnable {
    private final tk0 download;
    private final zn1 taskSource;

    /** kind 28 is the only role of the merged original that is used. */
    public bb(int kind, tk0 download, zn1 taskSource) {
        this.download = download;
        this.taskSource = taskSource;
    }

    @Override
    public void run() {
        try {
            taskSource.a.setResult(download.download());
        } catch (Exception e) {
            taskSource.a.setException(e);
        }
    }
}
