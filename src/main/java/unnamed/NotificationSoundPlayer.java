/*
 * Sets up in-app notification sounds and, on API 26 and later, notification channels whose sound
 * is a bundled raw resource. The constructor builds the notification AudioAttributes first,
 * because both the SoundPool and the channel sounds use them. It then loads four raw sounds into
 * the pool keyed by name, creates any missing message and notification channels, and registers a
 * handler on the sounds plugin channel last.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import com.zawag.app.R;
import com.zawag.zawag.MainActivity;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * تهيئة نظام الإشعارات (قنوات + أصوات):
 * - قناة للرسائل ونغمة هادئة.
 * - قناة للإشعارات ونغمة هادئة.
 * - SoundPool لإمكانية تشغيل أصوات داخل التطبيق.
 */
public final class NotificationSoundPlayer {

    public final Context context;
    public final SoundPool soundPool;
    public final AudioAttributes attributes;
    /**
     * Maps each sound name to the sample id returned by SoundPool.load, in insertion order. The id
     * exists before its asynchronous load completes.
     */
    public final LinkedHashMap soundIds;
    public int loadedCount;
    public final LinkedHashSet channelIdSet;
    public final PluginChannel loader;

    public NotificationSoundPlayer(final MainActivity context, ChannelHost host) {
        context.getClass();
        host.getClass();
        this.context = context;
        attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // The pool allows one stream at a time, so starting a sound while another plays makes the
        // pool stop one of them.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(attributes)
                .build();
        soundIds = new LinkedHashMap();
        channelIdSet = new LinkedHashSet();
        loader = new PluginChannel(host, "zawag/sounds", 1);
        // The listener is set before any load call, so no load completion goes unreported.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        final Pair[] pairs = new Pair[4];
        pairs[0] = new Pair("message", R.raw.zawag_message);
        pairs[1] = new Pair("notification", R.raw.zawag_notification);
        pairs[2] = new Pair("call", R.raw.zawag_call);
        pairs[3] = new Pair("sent", R.raw.zawag_sent);
        final var soundMap = MapUtils.linkedMapOf(pairs);
        final Set<Map.Entry> sounds = (Set<Map.Entry>) soundMap.entrySet();
        final var key = sounds.iterator();
        // The loop runs once per sound entry. When the iterator is exhausted, it runs the channel
        // setup and handler registration and returns.
        while (true) {
            if (!key.hasNext()) {
                // NotificationChannel and getNotificationChannel exist only from API 26. Earlier
                // versions skip straight to handler registration.
                if (Build.VERSION.SDK_INT >= 26) {
                    final var notificationManager =
                            (NotificationManager) this.context.getSystemService(NotificationManager.class);
                    final Pair[] channels = new Pair[2];
                    final Pair messages = new Pair(
                            "الرسائل — نغمة هادئة", R.raw.zawag_message);
                    channels[0] = new Pair("messages", messages);
                    final Pair notifications = new Pair(
                            "الإشعارات — نغمة هادئة", R.raw.zawag_notification);
                    channels[1] = new Pair("notifications", notifications);
                    final var channelMap = MapUtils.linkedMapOf(channels);
                    final Set<Map.Entry> entries = (Set<Map.Entry>) channelMap.entrySet();
                    final var soundKeyKey = entries.iterator();
                    while (soundKeyKey.hasNext()) {
                        final Map.Entry entry = soundKeyKey.next();
                        final String soundKey = (String) entry.getKey();
                        final Pair channelInfo = (Pair) entry.getValue();
                        // The channel id wraps the key in a fixed prefix and the _soft_v1 suffix.
                        // Android ignores sound changes on an existing channel, so a different
                        // sound needs a different id.
                        final String channelId = StringConcat.concat("zawag_", soundKey, "_soft_v1");
                        // Existing channels are left untouched, so a channel the user already
                        // edited keeps its settings.
                        if (notificationManager.getNotificationChannel(channelId) == null) {
                            ApiCompat.prepare();
                            final NotificationChannel channel = ApiCompat.createChannel(
                                    (CharSequence) channelInfo.first, channelId);
                            // The android.resource URI names the sound by its resource entry name
                            // under raw, built from the package name and the id in the pair.
                            final var uri =
                                    Uri.parse("android.resource://"
                                            + this.context.getPackageName()
                                            + "/raw/"
                                            + this.context.getResources().getResourceEntryName(((Number) channelInfo.second).intValue()));
                            channel.setSound(uri, this.attributes);
                            ApiCompat.configure(channel);

                            notificationManager.createNotificationChannel(channel);
                        }
                    }
                }

                // Registered only after the sounds and channels are set up, so incoming plugin
                // calls find the sound ids already assigned.
                this.loader.setHandler(new DispatchingHandler(24, this));
                return;
            }

            final Map.Entry entry = key.next();
            final int i = ((Number) entry.getValue()).intValue();
            // Each sound loads at priority 1, and the returned id is stored at once under the
            // sound's name.
            this.soundIds.put((String) entry.getKey(), this.soundPool.load(this.context, i, 1));
        }
    }
}
