package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * A platform player in the player registry: it keeps what the "init" call gave it until dispose() gives
 * it all up.
 */
public final class PlatformPlayer {
    public Context context;
    public ChannelHost messenger;
    public String id;
    public Map audioLoadConfiguration;
    public List audioEffects;
    public Map offloadPreferences;
    public Boolean offloadSchedulingEnabled;
    public Boolean lazyPreparation;

    public PlatformPlayer(Context context, ChannelHost messenger, String id, Map audioLoadConfiguration,
            List audioEffects, Map offloadPreferences, Boolean offloadSchedulingEnabled,
            Boolean lazyPreparation) {
        this.context = context;
        this.messenger = messenger;
        this.id = id;
        this.audioLoadConfiguration = audioLoadConfiguration;
        this.audioEffects = audioEffects;
        this.offloadPreferences = offloadPreferences;
        this.offloadSchedulingEnabled = offloadSchedulingEnabled;
        this.lazyPreparation = lazyPreparation;
    }

    /** Disposes the player: every reference it holds is dropped. */
    public void dispose() {
        context = null;
        messenger = null;
        audioLoadConfiguration = null;
        audioEffects = null;
        offloadPreferences = null;
        offloadSchedulingEnabled = null;
        lazyPreparation = null;
    }
}
