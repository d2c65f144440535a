// Stand-in for Play services' ApiException: a failed call with its status code.
package com.google.android.gms.common.api

/**
 * The message is only the code, unlike Play services.
 */
class ApiException(val statusCode: Int) : Exception("$statusCode")
