/*
 * Holds an array of AnimationFrame parts in a final field, stored as passed in.
 */
package animation;

import frames.AnimationFrame;

/** A 360° projection mesh: its parts, as DownloadUtils.parseAnimationData reads them. */
public final class AnimationData {
    public final AnimationFrame[] frames;

    public AnimationData(AnimationFrame[] frames) {
        this.frames = frames;
    }
}
