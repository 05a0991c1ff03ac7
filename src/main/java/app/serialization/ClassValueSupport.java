package app.serialization;

public final class ClassValueSupport {
    // Whether java.lang.ClassValue can be loaded on this runtime.
    public static final boolean hasClassValue;

    static {
        boolean z;
        // Catching Throwable makes any load failure report false instead of propagating.
        try {
            Class.forName("java.lang.ClassValue");
            z = true;
        } catch (Throwable unused) {
            z = false;
        }
        hasClassValue = z;
    }
}
