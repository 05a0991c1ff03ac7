/*
 * Wraps a component's factory so that each instance creation runs inside an Android trace section
 * named after the component.
 */
package tracing;

import android.os.Trace;

import app.di.CartDataSource;
import app.di.HomeUiState;
import app.di.Logger2;

public final class TracedComponent implements Logger2 {
    public final CartDataSource component;
    public final String name;

    @Override
    public final Object create(HomeUiState homeUiState) {
        CartDataSource cartDataSource = this.component;
        try {
            // The finally block ends the section whether the factory returns or throws, which
            // keeps begin and end calls paired on this thread.
            Trace.beginSection(this.name);
            Object instance = cartDataSource.factory.create(homeUiState);
            return instance;
        } finally {
            Trace.endSection();
        }
    }

    public TracedComponent(String name, CartDataSource component) {
        this.name = name;
        this.component = component;
    }
}
