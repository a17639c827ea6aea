/*
 * Before handing a track format request to the superclass, chooses its profile and removes one
 * transport stream timestamp private frame from its metadata. The format is rebuilt only when
 * either of these changed.
 */
package unnamed;

import java.util.Map;

/** Strips the transport stream timestamp metadata and allows overriding the media profile. */
public final class TransportStreamTimestampStripper extends SampleQueueBase {

  public final Map<String, Profile> profileMap;
  public Profile overrideProfile;

  /** Creates an instance. */
  public TransportStreamTimestampStripper(
      ProcessorProvider contentProcessorProvider,
      ContentInfo contentInfo,
      Metrics metrics,
      Map<String, Profile> profileMap) {
    super(contentProcessorProvider, contentInfo, metrics);
    this.profileMap = profileMap;
  }

  @Override
  public final TrackFormat transformRequest(TrackFormat request) {
    int entryIndex = -1;
    // overrideProfile takes precedence over the request's profile. The result is then replaced by
    // the profileMap entry keyed by its type, if one exists; a type with no entry keeps the
    // profile as is.
    Profile profile = overrideProfile;
    if (profile == null) {
      profile = request.profile;
    }
    if (profile != null) {
      Profile mappedProfile = profileMap.get(profile.type);
      if (mappedProfile != null) {
        profile = mappedProfile;
      }
    }
    MetadataList metadata = request.metadata;
    if (metadata != null) {
      MetadataEntry[] originalEntries = metadata.entries;
      for (int i = 0; i < originalEntries.length; i++) {
        if (originalEntries[i] instanceof PrivateFrame) {
          PrivateFrame textInformationFrame = (PrivateFrame) originalEntries[i];
          // Only the first private frame with this owner is removed; any later ones stay.
          if ("com.apple.streaming.transportStreamTimestamp".equals(textInformationFrame.owner)) {
            entryIndex = i;
            break;
          }
        }
      }
      if (entryIndex != -1) {
        MetadataEntry[] newEntries = new MetadataEntry[originalEntries.length - 1];
        for (int i = 0; i < originalEntries.length; i++) {
          if (i != entryIndex) {
            // Entries after the removed one shift down by one. For [A, T, B] with T at index 1, A
            // stays at 0 and B moves from 2 to 1.
            newEntries[i < entryIndex ? i : i - 1] = originalEntries[i];
          }
        }
        // Removing the only entry leaves no metadata at all, rather than an empty list.
        metadata = originalEntries.length == 1 ? null : new MetadataList(newEntries);
      }
    }
    // This compares by identity, so a mapped or overriding profile counts as a change even when it
    // is equal. An unchanged request is passed on as the same object.
    boolean shouldApplyMutation = profile != request.profile || metadata != request.metadata;
    if (shouldApplyMutation) {
      TrackFormatBuilder builder = request.buildUpon();
      builder.profile = profile;
      builder.metadata = metadata;
      request = new TrackFormat(builder);
    }
    return super.transformRequest(request);
  }
}
