package org.alvilio.kotlinnative.services

/**
 * Base result to be extended by the result of a concrete [FetchService] implementation.
 */
abstract class FetchDataResult(result: Result) : NetworkSyncDataResult(result)
