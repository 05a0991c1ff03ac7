package de.dm.om.omtracking.providers.sas

/**
 * Private to this file, so no other file can use it.
 */
private const val TAG = "SASService"
