/*
 * Models API failures as fixed error kinds, each carrying a code string. UnknownError and
 * CustomerCardError extend ApiError directly; six operation failures extend OperationError, which
 * stores the same string again as detail and reports it from getCode. Every concrete kind is final
 * and offers a shared INSTANCE. Each defines equality, hashing and toString by kind alone, so the
 * code a caller passes to the public constructor never affects comparisons or the printed label.
 */
package de.dm.meindm.android.error;

public abstract class ApiError {

    /**
     * Set once in the constructor; nothing checks the argument, so a null code is stored as it is.
     */
    public final String code;

    public ApiError(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static final class UnknownError extends ApiError {
        /**
         * Shared value with code "UNKNOWN"; the constructor stays public, so other instances with
         * other codes can exist and still compare equal to this one.
         */
        public static final UnknownError INSTANCE = new UnknownError("UNKNOWN");

        public UnknownError(String code) {
            super(code);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any UnknownError matches: new UnknownError("X").equals(INSTANCE) is true although
            // the codes differ. Null fails the instanceof test and gives false.
            if (!(o instanceof UnknownError)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A constant hash keeps hashCode consistent with equals, since all instances of this
            // final class are equal to each other.
            return 943649841;
        }

        @Override
        public final String toString() {
            // Returns a fixed label; the code is not part of the text.
            return "Unknown";
        }
    }

    public static final class CustomerCardError extends ApiError {
        /**
         * Shared value with code "42".
         */
        public static final CustomerCardError INSTANCE = new CustomerCardError("42");

        public CustomerCardError(String code) {
            super(code);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CustomerCardError)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -2091632322;
        }

        @Override
        public final String toString() {
            // The label is "CustomerCardErrorGroup" rather than the class name, so printed output
            // shows that text.
            return "CustomerCardErrorGroup";
        }
    }

    /**
     * Base for failures of a single operation; the constructor passes detail to ApiError as the
     * code too, so code and detail hold the same reference.
     */
    public abstract static class OperationError extends ApiError {
        public final String detail;

        public OperationError(String detail) {
            super(detail);
            this.detail = detail;
        }

        /**
         * Final, so no operation subclass can report anything but detail; for
         * DeleteProductError.INSTANCE this returns "204".
         */
        @Override
        public final String getCode() {
            return detail;
        }

        public static final class DeleteProductError extends OperationError {
            /**
             * Shared value with code "204"; the other operation kinds follow the same pattern with
             * 200, 201, 202, 203 and 206.
             */
            public static final DeleteProductError INSTANCE = new DeleteProductError("204");

            public DeleteProductError(String code) {
                super(code);
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                // Equality is by class only, so a DeleteProductError never equals an
                // UpdateProductError, even when both were built with the same code.
                if (!(o instanceof DeleteProductError)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return 1278412267;
            }

            @Override
            public final String toString() {
                return "DeleteProduct";
            }
        }

        public static final class UpdateProductError extends OperationError {
            public static final UpdateProductError INSTANCE = new UpdateProductError("203");

            public UpdateProductError(String code) {
                super(code);
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof UpdateProductError)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // Like each kind here, the hash is one constant per class, which matches an equals
                // that ignores the code.
                return -12765939;
            }

            @Override
            public final String toString() {
                return "UpdateProduct";
            }
        }

        public static final class AddProductError  extends OperationError {
            public static final AddProductError INSTANCE = new AddProductError("202");

            public AddProductError(String code) {
                super(code);
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof AddProductError)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return -1154105017;
            }

            @Override
            public final String toString() {
                return "AddProduct";
            }
        }

        public static final class GetCartError extends OperationError {
            public static final GetCartError INSTANCE = new GetCartError("201");

            public GetCartError(String code) {
                super(code);
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                // Two GetCartError objects built with different codes still compare equal, because
                // only the class is tested.
                if (!(o instanceof GetCartError)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return 1281776125;
            }

            @Override
            public final String toString() {
                return "GetCart";
            }
        }

        public static final class GetConfigError extends OperationError {
            public static final GetConfigError INSTANCE = new GetConfigError("200");

            public GetConfigError(String code) {
                super(code);
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof GetConfigError)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return -855957793;
            }

            @Override
            public final String toString() {
                return "GetConfig";
            }
        }

        public static final class GetSummaryError extends OperationError {
            public static final GetSummaryError INSTANCE = new GetSummaryError("206");

            public GetSummaryError(String code) {
                super(code);
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof GetSummaryError)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return 721321897;
            }

            @Override
            public final String toString() {
                // As with the other kinds, toString returns a fixed label and ignores the code.
                return "GetSummary";
            }
        }
    }
}
