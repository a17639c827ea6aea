package unnamed;

import java.io.IOException;

/** Fragmented MP4 extractor: an MP4 stream (see cz0.a) with a 'moof' or 'mvex' box. */
public final class kd0 implements g40 {
    u61 a;

    @Override
    public boolean b(pv input) throws IOException {
        return cz0.a(input) == 1;
    }

    @Override
    public void l(u61 output) {
        this.a = output;
    }
}
