// Stands in for the Flutter engine's io.flutter.embedding.engine.FlutterJNI (its native side is not
// part of this project): it keeps the semantics actions it is handed, as the engine would receive them.
package io.flutter.embedding.engine;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.SemanticsAction;
import unnamed.StandardMessageCodec;

public class FlutterJNI {
    /** Each action handed to the engine: {node id, action value, arguments encoded or null}. */
    public final List<Object[]> semanticsActions = new ArrayList<>();

    public void dispatchSemanticsAction(int nodeId, SemanticsAction action) {
        dispatchSemanticsAction(nodeId, action, null);
    }

    /** The arguments reach the engine encoded with the standard message codec. */
    public void dispatchSemanticsAction(int nodeId, SemanticsAction action, Object args) {
        ByteBuffer encodedArgs = args == null ? null : StandardMessageCodec.INSTANCE.encodeMessage(args);
        // Kept in this list instead of reaching a native engine, as Flutter's FlutterJNI does.
        semanticsActions.add(new Object[]{nodeId, action.value, encodedArgs});
    }
}
