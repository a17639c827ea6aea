package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** WAV extractor: a RIFF (or RF64) file whose form type is 'WAVE'. */
public final class WavExtractor implements g40 {
    u61 a;

    @Override
    public boolean b(pv input) throws IOException {
        byte[] header = new byte[12];
        input.g(header, 0, 12, false);
        String text = new String(header, StandardCharsets.US_ASCII);
        return (text.startsWith("RIFF") || text.startsWith("RF64")) && text.endsWith("WAVE");
    }

    @Override
    public void l(u61 output) {
        this.a = output;
    }
}
