/*
 * Gives GL enum values readable names so that rendering code can pass them to GL calls. They cover
 * the vertex data type and draw mode, the texture unit and target, the sampling and wrap
 * parameters, and the shader compile and link queries.
 */
package app.gl;

/**
 * Integer enum values for GL calls.
 */
public final class GlConstants {
    public static final int FLOAT_TYPE = 5126;

    public static final int TRIANGLE_STRIP = 5;
    public static final int TEXTURE0 = 33984;
    public static final int TEXTURE_EXTERNAL_OES = 36197;
    public static final int TEXTURE_MIN_FILTER = 10241;
    public static final int TEXTURE_MAG_FILTER = 10240;
    public static final int TEXTURE_WRAP_S = 10242;
    public static final int TEXTURE_WRAP_T = 10243;
    public static final int CLAMP_TO_EDGE = 33071;
    /**
     * NEAREST and LINEAR are floats, which matches calls that take a float texture parameter
     * value.
     */
    public static final float NEAREST = 9728;
    public static final float LINEAR = 9729;

    public static final int COMPILE_STATUS = 35713;
    public static final int LINK_STATUS = 35714;
    public static final int VERTEX_SHADER = 35633;
    public static final int FRAGMENT_SHADER = 35632;
}
