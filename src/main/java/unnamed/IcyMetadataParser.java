/*
 * Decodes a metadata buffer as text, trying UTF-8 first and then a fallback charset, copies the
 * raw bytes, and extracts the stream title and URL from key='value'; pairs. The result always
 * holds one StreamInfo with the raw bytes. Its title and URL are null when the text cannot be
 * decoded.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parses ICY stream metadata (stream title and stream URL). */
public final class IcyMetadataParser extends MetadataDecoder {

  /**
   * Flag 32 is Pattern.DOTALL, so values may span line breaks. The lazy groups end a value at the
   * first '; so a value that contains that sequence is cut there.
   */
  public static final Pattern streamMetaPattern = Pattern.compile("(.+?)='(.*?)';", 32);
  public final CharsetDecoder utf8Decoder = CharsetConstants.UTF_8.newDecoder();
  public final CharsetDecoder fallbackDecoder = CharsetConstants.FALLBACK.newDecoder();

  @Override
  public final MetadataList parse(MetadataInput inputBuffer, ByteBuffer buffer) {
    CharsetDecoder fallbackDecoder = this.fallbackDecoder;
    CharsetDecoder utf8Decoder = this.utf8Decoder;
    String stringBlock = null;
    try {
      stringBlock = utf8Decoder.decode(buffer).toString();
    } catch (CharacterCodingException e) {
      // Resetting the decoder and rewinding the buffer lets the fallback decode start again from
      // byte 0.
      utf8Decoder.reset();
      buffer.rewind();
      try {
        stringBlock = fallbackDecoder.decode(buffer).toString();
      } catch (CharacterCodingException ignored) {
        // Not decodable as text; only the raw bytes are kept.
      } finally {
        fallbackDecoder.reset();
        buffer.rewind();
      }
    } finally {
      utf8Decoder.reset();
      // Every path ends here with the buffer rewound, so the raw copy below always starts at
      // position 0 and takes all limit bytes.
      buffer.rewind();
    }
    byte[] metaData = new byte[buffer.limit()];
    buffer.get(metaData);
    if (stringBlock == null) {
      return new MetadataList(new MetadataEntry[] {new StreamInfo(null, null, metaData)});
    }
    Matcher matcher = streamMetaPattern.matcher(stringBlock);
    int offset = 0;
    String streamTitle = null;
    String streamUrl = null;
    // Each find restarts at the end of the previous match. For StreamTitle='A';StreamUrl='B'; the
    // first pass matches the title pair and the second the URL pair. A repeated key overwrites the
    // earlier value, and keys that do not normalize to the two known names are skipped.
    while (matcher.find(offset)) {
      String key = matcher.group(1);
      String value = matcher.group(2);
      if (key != null) {
        switch (TextUtil.normalizeKey(key)) {
          case "streamtitle":
            streamTitle = value;
            break;
          case "streamurl":
            streamUrl = value;
            break;
          default:
            // Do nothing.
        }
      }
      offset = matcher.end();
    }
    return new MetadataList(new MetadataEntry[] {new StreamInfo(streamTitle, streamUrl, metaData)});
  }
}
