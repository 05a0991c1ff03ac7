/*
 * Boolean switch: in FlagImpl, start reports the value most recently passed to setEnabled.
 */
package consent2;

public interface Flag {
    boolean start();

    void setEnabled(boolean enabled);
}
