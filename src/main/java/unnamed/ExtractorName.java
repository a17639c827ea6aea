/*
 * Names an extractor by the simple class name of its underlying implementation.
 */
package unnamed;

import java.util.function.Function;

/** A function of kind 7, the only one used: an Extractor to its working class's simple name. */
public final class ExtractorName implements Function {
    public final int kind;

    public ExtractorName(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object extractor) {
        // Unwrapping first gives a wrapper the name of the extractor it wraps.
        return ((Extractor) extractor).getUnderlyingImplementation().getClass().getSimpleName();
    }
}
