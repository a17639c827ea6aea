/*
 * Immutable key of a transport context: the backend name, the extras bytes and the priority, which
 * ib1 matches against stored rows.
 */
package unnamed;

import android.util.Base64;

/** Where an upload goes: a backend, optional extras for it, and a priority. */
public final class de {
    public final String a;
    public final byte[] b;
    public final y51 c;

    public de(String backendName, byte[] extras, y51 priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    @Override
    public String toString() {
        // For logging, extras are shown as single-line Base64, or as empty when null; stored rows
        // hold DEFAULT Base64 instead.
        return "TransportContext(" + a + ", " + c + ", " + (b == null ? "" : Base64.encodeToString(b, Base64.NO_WRAP)) + ")";
    }
}
