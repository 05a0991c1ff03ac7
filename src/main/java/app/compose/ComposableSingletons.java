/*
 * Holds one shared a_2 built around ContentLambda.INSTANCE, under a fixed key.
 */
package app.compose;

import G0.a_2;

public final class ComposableSingletons {

    public static final a_2 contentLambda = new a_2(1258477408, false, ContentLambda.INSTANCE);

}
