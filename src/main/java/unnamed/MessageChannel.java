/*
 * Serves one of two roles, set by the constructor used; the other role's fields stay null. As a
 * channel it ties a name on a ChannelHost to a StandardMessageCodec for the handler. As the write
 * task it is a ResultCallback awaiting a cipher: onSuccess encrypts and stores the value,
 * onFailure passes the error on, and either way the SecureWriteCallback hears one outcome.
 */
package unnamed;

import android.util.Base64;

/**
 * A message channel (messenger, name, codec) with its handler, or the secure storage's write task
 * of kind 11 (sections below).
 */
public class MessageChannel implements ResultCallback {

    // ── Message channel ──
    public ChannelHost messenger;
    public String name;
    public StandardMessageCodec codec;

    /** A message channel; this host has no task queues, so taskQueue is not used. */
    public MessageChannel(ChannelHost messenger, String name, StandardMessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Installs the handler: each message reaches it decoded, and its reply goes back encoded. */
    public void setMessageHandler(OwnerCallback handler) {
        // Incoming bytes are decoded before the handler runs, and whatever the handler answers is
        // encoded and handed to the reply's a.
        messenger.setMessageHandler(name, (message, reply) ->
                handler.onMessage(codec.decodeMessage(message), value -> reply.a(codec.encodeMessage(value))));
    }

    // ── Write task, kind 11 (secure storage) ──
    private SecureStorage storage;
    private String storageKey;
    private String storageValue;
    private SecureWriteCallback writeCallback;

    /** The write task (kind 11, the only kind): given the cipher, stores value under key. */
    public MessageChannel(SecureStorage storage, String key, String value, SecureWriteCallback callback,
            int kind) {
        this.storage = storage;
        this.storageKey = key;
        this.storageValue = value;
        this.writeCallback = callback;
    }

    /** Encrypts the value with the cipher, stores it Base64, then tells the callback. */
    @Override
    public void onSuccess(Object cipher) {
        // Any exception from the cast, the encryption or the store goes to onFailure and returns,
        // so onSuccess is never also called; onSuccess stays outside the try so a throw from it is
        // not reported as a failure.
        try {
            byte[] encrypted = ((AesGcmCipher) cipher).encrypt(storageValue.getBytes(CharsetConstants.UTF_8));
            // Flag 0 is Base64.DEFAULT.
            storage.preferences.edit().putString(storageKey, Base64.encodeToString(encrypted, 0)).apply();
        } catch (Exception e) {
            writeCallback.onFailure(e);
            return;
        }
        writeCallback.onSuccess(null);
    }

    @Override
    public void onFailure(Exception exception) {
        writeCallback.onFailure(exception);
    }
}
