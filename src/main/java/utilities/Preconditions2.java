/*
 * Static guards that throw IllegalStateException, IllegalArgumentException or NullPointerException
 * when a condition fails. Some take an optional message, built by format from %s placeholders.
 */
package utilities;

public final class Preconditions2 {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(Boolean expression) {
        // Unboxing a null Boolean throws NullPointerException before the check is made.
        if (!expression.booleanValue()) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text null rather than failing.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgument(String errorMessage, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /**
     * Setzt die Argumente der Reihe nach für {@code %s} ein; übrige Argumente werden in eckigen
     * Klammern angehängt.
     */
    public static String format(String template, Object... args) {
        int length = template.length();
        // The capacity only estimates sixteen characters per argument; the builder grows if that
        // is too small.
        int capacity = args.length * 16 + length;
        StringBuilder sb = new StringBuilder(capacity);
        int argIndex = 0;
        int templateStart = 0;
        // Placeholders are filled left to right. The loop stops when the arguments run out or no
        // further %s follows, so any extra %s in the template stays as literal text.
        for (; argIndex < args.length; argIndex++) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            sb.append(template.substring(templateStart, placeholderStart));
            sb.append(args[argIndex]);
            templateStart = placeholderStart + 2;
        }
        sb.append(template.substring(templateStart));
        // Leftover arguments are appended in brackets; for example, template x=%s with args 1, 2,
        // 3 yields x=1 [2, 3].
        if (argIndex < args.length) {
            sb.append(" [");
            sb.append(args[argIndex]);
            for (int i = argIndex + 1; i < args.length; i++) {
                sb.append(", ");
                sb.append(args[i]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
