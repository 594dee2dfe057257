package common;

import androidx.media3.common.util.Util;

/** media3 Util time conversion for the DASH segment builder. */
public final class MediaUtil {
    /** DataSpec flags for segment requests: none. */
    public static final int flags = 0;

    private MediaUtil() {
    }

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }
}
