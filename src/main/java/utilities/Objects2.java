/*
 * Helpers for null-tolerant equality and for building strings of the form ClassName{name=value,
 * ...}. ToStringHelper keeps its entries in a singly linked list that starts at an empty head node
 * and grows at tail. Entries are rendered in insertion order only when toString is called.
 */
package utilities;

import java.util.Arrays;

public final class Objects2 {

    public static final class ToStringHelper {
        /**
         * head is a sentinel that holds no data, and real entries begin at head.next; a helper
         * with no entries therefore renders as ClassName{}.
         */
        public final ValueNode head = new ValueNode();
        public final String className;
        public ValueNode tail = head;

        public static final class ValueNode {
            public String name;
            public Object value;
            public ValueNode next;
        }

        public ToStringHelper(String className) {
            this.className = className;
        }

        public final void addHolder(Object value, String name) {
            ValueNode valueNode = new ValueNode();
            this.tail.next = valueNode;
            this.tail = valueNode;
            valueNode.value = value;
            valueNode.name = name;
        }

        public final void addBoolean(String name, boolean value) {
            addHolder(String.valueOf(value), name);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder(32);
            sb.append(this.className);
            sb.append('{');
            ValueNode valueNode = this.head.next;
            String separator = "";
            while (valueNode != null) {
                Object value = valueNode.value;
                sb.append(separator);
                String name = valueNode.name;
                if (name != null) {
                    sb.append(name);
                    sb.append('=');
                }
                // An array is wrapped in a one-element array so that deepToString handles
                // primitive and nested arrays alike, and the outer brackets it adds are then cut
                // off. For example, int[]{1, 2} becomes [[1, 2]] and is appended as [1, 2].
                if (value == null || !value.getClass().isArray()) {
                    sb.append(value);
                } else {
                    Object[] wrapper = new Object[1];
                    wrapper[0] = value;
                    String arrayString = Arrays.deepToString(wrapper);
                    sb.append(arrayString, 1, arrayString.length() - 1);
                }
                valueNode = valueNode.next;
                separator = ", ";
            }
            sb.append('}');
            return sb.toString();
        }
    }

    public static boolean equal(Object a, Object b) {
        // null equals only null; otherwise the result comes from a.equals(b).
        return a == b || (a != null && a.equals(b));
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance.getClass().getSimpleName());
    }
}
