/*
 * FlutterView implements this and passes itself to MultiHandler, which gets the ChannelHost from
 * it.
 */
package unnamed;

/** What the keyboard manager needs of the view it serves: the messenger to the Dart side. */
public interface KeyboardViewDelegate {
    ChannelHost getBinaryMessenger();
}
