/*
 * Sync error whose inner CompensatingWriteInfo needs an enclosing exception instance to be
 * constructed.
 */
package io.realm.kotlin.mongodb.exceptions

import Kh.p0_2
import bi.e_2

public class CompensatingWriteException internal constructor(
    message: String
) : SyncException(message) {
    public inner class CompensatingWriteInfo(
        reason: String,
        objectType: String,
        cause: p0_2?
    ) {
        /**
         * JvmField exposes value to Java as a plain public mutable field with no getter or setter;
         * it starts null.
         */
        @JvmField
        public var value: e_2? = null
    }
}
