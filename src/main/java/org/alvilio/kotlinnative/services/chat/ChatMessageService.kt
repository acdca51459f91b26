package org.alvilio.kotlinnative.services.chat

import org.alvilio.kotlinnative.services.FetchService

/**
 * Retrieves new chat messages of the participant's conversation from the backend.
 */
interface ChatMessageService : FetchService<ChatMessageFetchDataResult>
