/*
 * Finds the start of the fixed-size frame that holds a time, clamped to the frames that lie within
 * the data.
 */
package unnamed;

public final class SeekMath {
    private SeekMath() {}

    /**
     * The byte position of the frame that holds targetTime, where frames of frameBytes bytes and
     * frameDuration each follow one another from dataStart (at firstTime) to dataEnd. Times before
     * the first frame give the first frame, times past the last whole frame give the last one.
     */
    public static long nextBytePosition(long targetTime, long firstTime, long dataStart, long dataEnd, long frameBytes, long frameDuration) {
        long frame = (targetTime - firstTime) / frameDuration;
        // Example: 100-byte frames from 1000 to 1450 give 4 whole frames, so lastFrame is 3. A
        // target 5 durations in returns 1000 + 3*100 = 1300, and a target before firstTime returns
        // 1000.
        long lastFrame = (dataEnd - dataStart) / frameBytes - 1;
        return dataStart + Math.max(0, Math.min(frame, lastFrame)) * frameBytes;
    }
}
