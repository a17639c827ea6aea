/*
 * A data holder with no logic: every field is public and mutable, and nothing here keeps the
 * pending, input and output formats consistent with each other.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/**
 * The chain's rate processor (speed and pitch). Its builder sets the fields: b the output sample
 * rate (-1 for the input's), c speed, d pitch, e..h the pending and active input and output
 * formats, k and m the buffers, l the short view of k.
 */
public final class tj1 implements za {
    public int b;
    public float c;
    public float d;
    public xa e;
    public xa f;
    public xa g;
    public xa h;
    public ByteBuffer k;
    public ShortBuffer l;
    public ByteBuffer m;
}
