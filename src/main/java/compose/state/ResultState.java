/*
 * Closed set of three result states, each a subclass with a shared singleton instance that carries
 * an integer label resource id. The subclasses compare by type only: equals is true for any
 * instance of the same subclass whatever its labelRes, hashCode is a constant per subclass so it
 * agrees with that equality, and toString gives a fixed name.
 */
package compose.state;

public abstract class ResultState {
    /**
     * Resource id chosen by each subclass's singleton; the base class stores it unchanged.
     */
    public final int labelRes;

    public static final class DefaultState extends ResultState {
        public static final DefaultState instance = new DefaultState(2131099766);

        public DefaultState(int labelRes) {
            super(labelRes);
        }

        /**
         * Equality ignores labelRes, so new DefaultState(1).equals(DefaultState.instance) is true.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DefaultState)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 611056276;
        }

        @Override
        public final String toString() {
            return "Default";
        }
    }

    public static final class FailureState extends ResultState {
        public static final FailureState instance = new FailureState(2131099773);

        public FailureState(int labelRes) {
            super(labelRes);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FailureState)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -2020321827;
        }

        @Override
        public final String toString() {
            return "Failure";
        }
    }

    public static final class SuccessState extends ResultState {
        public static final SuccessState instance = new SuccessState(2131099764);

        public SuccessState(int labelRes) {
            super(labelRes);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SuccessState)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1494049878;
        }

        @Override
        public final String toString() {
            return "Success";
        }
    }

    public ResultState(int labelRes) {
        this.labelRes = labelRes;
    }
}
