/*
 * Event that carries a FetchDataResult along with the origin passed to Event.
 */
package org.alvilio.kotlinnative.events

import org.alvilio.kotlinnative.services.FetchDataResult

class FetchDataEvent(
    origin: Origin,
    val fetchDataResult: FetchDataResult
): Event(origin)
