package unnamed;

import java.io.IOException;
import java.util.List;

/** Wraps an extractor (a) together with the subtitle parser factory (b); delegates to a. */
public final class qm1 implements g40 {
    final g40 a;
    final ps b;

    public qm1(g40 delegate, ps subtitleParserFactory) {
        this.a = delegate;
        this.b = subtitleParserFactory;
    }

    @Override
    public boolean b(pv input) throws IOException {
        return a.b(input);
    }

    @Override
    public g40 c() {
        return a;
    }

    @Override
    public List f() {
        return a.f();
    }

    @Override
    public void l(u61 output) {
        a.l(output);
    }
}
