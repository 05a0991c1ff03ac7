/*
 * Plain mutable flag. start returns the last value passed to setEnabled, and returns false until
 * setEnabled is first called.
 */
package consent2;

public final class FlagImpl implements Flag {
    public boolean enabled;

    @Override // consent2.Flag
    public final boolean start() {
        return this.enabled;
    }

    @Override // consent2.Flag
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
