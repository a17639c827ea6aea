/*
 * Holds one playback position in nine public final fields that the constructor sets once. equals
 * compares all nine fields and hashCode hashes the same nine, so equal positions always share a
 * hash.
 */
package unnamed;

import java.util.Arrays;

/** Immutable position value; equality and hash cover every field. */
public final class PlaybackPosition {

  public final Object windowUid;
  public final int windowIndex;
  public final lv0 mediaItem;
  public final Object periodUid;
  public final int periodIndex;
  public final long positionMs;
  public final long contentPositionMs;
  public final int adGroupIndex;
  public final int adIndexInAdGroup;

  public PlaybackPosition(
      Object windowUid,
      int windowIndex,
      lv0 mediaItem,
      Object periodUid,
      int periodIndex,
      long positionMs,
      long contentPositionMs,
      int adGroupIndex,
      int adIndexInAdGroup) {
    this.windowUid = windowUid;
    this.windowIndex = windowIndex;
    this.mediaItem = mediaItem;
    this.periodUid = periodUid;
    this.periodIndex = periodIndex;
    this.positionMs = positionMs;
    this.contentPositionMs = contentPositionMs;
    this.adGroupIndex = adGroupIndex;
    this.adIndexInAdGroup = adIndexInAdGroup;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Because getClass must match exactly, only PlaybackPosition instances can be equal, and the
    // class is final.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PlaybackPosition that = (PlaybackPosition) o;
    // The && chain stops at the first mismatch, so the six primitive comparisons run before any of
    // the three object comparisons.
    return windowIndex == that.windowIndex
        && periodIndex == that.periodIndex
        && positionMs == that.positionMs
        && contentPositionMs == that.contentPositionMs
        && adGroupIndex == that.adGroupIndex
        && adIndexInAdGroup == that.adIndexInAdGroup
        && AppUpdater.equalsNullSafe(mediaItem, that.mediaItem)
        && AppUpdater.equalsNullSafe(windowUid, that.windowUid)
        && AppUpdater.equalsNullSafe(periodUid, that.periodUid);
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode boxes the primitives and counts a null element as 0, so null uids or a null
    // mediaItem still hash.
    return Arrays.hashCode(
        new Object[] {
          windowUid,
          windowIndex,
          mediaItem,
          periodUid,
          periodIndex,
          positionMs,
          contentPositionMs,
          adGroupIndex,
          adIndexInAdGroup
        });
  }

  static {
    // Runs once, when the class is first initialized.
    BundleKeyBatch.keys(0, 1, 2, 3, 4);
    BundleKeys.key(5);
    BundleKeys.key(6);
  }

}
