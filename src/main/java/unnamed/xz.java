package unnamed;

import java.util.function.Function;

/** A function of kind 7, the only one used: an extractor (g40) to its working class's simple name. */
public final class xz implements Function {
    public final int kind;

    public xz(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object extractor) {
        return ((g40) extractor).c().getClass().getSimpleName();
    }
}
