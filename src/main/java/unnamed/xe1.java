package unnamed;

/**
 * A message channel (messenger, name, codec) with its handler, or the secure storage's write task
 * of kind 11 (sections below).
 */
public class xe1 {

    // ── Message channel: written by the channel work ──

    // ── Write task, kind 11 (secure storage): written by the storage work ──
}
