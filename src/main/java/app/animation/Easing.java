/*
 * Holds one easing label, always "identity", returned by toString, plus four curve names.
 */
package app.animation;

public class Easing {
    public final String mStr;

    public static final String[] names = {"standard", "accelerate", "decelerate", "linear"};
    public Easing() {mStr = "identity";}
    @Override
    public final String toString() {return mStr;}
}
