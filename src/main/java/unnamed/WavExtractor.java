package unnamed;

import java.io.IOException;

/** WAV extractor: a RIFF (or RF64) file whose form type is 'WAVE'. */
public final class WavExtractor implements g40 {
    u61 a;

    @Override
    public boolean b(pv input) throws IOException {
        String text = ie.header(input);
        return (text.startsWith("RIFF") || text.startsWith("RF64")) && text.endsWith("WAVE");
    }

    @Override
    public void l(u61 output) {
        this.a = output;
    }
}
