/*
 * An immutable holder whose arrays are kept by reference, so later changes to the passed arrays
 * show through.
 */
package frames;

/**
 * One part of a 360° projection mesh: draw mode, vertex positions (x, y, z), texture
 * coordinates (u, v) and texture id, as DownloadUtils.parseAnimationData reads them.
 */
public final class AnimationFrame {
    public final int textureId;
    /**
     * Three floats per vertex, so the length is three times the vertex count; textureCoords holds
     * two floats per vertex.
     */
    public final float[] vertices;
    public final float[] textureCoords;
    public final int mode;

    public AnimationFrame(int textureId, float[] vertices, float[] textureCoords, int mode) {
        this.textureId = textureId;
        this.vertices = vertices;
        this.textureCoords = textureCoords;
        this.mode = mode;
    }
}
