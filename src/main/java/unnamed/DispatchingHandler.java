/*
 * Plays in-app notification sounds when the method channel asks. The call's method name is the key
 * into the player's sound id map.
 */
package unnamed;

/**
 * Kind 24: the handler of the in-app sounds channel. The method name of a call names the sound.
 */
public final class DispatchingHandler implements MethodCallHandler {
    public final int kind;
    public final NotificationSoundPlayer player;

    public DispatchingHandler(int kind, NotificationSoundPlayer player) {
        this.kind = kind;
        this.player = player;
    }

    /**
     * Plays the named sound once its load has completed; an unknown name or a sound still loading
     * plays nothing. Every call is answered with null.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        Object soundId = player.soundIds.get(call.q);
        // channelIdSet holds the ids whose load finished, so an id found in the map but missing
        // from the set is still loading and is skipped.
        if (soundId != null && player.channelIdSet.contains(soundId)) {
            // Full volume on both sides, priority 1, loop 0 (play once) and rate 1 (normal speed).
            player.soundPool.play((Integer) soundId, 1f, 1f, 1, 0, 1f);
        }
        result.c(null);
    }
}
