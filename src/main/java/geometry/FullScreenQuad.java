/*
 * Holds a quad of four 2D vertices spanning -1 to 1 on both axes, copied into a float buffer ready
 * for reading. It also holds a private copy of the default matrix as texture coordinates.
 */
package geometry;

import buffers.BufferUtils;

import app.gl.MatrixUtils;

import glcore.GlMatrices;
import glcore.GlShape;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public final class FullScreenQuad extends GlShape {
    @Deprecated
    public static final float[] QUAD_VERTICES = new float[] {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public final int coordsPerVertex = 2;
    public final float[] textureCoords;
    public final FloatBuffer vertexBuffer;


    public FullScreenQuad() {
        super(0);
        this.textureCoords = MatrixUtils.copyMatrix(GlMatrices.DEFAULT_MATRIX);
        // Eight floats exactly fit the four two-component vertices.
        vertexBuffer = BufferUtils.floatBuffer(8);

        vertexBuffer.put(QUAD_VERTICES);
        ((Buffer) vertexBuffer).clear();
    }

    public final FloatBuffer getVertexBuffer() {
        return this.vertexBuffer;
    }
}
