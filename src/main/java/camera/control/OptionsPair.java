/*
 * Carries a Camera2Config.Builder together with the k config it is seeded from. Builder.fromConfig
 * passes both to config.b in this one object.
 */
package camera.control;

import androidx.camera.core.impl.k;

public final class OptionsPair {
    public final Camera2Config.Builder builder;
    public final k options;

    public OptionsPair(Camera2Config.Builder builder, k options) {
        this.builder = builder;
        this.options = options;
    }
}
