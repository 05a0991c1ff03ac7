/*
 * Holds one shared G0.a_2 built around EmptyContent.INSTANCE, with false as its second argument.
 */
package app.error.ui;

public final class ComposableSingletons {
    public static final G0.a_2 EmptyContentLambda = new G0.a_2(-769232376, false, EmptyContent.INSTANCE);
}
