/*
 * Replaces the locally stored follow-up actions and their steps with the full list from the
 * backend. doFetch holds a shared mutex and maps exceptions to NETWORK_ERROR or UNEXPECTED_ERROR
 * results. Along with the sync result, a successful run reports whether an active action arrived
 * that was not stored before.
 */
package org.alvilio.kotlinnative.services.followup

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.alvilio.kotlinnative.database.FollowUpActionDao
import org.alvilio.kotlinnative.database.FollowUpActionStepDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.FollowUpAction
import org.alvilio.kotlinnative.model.database.FollowUpActionStep
import org.alvilio.kotlinnative.rest.FollowUpActionApi
import org.alvilio.kotlinnative.rest.exceptions.ConnectionException
import org.alvilio.kotlinnative.services.AbstractFetchService
import org.alvilio.kotlinnative.services.NetworkSyncDataResult
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Serializes fetches so that the two tables are never cleared and refilled by two runs at once.
 */
internal val FOLLOW_UP_ACTION_SERVICE_LOCK: Mutex = Mutex()

class FollowUpActionServiceImpl(
    serviceLocator: ServiceLocator
) : AbstractFetchService<FollowUpActionFetchDataResult>(serviceLocator), FollowUpActionService {

    private val followUpActionApi: FollowUpActionApi by serviceLocator.get()
    private val followUpActionDao: FollowUpActionDao by serviceLocator.get()
    private val followUpActionStepDao: FollowUpActionStepDao by serviceLocator.get()

    override suspend fun doFetch(): FollowUpActionFetchDataResult
    {
        // errors are handled while the lock is still held
        FOLLOW_UP_ACTION_SERVICE_LOCK.withLock {
            try {
                // This call already returns a complete result, unlike the other branches, which
                // wrap a status.
                return doFetchFollowUpActions()
            } catch (e: ConnectionException) {
                logger.w("failed to fetch follow up actions: network error", e)
                return FollowUpActionFetchDataResult(NetworkSyncDataResult.Result.NETWORK_ERROR)
            } catch (e: Exception) {
                logger.e("failed to fetch follow up actions: unknown error", e)
                return FollowUpActionFetchDataResult(NetworkSyncDataResult.Result.UNEXPECTED_ERROR)
            }
        }
    }

    /**
     * Fetches all follow-up actions with their steps and replaces the stored ones.
     */
    private suspend fun doFetchFollowUpActions(): FollowUpActionFetchDataResult
    {
        if (!userManager.isUserLoggedIn)
            return FollowUpActionFetchDataResult(NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES)

        val followUpActionRestModels = followUpActionApi.getFollowUpActions()

        // Read before the tables are replaced below. If it were read afterwards, every fetched
        // uuid would already be stored and no action would count as new.
        val storedFollowUpActionUuids = followUpActionDao.getFollowUpActions().map { it.uuid }
        // For example, stored X and fetched X plus an active Y give true, while fetched X plus an
        // inactive Y give false.
        val newFollowUpActionFetched = followUpActionRestModels
            .any { it.active && it.uuid !in storedFollowUpActionUuids }

        val followUpActions = followUpActionRestModels.map { FollowUpAction(it) }
        // Each step is tied to the uuid of the action it came with, and all steps are flattened
        // into one list.
        val followUpActionSteps = followUpActionRestModels
            .flatMap { followUpAction -> followUpAction.steps.map { FollowUpActionStep(it, followUpAction.uuid) } }

        followUpActionDao.clearTableAndInsert(followUpActions)
        // Both tables are fully rewritten, so actions and steps missing from the response
        // disappear locally.
        followUpActionStepDao.clearTableAndInsertAll(followUpActionSteps)

        return FollowUpActionFetchDataResult(NetworkSyncDataResult.Result.SUCCESS, newFollowUpActionFetched)
    }
}
