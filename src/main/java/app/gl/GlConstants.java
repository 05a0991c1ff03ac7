package app.gl;

import kotlin.UInt;

/**
 * Integer enum values for GL calls. UInt.constructor_impl returns its int argument unchanged, so
 * each field holds the literal shown.
 */
public final class GlConstants {
    // Evaluated without being stored.
    static {
        UInt.constructor_impl(37074);
        UInt.constructor_impl(5121);
    }

    public static final int FLOAT_TYPE = UInt.constructor_impl(5126);

    // Evaluated without being stored.
    static {
        UInt.constructor_impl(6408);
        UInt.constructor_impl(4);
        UInt.constructor_impl(6);
    }

    public static final int TRIANGLE_STRIP = UInt.constructor_impl(5);
    public static final int TEXTURE0 = UInt.constructor_impl(33984);
    public static final int TEXTURE_EXTERNAL_OES = UInt.constructor_impl(36197);
    public static final int TEXTURE_MIN_FILTER = UInt.constructor_impl(10241);
    public static final int TEXTURE_MAG_FILTER = UInt.constructor_impl(10240);
    public static final int TEXTURE_WRAP_S = UInt.constructor_impl(10242);
    public static final int TEXTURE_WRAP_T = UInt.constructor_impl(10243);
    /**
     * Unlike the fields around it, this is a plain int literal with no UInt step, but the value is
     * the same either way.
     */
    public static final int CLAMP_TO_EDGE = 33071;
    /**
     * Filter modes are held as float, and both values convert exactly, so no rounding takes place.
     */
    public static final float NEAREST = 9728;
    public static final float LINEAR = 9729;

    // Evaluated without being stored.
    static {
        UInt.constructor_impl(36160);
        UInt.constructor_impl(36053);
        UInt.constructor_impl(36064);
    }

    public static final int COMPILE_STATUS = UInt.constructor_impl(35713);
    public static final int LINK_STATUS = UInt.constructor_impl(35714);
    public static final int VERTEX_SHADER = UInt.constructor_impl(35633);
    public static final int FRAGMENT_SHADER = UInt.constructor_impl(35632);
}
