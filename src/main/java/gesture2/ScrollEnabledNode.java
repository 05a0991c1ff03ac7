/*
 * Modifier node with a mutable enabled flag, found during traversal by its key.
 */
package gesture2;

import node.TraversableModifierNode;
import ui.Modifier;

public final class ScrollEnabledNode extends Modifier.Node implements TraversableModifierNode {
    /**
     * One static NodeKey shared by every instance, so a traversal by this key matches all nodes of
     * this type.
     */
    public static final ScrollEnabledNode.NodeKey KEY = new ScrollEnabledNode.NodeKey();
    public final ScrollEnabledNode.NodeKey key = ScrollEnabledNode.KEY;
    public boolean enabled;

    public ScrollEnabledNode(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object getTraverseKey() {
        return this.key;
    }

    public static final class NodeKey {}
}
