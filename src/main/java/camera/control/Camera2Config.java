/*
 * Wraps a k config as a Camera2Config. Its Builder holds options in an s_2 obtained per builder,
 * and build passes them through t_2.N to create a new Camera2Config. fromConfig seeds a builder
 * from an existing config.
 */
package camera.control;

import app.camera.ConfigBuilder;

import androidx.camera.core.impl.k;
import androidx.camera.core.impl.r_2;
import androidx.camera.core.impl.s_2;
import androidx.camera.core.impl.t_2;
import androidx.camera.core.impl.v_2;

public class Camera2Config implements v_2 {
    public final k config;

    public static final class Builder implements ConfigBuilder<Camera2Config> {
        public final s_2 options = s_2.O();

        public static Builder fromConfig(k config) {
            Builder builder = new Builder();
            // The OptionsPair gives config.b both the new builder and the source config. The
            // builder is returned only after that call completes.
            config.b(new OptionsPair(builder, config));
            return builder;
        }

        @Override
        public final r_2 getMutableConfig() {
            throw null;
        }

        public final Camera2Config build() {
            // Each call creates a separate Camera2Config from the builder's options as they are at
            // that moment.
            return new Camera2Config(t_2.N(this.options));
        }
    }

    public Camera2Config(k config) {
        this.config = config;
    }

    @Override
    public final k l() {
        return this.config;
    }
}
