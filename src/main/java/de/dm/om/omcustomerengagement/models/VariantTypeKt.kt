/*
 * Sets the JVM class name, so Java callers find AB_TEST_TYPE_ID on VariantTypeKt.
 */
@file:JvmName("VariantTypeKt")

package de.dm.om.omcustomerengagement.models

const val AB_TEST_TYPE_ID = "ab-test"
