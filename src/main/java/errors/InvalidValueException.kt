/*
 * Throwable whose message names the value and the field: ("age", -1) gives "invalid value -1
 * passed for age ", with a trailing space.
 */
package errors

class InvalidValueException(fieldName: String, passedValue: Any) :
    Throwable("invalid value $passedValue passed for $fieldName ")
