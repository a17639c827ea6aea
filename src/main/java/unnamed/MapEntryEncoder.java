/*
 * Encodes a Map.Entry as its key and value fields when built with kind 1; any other kind rejects
 * every object with an EncodingException.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
  public final int kind;

  public MapEntryEncoder(int kind) {
    this.kind = kind;
  }

  @Override
  public final void encode(Object object, Object dataEncoderContext) throws IOException {
    // The error message names the runtime class of the rejected object, so a null object fails
    // with NullPointerException before any EncodingException.
    switch (kind) {
      case 0:
        throw new EncodingException(
            "Couldn't find encoder for type " + object.getClass().getCanonicalName());
      case 1:
        {
          // Writes a map entry as its key and value fields.
          Map.Entry entry = (Map.Entry) object;
          ObjectEncoderContext context = (ObjectEncoderContext) dataEncoderContext;
          context.add(MapEntryFields.KEY, entry.getKey());
          context.add(MapEntryFields.VALUE, entry.getValue());
          return;
        }
      default:
        throw new EncodingException(
            "Couldn't find encoder for type " + object.getClass().getCanonicalName());
    }
  }
}
