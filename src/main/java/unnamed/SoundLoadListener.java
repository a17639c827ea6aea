/*
 * A SoundPool calls this as each sample finishes loading, and it updates the owning player's count
 * and set of playable sample ids.
 */
package unnamed;

import android.media.SoundPool;

/** Records each sound that loaded successfully, so that only loaded sounds are played. */
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final NotificationSoundPlayer player;

    public SoundLoadListener(NotificationSoundPlayer player) {
        this.player = player;
    }

    /** Status 0 is success; a failed load is not recorded. */
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The count and the set are updated together, with one increment and one added id for each
        // successful load.
        if (status == 0) {
            player.loadedCount++;
            player.channelIdSet.add(sampleId);
        }
    }
}
