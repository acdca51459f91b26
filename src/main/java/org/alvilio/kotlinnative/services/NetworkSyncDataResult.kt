package org.alvilio.kotlinnative.services

/**
 * Base result of a network sync, to be extended by concrete results.
 */
open class NetworkSyncDataResult(val result: Result) {

    fun wasSuccessful() = result == Result.SUCCESS || result == Result.SUCCESS_BUT_NO_CHANGES

    fun didFail() = !wasSuccessful()

    enum class Result {
        SUCCESS,
        SUCCESS_BUT_NO_CHANGES,
        NETWORK_ERROR,
        UNEXPECTED_ERROR
    }

}
