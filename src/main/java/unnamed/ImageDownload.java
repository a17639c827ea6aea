/*
 * Fetches an image over a URL connection into memory, rejects anything over 1 MiB and decodes the
 * rest into a Bitmap. The download runs elsewhere through future, its outcome goes to task, and
 * close cancels the future.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Future;

/** The download of a notification's image from a URL, limited to 1 MiB (1 048 576 bytes). */
public final class ImageDownload implements Closeable {
    private static final int MAX_BYTES = 1048576;

    private final URL url;
    /** The running download, once submitted. */
    public volatile Future future;
    /** Completes with the downloaded Bitmap, or with the failure. */
    public Task task;

    public ImageDownload(URL url) {
        this.url = url;
    }

    /** Downloads and decodes the image, blocking. An image over the limit fails. */
    public Bitmap download() throws IOException {
        URLConnection connection = url.openConnection();
        // The declared length allows an early rejection. An unknown length (-1) passes this check,
        // so the read loop still has to enforce the limit.
        if (connection.getContentLength() > MAX_BYTES) {
            throw new IOException("Content-Length exceeds max size of " + MAX_BYTES);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] chunk = new byte[8192];
            int read;
            // Reading stops as soon as the limit is passed.
            while (bytes.size() <= MAX_BYTES && (read = in.read(chunk)) != -1) {
                bytes.write(chunk, 0, read);
            }
        }
        // The loop can overshoot by up to one chunk, for example 1 048 576 + 8192 bytes, and any
        // total above 1 048 576 is rejected here.
        if (bytes.size() > MAX_BYTES) {
            throw new IOException("Image exceeds max size of " + MAX_BYTES);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
        // decodeByteArray returns null for data it cannot decode, and that becomes an IOException
        // naming the URL.
        if (bitmap == null) {
            throw new IOException("Failed to decode image: " + url);
        }
        return bitmap;
    }

    /** Stops the download, interrupting it if it is running. */
    @Override
    public void close() {
        future.cancel(true);
    }
}
