/*
 * Declares a single suspending call that uploads a list of statistic events.
 */
package org.alvilio.kotlinnative.rest

import org.alvilio.kotlinnative.model.rest.StatisticEventRestModel

interface StatisticEventsApi {
    suspend fun uploadStatistics(entities: List<StatisticEventRestModel>)
}
