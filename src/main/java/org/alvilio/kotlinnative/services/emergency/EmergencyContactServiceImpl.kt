/*
 * Brings the locally stored emergency contacts up to date with the backend. doFetch runs the sync
 * under a shared mutex and turns exceptions into NETWORK_ERROR or UNEXPECTED_ERROR results. The
 * sync reads the time of the last update from the last-table-update store and asks the backend
 * only for contacts changed since then. It merges them into the stored list and saves the
 * modification time that the backend returned.
 */
package org.alvilio.kotlinnative.services.emergency

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.alvilio.kotlinnative.database.EmergencyContactDao
import org.alvilio.kotlinnative.database.LastTableUpdateDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.EmergencyContact
import org.alvilio.kotlinnative.model.database.LastTableUpdate
import org.alvilio.kotlinnative.rest.EmergencyContactApi
import org.alvilio.kotlinnative.rest.exceptions.ConnectionException
import org.alvilio.kotlinnative.services.AbstractFetchService
import org.alvilio.kotlinnative.services.NetworkSyncDataResult
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Held for the whole fetch so that concurrent fetches cannot interleave their read, merge and
 * rewrite of the contact table.
 */
internal val EMERGENCY_CONTACT_SERVICE_LOCK: Mutex = Mutex()

class EmergencyContactServiceImpl(
    serviceLocator: ServiceLocator
) : AbstractFetchService<EmergencyContactFetchDataResult>(serviceLocator), EmergencyContactService {

    private val emergencyContactApi: EmergencyContactApi by serviceLocator.get()
    private val emergencyContactDao: EmergencyContactDao by serviceLocator.get()
    private val lastTableUpdateDao: LastTableUpdateDao by serviceLocator.get()

    override suspend fun doFetch(): EmergencyContactFetchDataResult
    {
        // errors are handled while the lock is still held
        EMERGENCY_CONTACT_SERVICE_LOCK.withLock {
            try {
                return EmergencyContactFetchDataResult(doFetchEmergencyContacts())
            } catch (e: ConnectionException) {
                logger.w("failed to fetch emergency contacts: network error", e)
                return EmergencyContactFetchDataResult(NetworkSyncDataResult.Result.NETWORK_ERROR)
            } catch (e: Exception) {
                logger.e("failed to fetch emergency contacts: unknown error", e)
                return EmergencyContactFetchDataResult(NetworkSyncDataResult.Result.UNEXPECTED_ERROR)
            }
        }
    }

    /**
     * Fetches the emergency contacts changed since the last update and stores them with the unchanged ones.
     */
    private suspend fun doFetchEmergencyContacts(): NetworkSyncDataResult.Result
    {
        if (!userManager.isUserLoggedIn)
            return NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES

        // Null on the first sync, and in that case null is passed as the since-value.
        val lastTableUpdate = lastTableUpdateDao.getLastTableUpdate(LastTableUpdate.Type.EmergencyContact)

        val result = emergencyContactApi.getEmergencyContacts(lastTableUpdate?.lastUpdate)

        // Returning here leaves the stored update time unchanged.
        if (result.emergencyContacts.isEmpty()) {
            return NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES
        }

        // the backend sends only the contacts changed since the last update: they replace their stored versions
        val changedContacts = result.emergencyContacts.map { EmergencyContact(it) }
        val changedUuids = changedContacts.map { it.uuid }.toSet()
        // For example, stored A, B, C and changed B', D give A, C, B', D, and the table is cleared
        // and refilled with that list.
        emergencyContactDao.clearTableAndInsertAll(emergencyContactDao.getAll().filter { it.uuid !in changedUuids } + changedContacts)

        // Saved only after the contacts are written, so if the write throws, the old time stays
        // and the next run fetches the same changes again.
        lastTableUpdateDao.insertOrUpdateLastTableUpdate(LastTableUpdate.Type.EmergencyContact, result.lastModified)

        return NetworkSyncDataResult.Result.SUCCESS
    }
}
