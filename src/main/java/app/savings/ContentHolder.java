/*
 * Holds one shared ComposableLambda that wraps the ToolbarContent singleton and is built once,
 * when the class is initialised.
 */
package app.savings;

import composable.ComposableLambda;

public final class ContentHolder {
    public static final ComposableLambda cachedContent;
    static {
        ToolbarContent toolbarContent = ToolbarContent.INSTANCE;
        cachedContent = new ComposableLambda(-1933478582, false, toolbarContent);
    }
}
