/*
 * Exception carrying no message or cause, so only its type conveys meaning.
 */
package de.dm.meindm.android.bffcustomer.models.error

class BffCustomerResponseNoPosmisException: Exception()
