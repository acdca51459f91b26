/*
 * Pulls a user's data from the server into local storage in one guarded run. downloadUserData
 * takes a process-wide mutex and waits briefly. It then fetches app preferences, runs nine further
 * downloads concurrently, and finally initializes the therapy plan. Each step first reads its own
 * boolean flag in appPreferenceDao and returns at once if it is set; it sets the flag only after
 * its data is stored, so a repeated run redoes only unfinished steps. Api-backed steps map
 * returned items to database entities and insert them, while service-backed steps call fetch and
 * throw when the result reports failure; synchronization_finished is written last.
 */
package org.alvilio.kotlinnative.sync

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.database.AbstinenceCounterEntryDao
import org.alvilio.kotlinnative.database.AppPreferenceDao
import org.alvilio.kotlinnative.database.FavoriteTaskDao
import org.alvilio.kotlinnative.database.ParkinsonRehasportQuestionnaireEntryDao
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.database.TherapyPlanHistoryEntryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.AbstinenceCounterEntry
import org.alvilio.kotlinnative.model.database.AppPreference
import org.alvilio.kotlinnative.model.database.FavoriteTask
import org.alvilio.kotlinnative.model.database.ParkinsonRehasportQuestionnaireEntry
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.TherapyPlanHistoryEntry
import org.alvilio.kotlinnative.rest.AbstinenceCounterEntryApi
import org.alvilio.kotlinnative.rest.AppPreferencesApi
import org.alvilio.kotlinnative.rest.FavoriteTaskApi
import org.alvilio.kotlinnative.rest.ParkinsonRehasportQuestionnaireApi
import org.alvilio.kotlinnative.rest.TaskHistoryEntryApi
import org.alvilio.kotlinnative.rest.TherapyPlanHistoryEntryApi
import org.alvilio.kotlinnative.services.appcontent.AppContentService
import org.alvilio.kotlinnative.services.chat.ChatMessageService
import org.alvilio.kotlinnative.services.emergency.EmergencyContactService
import org.alvilio.kotlinnative.services.followup.FollowUpActionService
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Top-level and private, so a single mutex is shared by every SynchronizationWorkerImpl instance;
 * it keeps two downloadUserData runs from overlapping and interleaving their flag checks and
 * inserts.
 */
private val SYNCHRONIZATION_WORKER_LOCK = Mutex()

class SynchronizationWorkerImpl(serviceLocator: ServiceLocator) : SynchronizationWorker,
    CoroutineAware {
    companion object {
        /**
         * Milliseconds waited inside the lock before the first download, so the wait also holds
         * off any other caller queued on the lock.
         */
        const val SYNCHRONIZATION_START_DELAY_IN_MS = 500L
    }

    // Every dependency below is obtained from the service locator through property delegation
    // rather than through constructor parameters.
    private val therapyPlanHelper by serviceLocator.get<TherapyPlanHelper>()

    private val chatMessageService by serviceLocator.get<ChatMessageService>()
    private val emergencyContactService by serviceLocator.get<EmergencyContactService>()
    private val followUpActionService by serviceLocator.get<FollowUpActionService>()
    private val appContentService by serviceLocator.get<AppContentService>()

    // Daos
    private val appPreferenceDao by serviceLocator.get<AppPreferenceDao>()
    private val taskHistoryEntryDao by serviceLocator.get<TaskHistoryEntryDao>()
    private val therapyPlanHistoryEntryDao by serviceLocator.get<TherapyPlanHistoryEntryDao>()
    private val favoriteTaskDao by serviceLocator.get<FavoriteTaskDao>()
    private val abstinenceCounterEntryDao by serviceLocator.get<AbstinenceCounterEntryDao>()
    private val parkinsonRehasportQuestionnaireEntryDao by serviceLocator.get<ParkinsonRehasportQuestionnaireEntryDao>()

    // Apis
    private val appPreferencesApi by serviceLocator.get<AppPreferencesApi>()
    private val taskHistoryEntryApi by serviceLocator.get<TaskHistoryEntryApi>()
    private val therapyPlanHistoryEntryApi by serviceLocator.get<TherapyPlanHistoryEntryApi>()
    private val favoriteTaskApi by serviceLocator.get<FavoriteTaskApi>()
    private val abstinenceCounterEntryApi by serviceLocator.get<AbstinenceCounterEntryApi>()
    private val parkinsonRehasportQuestionnaireApi by serviceLocator.get<ParkinsonRehasportQuestionnaireApi>()

    // Any exception from a step propagates out of withLock, which releases the mutex, and skips
    // therapy plan initialization and the final flag; steps that already set their own flag are
    // skipped on the next call.
    override suspend fun downloadUserData() {
        SYNCHRONIZATION_WORKER_LOCK.withLock {
            // Delay before synchronization-process starts
            delay(SYNCHRONIZATION_START_DELAY_IN_MS)

            // Runs alone and to completion before the concurrent batch starts; if it throws, none
            // of the other downloads are attempted.
            downloadAndPersistAppPreferences()

            // The async blocks use this class as their CoroutineScope receiver, and awaitAll
            // suspends until all nine finish, rethrowing if any of them fails.
            listOf(
                async { downloadAndPersistTaskHistoryEntries() },
                async { downloadAndPersistTherapyPlanHistoryEntries() },
                async { downloadAndPersistAppContent() },
                async { downloadAndPersistChatMessages() },
                async { downloadAndPersistEmergencyContacts() },
                async { downloadAndPersistFollowUpActions() },
                async { downloadAndPersistFavoriteTasks() },
                async { downloadAndPersistAbstinenceCounterEntries() },
                async { downloadAndPersistParkinsonRehasportQuestionnaire() }
            ).awaitAll()

            // Reached only after every download above returned normally.
            therapyPlanHelper.initializeTherapyPlan()

            // set synchronization flag
            appPreferenceDao.putBoolean("synchronization_finished", true)
        }
    }

    // Fetches all app preferences and stores them with insertOrUpdateAll, unlike the other list
    // steps, which use insertAll.
    internal suspend fun downloadAndPersistAppPreferences() {
        // The app preferences synchronization is already completed
        if (appPreferenceDao.getBoolean("synchronization_app_preferences_finished") == true) return

        val appPreferences = appPreferencesApi.getAll()
        // An empty response stores nothing but still falls through to set the finished flag, so
        // the step counts as done and is not fetched again.
        if (appPreferences.isNotEmpty()) {
            appPreferenceDao.insertOrUpdateAll(appPreferences.map { AppPreference(it) })
        }

        // set synchronization flag
        appPreferenceDao.putBoolean("synchronization_app_preferences_finished", true)
    }

    // Stores the downloaded task history and keeps the newest entry timestamp under
    // upload_last_task_history_entry_timestamp.
    internal suspend fun downloadAndPersistTaskHistoryEntries() {
        // The task history entries synchronization is already completed
        if (appPreferenceDao.getBoolean("synchronization_task_history_entries_finished") == true) return

        val taskHistoryEntries = taskHistoryEntryApi.getAll()
        if (taskHistoryEntries.isNotEmpty()) {
            val mappedTaskHistoryEntries = taskHistoryEntries.map { TaskHistoryEntry(it) }
            taskHistoryEntryDao.insertAll(mappedTaskHistoryEntries)
            // The list was checked non-empty, so maxByOrNull returns an entry here; for timestamps
            // 08:00, 09:30 and 09:00 the 09:30 entry is picked.
            val lastTaskHistoryEntry = mappedTaskHistoryEntries.maxByOrNull { it.timestamp }!!
            appPreferenceDao.putDateTime("upload_last_task_history_entry_timestamp", lastTaskHistoryEntry.timestamp)
        }

        // set synchronization flag
        appPreferenceDao.putBoolean("synchronization_task_history_entries_finished", true)
    }

    // Same pattern as the task history step, with its own flag and timestamp key.
    internal suspend fun downloadAndPersistTherapyPlanHistoryEntries() {
        // The therapy plan history entries synchronization is already completed
        if (appPreferenceDao.getBoolean("synchronization_therapy_plan_history_entries_finished") == true) return

        val therapyPlanHistoryEntries = therapyPlanHistoryEntryApi.getAllTherapyPlanHistoryEntries()
        if (therapyPlanHistoryEntries.isNotEmpty()) {
            val mappedTherapyPlanHistoryEntries = therapyPlanHistoryEntries.map { TherapyPlanHistoryEntry(it) }
            therapyPlanHistoryEntryDao.insertAll(mappedTherapyPlanHistoryEntries)
            val lastTherapyPlanHistoryEntry = mappedTherapyPlanHistoryEntries.maxByOrNull { it.timestamp }!!
            appPreferenceDao.putDateTime("upload_last_therapy_plan_histroy_entry_timestamp", lastTherapyPlanHistoryEntry.timestamp)
        }

        // set synchronization flag
        appPreferenceDao.putBoolean("synchronization_therapy_plan_history_entries_finished", true)
    }

    // The service's fetch does the downloading and storing of app content; only its didFail result
    // is checked here.
    internal suspend fun downloadAndPersistAppContent() {
        // The app content synchronization is already completed
        if (appPreferenceDao.getBoolean("synchronization_app_content_finished") == true) return

        val result = appContentService.fetch()
        // Throwing leaves this step's flag unset, so the next downloadUserData call retries it,
        // and the exception makes the awaitAll in downloadUserData fail.
        if (result.didFail()) {
            throw RuntimeException("app content sync failed")
        }

        // set synchronization flag
        appPreferenceDao.putBoolean("synchronization_app_content_finished", true)
    }

    // Same service-driven pattern as app content, with its own flag key for chat messages.
    internal suspend fun downloadAndPersistChatMessages() {
        // The chat messages synchronization is already completed
        if (appPreferenceDao.getBoolean("synchronization_chat_messages_finished") == true) return

        val result = chatMessageService.fetch()
        if (result.didFail()) {
            throw RuntimeException("chat messages sync failed")
        }

        // set synchronization flag
        appPreferenceDao.putBoolean("synchronization_chat_messages_finished", true)
    }

    internal suspend fun downloadAndPersistEmergencyContacts() {
        // The emergency contacts synchronization is already completed
        if (appPreferenceDao.getBoolean("synchronization_emergency_contacts_finished") == true) return

        val result = emergencyContactService.fetch()
        if (result.didFail()) {
            throw RuntimeException("emergency contacts sync failed")
        }

        // set synchronization flag
        appPreferenceDao.putBoolean("synchronization_emergency_contacts_finished", true)
    }

    // Note the flag key here is synchronization_follow_up_action_finished, singular, and both
    // reads and writes use that same spelling.
    internal suspend fun downloadAndPersistFollowUpActions() {
        // The follow up action synchronization is already completed
        if (appPreferenceDao.getBoolean("synchronization_follow_up_action_finished") == true) return

        val result = followUpActionService.fetch()
        if (result.didFail()) {
            throw RuntimeException("follow up actions sync failed")
        }

        // set synchronization flag
        appPreferenceDao.putBoolean("synchronization_follow_up_action_finished", true)
    }

    // No timestamp is recorded for favorite tasks; the step only inserts them and sets its flag.
    internal suspend fun downloadAndPersistFavoriteTasks() {
        // The follow favorite task synchronization is already completed
        if (appPreferenceDao.getBoolean("synchronization_favorite_tasks_finished") == true) return

        val favoriteTasks = favoriteTaskApi.getAllFavoriteTasks()
        if (favoriteTasks.isNotEmpty()) {
            val mappedFavoriteTasks = favoriteTasks.map { FavoriteTask(it) }
            favoriteTaskDao.insertAll(mappedFavoriteTasks)
        }

        // set synchronization flag
        appPreferenceDao.putBoolean("synchronization_favorite_tasks_finished", true)
    }

    // Inserts abstinence counter entries and records the latest datetime found across both input
    // fields of all entries.
    internal suspend fun downloadAndPersistAbstinenceCounterEntries() {
        // The abstinence counter entries synchronization is already completed
        if (appPreferenceDao.getBoolean("synchronization_abstinence_counter_entries_finished") == true) return

        val abstinenceCounterEntries = abstinenceCounterEntryApi.getAllAbstinenceCounterEntries()
        if (abstinenceCounterEntries.isNotEmpty()) {
            val mappedAbstinenceCounterEntries =
                abstinenceCounterEntries.map { AbstinenceCounterEntry(it) }
            abstinenceCounterEntryDao.insertAll(mappedAbstinenceCounterEntries)

            // Reduces each entry to its later non-null datetime. With abstinence 10:00 and craving
            // 12:00, the craving time wins. With only one set, that one is used. With both null,
            // the entry yields null and mapNotNull drops it.
            val lastAbstinenceCounterEntryTimestamps =
                mappedAbstinenceCounterEntries.mapNotNull {
                    when {
                        it.abstinenceCountInputDateTime == null -> it.cravingInputDateTime
                        it.cravingInputDateTime == null -> it.abstinenceCountInputDateTime
                        it.abstinenceCountInputDateTime!! > it.cravingInputDateTime!! -> it.abstinenceCountInputDateTime
                        else -> it.cravingInputDateTime
                    }
                }
            // Null when every entry had both datetimes null, in which case putDateTime is called
            // with null.
            val lastAbstinenceCounterEntryTimestamp = lastAbstinenceCounterEntryTimestamps.maxOrNull()
            appPreferenceDao.putDateTime(
                "upload_last_abstinence_counter_entry_timestamp",
                lastAbstinenceCounterEntryTimestamp
            )
        }

        // set synchronization flag
        appPreferenceDao.putBoolean("synchronization_abstinence_counter_entries_finished", true)
    }

    // Uses createdAt rather than a timestamp field to find the newest questionnaire entry, stored
    // under its own upload_ key.
    internal suspend fun downloadAndPersistParkinsonRehasportQuestionnaire() {
        // The follow parkinson rehasport questionnaire synchronization is already completed
        if (appPreferenceDao.getBoolean("synchronization_parkinson_rehasport_questionnaire_finished") == true) return

        val parkinsonRehasportQuestionnaire =
            parkinsonRehasportQuestionnaireApi.getAllQuestionnaireEntries()
        // Non-empty here, so maxByOrNull below returns an entry; an empty response only sets the
        // flag.
        if (parkinsonRehasportQuestionnaire.isNotEmpty()) {
            val mappedParkinsonRehasportQuestionnaire =
                parkinsonRehasportQuestionnaire.map { ParkinsonRehasportQuestionnaireEntry(it) }
            parkinsonRehasportQuestionnaireEntryDao.insertAll(mappedParkinsonRehasportQuestionnaire)
            val lastParkinsonRehasportQuestionnaireEntry =
                mappedParkinsonRehasportQuestionnaire.maxByOrNull { it.createdAt }!!
            appPreferenceDao.putDateTime(
                "upload_last_parkinson_rehasport_questionnaire_entry_timestamp",
                lastParkinsonRehasportQuestionnaireEntry.createdAt
            )
        }

        // set synchronization flag
        appPreferenceDao.putBoolean(
            "synchronization_parkinson_rehasport_questionnaire_finished",
            true
        )
    }
}
