package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** AVI extractor: a RIFF file whose form type is 'AVI '. */
public final class ie implements g40 {
    u61 a;

    @Override
    public boolean b(pv input) throws IOException {
        String text = header(input);
        return text.startsWith("RIFF") && text.endsWith("AVI ");
    }

    /** The first 12 bytes as text: a RIFF file's id, size and form type. */
    static String header(pv input) throws IOException {
        byte[] header = new byte[12];
        input.g(header, 0, 12, false);
        return new String(header, StandardCharsets.US_ASCII);
    }

    @Override
    public void l(u61 output) {
        this.a = output;
    }
}
