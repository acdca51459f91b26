/*
 * Pushes locally stored user data to the REST backend, one data category at a time, and records a
 * checkpoint per category in the preference store once a batch has been sent. Both public entry
 * points go through runUpload. It does nothing unless the "synchronization_finished" flag is true
 * and a user is logged in; otherwise it runs the upload on a shared mutex and turns exceptions
 * into result codes. The full upload starts each category's helper with async and merges their
 * results by severity. Each helper reads pending rows from a DAO, maps them to REST models and
 * calls the matching API before writing its checkpoint key, so an API call that throws leaves that
 * checkpoint unchanged.
 */
package org.alvilio.kotlinnative.services.upload

import com.soywiz.klock.DateTime
import com.soywiz.klock.ISO8601

import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.alvilio.kotlinnative.components.task.standard.TaskFileReader
import org.alvilio.kotlinnative.database.AbstinenceCounterEntryDao
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.database.FavoriteTaskDao
import org.alvilio.kotlinnative.database.ParkinsonRehasportQuestionnaireEntryDao
import org.alvilio.kotlinnative.database.StatisticEventDao
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.database.TherapyPlanHistoryEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.rest.AbstinenceCounterEntryRestModel
import org.alvilio.kotlinnative.model.rest.AppPreferenceRestModel
import org.alvilio.kotlinnative.model.rest.FavoriteTaskRestModel
import org.alvilio.kotlinnative.model.rest.ParkinsonRehasportQuestionnaireEntryRestModel
import org.alvilio.kotlinnative.model.rest.StatisticEventRestModel
import org.alvilio.kotlinnative.model.rest.TaskHistoryEntryRestModel
import org.alvilio.kotlinnative.model.rest.TherapyPlanHistoryEntryRestModel
import org.alvilio.kotlinnative.rest.AbstinenceCounterEntryApi
import org.alvilio.kotlinnative.rest.AppPreferencesApi
import org.alvilio.kotlinnative.rest.FavoriteTaskApi
import org.alvilio.kotlinnative.rest.ParkinsonRehasportQuestionnaireApi
import org.alvilio.kotlinnative.rest.StatisticEventsApi
import org.alvilio.kotlinnative.rest.TaskHistoryEntryApi
import org.alvilio.kotlinnative.rest.TherapyPlanHistoryEntryApi
import org.alvilio.kotlinnative.rest.exceptions.ConnectionException
import org.alvilio.kotlinnative.services.AbstractService
import org.alvilio.kotlinnative.services.NetworkSyncDataResult
import org.alvilio.kotlinnative.user.UserManager

/**
 * Top-level and internal, so any code in this module can take the same lock as uploads. A kotlinx
 * Mutex is not reentrant, so code that already holds it must not enter runUpload again, or it
 * suspends forever.
 */
internal val UPLOAD_SERVICE_LOCK: Mutex = Mutex()

class UploadServiceImpl(serviceLocator: ServiceLocator) : AbstractService(serviceLocator), UploadService {

    // Local stores, read for pending rows and written for upload checkpoints.
    private val userManager: UserManager by serviceLocator.get(UserManager::class)
    private val statisticEventDao: StatisticEventDao by serviceLocator.get(StatisticEventDao::class)
    private val taskHistoryEntryDao: TaskHistoryEntryDao by serviceLocator.get(TaskHistoryEntryDao::class)
    private val appPreferenceDao: AppPreferenceDao by serviceLocator.get(AppPreferenceDao::class)
    private val abstinenceCounterEntryDao: AbstinenceCounterEntryDao by serviceLocator.get(AbstinenceCounterEntryDao::class)
    private val favoriteTaskDao: FavoriteTaskDao by serviceLocator.get(FavoriteTaskDao::class)
    private val therapyPlanEntryDao: TherapyPlanHistoryEntryDao by serviceLocator.get(TherapyPlanHistoryEntryDao::class)
    private val parkinsonRehasportQuestionnaireEntryDao: ParkinsonRehasportQuestionnaireEntryDao by serviceLocator.get(ParkinsonRehasportQuestionnaireEntryDao::class)

    // REST clients, one per data category, each paired with a DAO above.
    private val statisticEventsApi: StatisticEventsApi by serviceLocator.get(StatisticEventsApi::class)
    private val taskHistoryEntryApi: TaskHistoryEntryApi by serviceLocator.get(TaskHistoryEntryApi::class)
    private val appPreferencesApi: AppPreferencesApi by serviceLocator.get(AppPreferencesApi::class)
    private val abstinenceCounterEntryApi: AbstinenceCounterEntryApi by serviceLocator.get(AbstinenceCounterEntryApi::class)
    private val favoriteTaskApi: FavoriteTaskApi by serviceLocator.get(FavoriteTaskApi::class)
    private val therapyPlanHistoryEntryApi: TherapyPlanHistoryEntryApi by serviceLocator.get(TherapyPlanHistoryEntryApi::class)
    private val parkinsonRehasportQuestionnaireApi: ParkinsonRehasportQuestionnaireApi by serviceLocator.get(ParkinsonRehasportQuestionnaireApi::class)

    // Opens the media file attached to audio and photo task history entries.
    private val taskFileReader: TaskFileReader by serviceLocator.get(TaskFileReader::class)


    // Uploads only preferences. doUploadAppPreferences repeats the sync and login check, which
    // runUpload has already passed by then.
    override suspend fun uploadAppPreferences(): UploadDataResult {
        return runUpload { doUploadAppPreferences() }
    }

    override suspend fun upload(): UploadDataResult {
        return runUpload { doUploadEverything() }
    }

    // Runs the given upload under the shared upload lock and maps failures to a result
    private suspend fun runUpload(block: suspend () -> NetworkSyncDataResult.Result): UploadDataResult {
        // A null flag counts as not finished. Returning SUCCESS_BUT_NO_CHANGES here means callers
        // cannot tell a skipped upload from one that had nothing to send.
        if (appPreferenceDao.getBoolean("synchronization_finished") != true || !userManager.isUserLoggedIn) {
            return UploadDataResult(NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES)
        }

        // The lock is taken only after the precondition check, so skipped calls never wait on a
        // running upload.
        return UPLOAD_SERVICE_LOCK.withLock {
            try {
                UploadDataResult(block())
            } catch (e: ConnectionException) {
                // ConnectionException is caught before Exception because it is the more specific
                // type. Swapping the order would report network failures as UNEXPECTED_ERROR.
                logger.e("recoverable network error during upload", e)
                UploadDataResult(NetworkSyncDataResult.Result.NETWORK_ERROR)
            } catch (e: Exception) {
                logger.e("unexpected exception during upload", e)
                UploadDataResult(NetworkSyncDataResult.Result.UNEXPECTED_ERROR)
            }
        }
    }

    private suspend fun doUploadEverything(): NetworkSyncDataResult.Result {
        // All seven category uploads are started before any is awaited, so their requests may
        // overlap.
        val deferredAppPreferences = async { doUploadAppPreferences() }
        val deferredStatistics = async { doUploadStatistics() }
        val deferredTaskHistoryEntries = async { doUploadTaskHistoryEntries() }
        val deferredTherapyPlanHistoryEntries = async { doUploadTherapyPlanHistoryEntries() }
        val deferredFavoriteTaskEntries = async { doUploadFavoriteTaskEntries() }
        val deferredAbstinenceCounterEntries = async { doUploadAbstinenceCounterEntries() }
        val deferredParkinsonRehasportQuestionnaireEntries = async { doUploadParkinsonRehasportQuestionnaire() }

        val resultValues = listOf(
            deferredAppPreferences.await(),
            deferredStatistics.await(),
            deferredTaskHistoryEntries.await(),
            deferredTherapyPlanHistoryEntries.await(),
            deferredFavoriteTaskEntries.await(),
            deferredAbstinenceCounterEntries.await(),
            deferredParkinsonRehasportQuestionnaireEntries.await(),
        )

        // Merges by severity. For example, SUCCESS, NETWORK_ERROR and five SUCCESS_BUT_NO_CHANGES
        // give NETWORK_ERROR. The else branch is reached only when no value is UNEXPECTED_ERROR,
        // NETWORK_ERROR or SUCCESS.
        return when {
            resultValues.any { it == NetworkSyncDataResult.Result.UNEXPECTED_ERROR } -> NetworkSyncDataResult.Result.UNEXPECTED_ERROR
            resultValues.any { it == NetworkSyncDataResult.Result.NETWORK_ERROR } -> NetworkSyncDataResult.Result.NETWORK_ERROR
            resultValues.any { it == NetworkSyncDataResult.Result.SUCCESS } -> NetworkSyncDataResult.Result.SUCCESS
            else -> NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES
        }
    }

    private suspend fun doUploadAppPreferences(): NetworkSyncDataResult.Result {
        // Same guard as in runUpload, so this helper reports no changes when called without going
        // through that check.
        if (appPreferenceDao.getBoolean("synchronization_finished") != true || !userManager.isUserLoggedIn) {
            return NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES
        }

        // The empty check below also makes the later !! on maxByOrNull safe.
        val entriesForUpload = appPreferenceDao.getEntitiesForUpload()
        if (entriesForUpload.isEmpty()) {
            return NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES
        }
        appPreferencesApi.insertOrUpdate(entriesForUpload.map { AppPreferenceRestModel(it) })

        // The checkpoint is the highest increment sent. For example, increments 4, 9 and 7 store
        // 9.
        val maxIncrement = entriesForUpload.maxByOrNull { it.increment }!!.increment
        appPreferenceDao.putLong("database_app_preferences_last_increment_uploaded", maxIncrement)

        return NetworkSyncDataResult.Result.SUCCESS
    }

    private suspend fun doUploadStatistics(): NetworkSyncDataResult.Result {
        val statisticEntries = statisticEventDao.getStatisticEntriesForUpload()
        if (statisticEntries.isEmpty()) {
            return NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES
        }

        statisticEventsApi.uploadStatistics(statisticEntries.map { StatisticEventRestModel(it) })

        // Stores the timestamp of the entry with the largest id, not the largest timestamp. For
        // example, id 3 at 10:00 and id 5 at 09:00 store 09:00.
        val lastStatisticEntryTimestamp = statisticEntries.maxByOrNull { it.id }!!.timestamp
        appPreferenceDao.putDateTime(
            "upload_last_statistics_entry_timestamp",
            lastStatisticEntryTimestamp
        )

        return NetworkSyncDataResult.Result.SUCCESS
    }

    private suspend fun doUploadTaskHistoryEntries(): NetworkSyncDataResult.Result {
        val taskHistoryEntries = taskHistoryEntryDao.getTaskHistoryEntriesForUpload()
        if (taskHistoryEntries.isEmpty()) {
            return NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES
        }

        // Entries go out one request at a time and the checkpoint moves after each one, so an
        // exception partway through keeps the progress of the entries already sent.
        for (taskHistoryEntry in taskHistoryEntries) {
            // Audio and photo entries carry a file, which is streamed along with its MIME type and
            // byte size. All other types send the model alone.
            if (TaskHistoryEntry.Type.AudioStandardTask == taskHistoryEntry.type || TaskHistoryEntry.Type.PhotoStandardTask == taskHistoryEntry.type) {
                val taskFile = taskFileReader.readTaskFileHistoryEntryFile(taskHistoryEntry)
                if (taskFile != null) {
                    taskHistoryEntryApi.uploadTaskHistoryEntry(
                        TaskHistoryEntryRestModel(taskHistoryEntry),
                        taskFile.input,
                        taskHistoryEntry.mimeType,
                        taskFile.fileSizeInBytes,
                    )

                    // The stream is closed only after the upload call returns. A failure to close
                    // is logged and does not stop the loop.
                    try {
                        taskFile.input.close()
                    } catch (e: Exception) {
                        logger.e(e)
                    }
                }
            } else {
                taskHistoryEntryApi.uploadTaskHistoryEntry(TaskHistoryEntryRestModel(taskHistoryEntry))
            }

            // Overwritten on every pass, so after the loop the key holds the timestamp of the last
            // entry in list order.
            appPreferenceDao.putDateTime(
                "upload_last_task_history_entry_timestamp",
                taskHistoryEntry.timestamp,
            )
        }

        return NetworkSyncDataResult.Result.SUCCESS
    }

    private suspend fun doUploadTherapyPlanHistoryEntries(): NetworkSyncDataResult.Result {
        val therapyPlanEntries = therapyPlanEntryDao.getTherapyPlanHistoryEntriesForUpload()
        if (therapyPlanEntries.isEmpty()) {
            return NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES
        }

        val therapyPlanHistoryEntryRestModelList = therapyPlanEntries.map { TherapyPlanHistoryEntryRestModel(it) }
        therapyPlanHistoryEntryApi.uploadTherapyPlanHistoryEntries(therapyPlanHistoryEntryRestModelList)

        // Same largest-id rule as for statistics: the stored timestamp comes from the entry with
        // the highest id.
        val lastTherapyPlanEntryTimestamp = therapyPlanEntries.maxByOrNull { it.id }!!.timestamp
        appPreferenceDao.putDateTime(
            "upload_last_therapy_plan_histroy_entry_timestamp", lastTherapyPlanEntryTimestamp
        )

        return NetworkSyncDataResult.Result.SUCCESS
    }

    private suspend fun doUploadAbstinenceCounterEntries(): NetworkSyncDataResult.Result {
        val abstinenceCounterEntryList = abstinenceCounterEntryDao.getAbstinenceCounterEntriesForUpload()
        if (abstinenceCounterEntryList.isEmpty()) {
            return NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES
        }

        // Today's date, formatted as an extended ISO 8601 calendar date so it can be compared with
        // the entries' date strings.
        val currentSystemDate = DateTime.now().format(ISO8601.DATE_CALENDAR_COMPLETE.extended)
        // Holds back today's entries that the participant created while the count or the craving
        // is still null. Entries from earlier days, or made by another creator type, pass whether
        // or not they are complete.
        val filteredList = abstinenceCounterEntryList.filter { !(it.date == currentSystemDate
                && it.createdBy == AbstinenceCounterEntry.CreatedByUserType.PARTICIPANT
                && (it.abstinenceCount == null || it.craving == null)) }

        abstinenceCounterEntryApi.uploadAbstinenceCounterEntries(filteredList.map { AbstinenceCounterEntryRestModel(it) })

        // For each entry, takes the later of its two input times, or whichever one is set. Entries
        // with neither time are dropped by mapNotNull. For example, a count entered at 10:00 and a
        // craving entered at 10:05 yield 10:05.
        val cravingInputDateTimeList = filteredList.mapNotNull {
            if (it.abstinenceCountInputDateTime == null) {
                it.cravingInputDateTime
            } else if (it.cravingInputDateTime == null) {
                it.abstinenceCountInputDateTime
            } else {
                val abstinenceCountInputDateTime = it.abstinenceCountInputDateTime!!
                val cravingInputDateTime = it.cravingInputDateTime!!

                if (abstinenceCountInputDateTime > cravingInputDateTime) {
                    it.abstinenceCountInputDateTime
                } else {
                    it.cravingInputDateTime
                }
            }
        }

        // The checkpoint is the latest input time across all uploaded entries.
        val maxCravingInputDateTime = cravingInputDateTimeList.maxByOrNull { it }
        appPreferenceDao.putDateTime(
            "upload_last_abstinence_counter_entry_timestamp", maxCravingInputDateTime
        )

        return NetworkSyncDataResult.Result.SUCCESS
    }

    private suspend fun doUploadFavoriteTaskEntries(): NetworkSyncDataResult.Result {
        // Sends the whole favorites table on every run, with no empty check, so this category
        // reports SUCCESS whenever the call does not throw.
        val favoriteTaskEntries = favoriteTaskDao.getAllSortedByTimestamp()

        favoriteTaskApi.uploadFavoriteTasks(favoriteTaskEntries.map { FavoriteTaskRestModel(it) })
        return NetworkSyncDataResult.Result.SUCCESS
    }

    private suspend fun doUploadParkinsonRehasportQuestionnaire(): NetworkSyncDataResult.Result {
        val allForUpload = parkinsonRehasportQuestionnaireEntryDao.getAllForUpload()
        if (allForUpload.isEmpty()) {
            return NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES
        }

        parkinsonRehasportQuestionnaireApi.uploadQuestionnaireEntries(allForUpload.map { ParkinsonRehasportQuestionnaireEntryRestModel(it) })

        // Same largest-id rule as for statistics, but it stores that entry's createdAt.
        val lastQuestionnaireEntryCreatedAt = allForUpload.maxByOrNull { it.id }!!.createdAt
        appPreferenceDao.putDateTime(
            "upload_last_parkinson_rehasport_questionnaire_entry_timestamp", lastQuestionnaireEntryCreatedAt
        )
        return NetworkSyncDataResult.Result.SUCCESS
    }
}
