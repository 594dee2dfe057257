package common;

import androidx.media3.common.util.Util;

/** media3 Util time conversion for the DASH segment builder. */
public final class MediaUtil {
    private MediaUtil() {
    }

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }
}
