/*
 * Gives fetch services one shared path: fetch hands off to the subclass's doFetch, and
 * fetchAndSendEvent calls fetch, wraps the result with its origin in a FetchDataEvent, and posts
 * that event on the event bus before returning the same result.
 */
package org.alvilio.kotlinnative.services

import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.events.Event
import org.alvilio.kotlinnative.events.EventBus
import org.alvilio.kotlinnative.events.FetchDataEvent
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Base class for fetch services forcing implementers to implement there fetch logic by implementing [doFetch].
 */
abstract class AbstractFetchService<FetchDataResultType : FetchDataResult>(
        serviceLocator: ServiceLocator) :
        AbstractService(serviceLocator), FetchService<FetchDataResultType> {

    protected val eventBus: EventBus by serviceLocator.get()
    protected val userManager: UserManager by serviceLocator.get()

    /**
     * Holds the actual fetch logic.
     */
    protected abstract suspend fun doFetch(): FetchDataResultType

    override suspend fun fetch(): FetchDataResultType {
        return doFetch()
    }

    override suspend fun fetchAndSendEvent(eventOrigin: Event.Origin): FetchDataResultType {
        val result = fetch()
        FetchDataEvent(eventOrigin, result).also {
            // Only the post runs inside withUIContext, while the fetch itself runs in the caller's
            // coroutine context.
            withUIContext {
                eventBus.post(it)
            }
        }

        // The result is returned after posting, so callers get the value without subscribing to
        // the event.
        return result
    }

}
