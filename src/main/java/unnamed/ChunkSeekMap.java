/*
 * Seek map that always reports itself seekable. Each seek time is converted through the
 * SeekTimeConverter and then mapped to a byte position by SeekMath.nextBytePosition, using the
 * data range and the per-frame byte and duration figures stored at construction.
 */
package unnamed;

public final class ChunkSeekMap implements SeekMap {

    public final SeekTimeConverter timeline;
    public final long durationUs;
    public final long dataStartPosition;
    public final long dataEndPosition;
    public final long firstFrameBytes;
    public final long frameDurationUs;

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        final var query = this.timeline.toTargetTime(timeUs);
        final long fallbackPosition =
                SeekMath.nextBytePosition(
                        query,
                        0L,
                        this.dataStartPosition,
                        this.dataEndPosition,
                        this.firstFrameBytes,
                        this.frameDurationUs);
        // The point keeps the requested timeUs, not the converted time, and it is returned as both
        // bounds, so callers get one position rather than a bracket.
        final var seekPoint = new SeekPoint(timeUs, fallbackPosition);
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    /**
     * Parameters map by position: tsFileDataSize becomes dataEndPosition, and the biggest-chunk
     * figures become firstFrameBytes and frameDurationUs.
     */
    public ChunkSeekMap(SeekTimeConverter tsIndex, long chunkDurationUs, long tsDataStart, long tsFileDataSize, long bytesPerBiggestChunk, long durationPerBiggestChunkUs) {
        this.timeline = tsIndex;
        this.durationUs = chunkDurationUs;
        this.dataStartPosition = tsDataStart;
        this.dataEndPosition = tsFileDataSize;
        this.firstFrameBytes = bytesPerBiggestChunk;
        this.frameDurationUs = durationPerBiggestChunkUs;
    }
}
