package org.alvilio.kotlinnative.services.chat

import org.alvilio.kotlinnative.services.FetchDataResult

/**
 * Result of a [ChatMessageService] fetch.
 */
class ChatMessageFetchDataResult(result: Result) : FetchDataResult(result)
