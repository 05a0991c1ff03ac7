/*
 * Single-method callback that receives one message string.
 */
package app.quavezo;

public interface MessageListener {
    void onMessage(String str);
}
