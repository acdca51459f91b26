/*
 * Collects the string keys that name the app's preference values as compile-time constants,
 * grouped by feature area, plus one predicate that sorts those keys into two groups. Because every
 * key is a const val, callers compile the literal string in, so changing a value changes which
 * entry that key refers to. The object holds no state: it offers only these names and the pure
 * function isAppPreferenceLocalOnly, which matches a key by exact string equality against a fixed
 * list.
 */
package org.alvilio.kotlinnative.database

/**
 * A singleton with no mutable fields, so it can be read from any thread without setup or call
 * order.
 */
object AppPreferences {

    // Suggests an update of the app
    const val APP_VERSION_UPDATE_SUGGESTED = "app_version_update_suggested"
    // Enforces an update of the app
    const val APP_VERSION_UPDATE_ENFORCED = "app_version_update_enforced"

    // Value: current app version
    const val APP_VERSION_CURRENT = "app_version_current"
    // Value: timestamp when last update was done
    const val APP_VERSION_LAST_UPDATE = "app_version_last_update"
    // Value: timestamp when last below the current app version dialog was shown
    const val BELOW_CURRENT_APP_VERSION_DIALOG_LAST_SHOWN = "below_current_app_version_dialog_last_shown"

    const val DATABASE_APP_PREFERENCES_LAST_INCREMENT = "database_app_preferences_last_increment"
    const val DATABASE_APP_PREFERENCES_LAST_INCREMENT_UPLOADED = "database_app_preferences_last_increment_uploaded"

    /**
     * Neither core key is in the list in isAppPreferenceLocalOnly, so that function returns true
     * for both.
     */
    const val CORE_ALLOW_SCREENSHOTS = "core_allow_screenshots"
    const val CORE_TESTING_MODE = "core_testing_mode"

    // **********************************************
    // *** Authentication and Login
    // **********************************************
    // Value: String identifying the current users session
    const val SESSION_UUID = "session_uuid"
    // Value: String identifying the current user
    const val USER_UUID = "user_uuid"
    // Value: The access token for API calls
    const val ACCESS_TOKEN = "access_token"
    // Value: Cached participant used for the current ACCESS_TOKEN
    const val PARTICIPANT_CACHE = "auth_participant"
    // Value: Timestamp of the last check that the participant is valid
    const val PARTICIPANT_CACHE_LAST_UPDATE = "auth_last_online_check"
    // Value: Timestamp of the next check that the participant is valid
    const val PARTICIPANT_CACHE_NEXT_CHECK = "auth_next_check"

    // **********************************************
    // *** Reminder Notification
    // **********************************************
    const val REMINDER_NOTIFICATION_ACTIVE = "reminder_notification_active"
    /**
     * The reminder time is split into separate hour and minute keys. These two and
     * REMINDER_NOTIFICATION_ACTIVE are all in the list for which isAppPreferenceLocalOnly returns
     * false.
     */
    const val REMINDER_NOTIFICATION_HOUR = "reminder_notification_hour"
    const val REMINDER_NOTIFICATION_MINUTE = "reminder_notification_minute"

    // **********************************************
    // *** App Preferences
    // **********************************************
    const val INTRODUCTION_FINISHED = "introduction_finished"
    /**
     * INTRODUCTION_FINISHED and ONBOARDING_FINISHED are both in the list for which
     * isAppPreferenceLocalOnly returns false.
     */
    const val ONBOARDING_FINISHED = "onboarding_finished"

    // **********************************************
    // *** Therapy Plan
    // **********************************************
    const val THERAPY_PLAN_INSTRUCTIONS_DIALOG_SHOWN = "therapy_plan_instructions_dialog_shown"
    /**
     * The active competences and active training keys are both in the list for which
     * isAppPreferenceLocalOnly returns false. The instructions-dialog flag above is in that list
     * too.
     */
    const val THERAPY_PLAN_ACTIVE_COMPETENCES ="therapy_plan_active_competences"
    const val THERAPY_PLAN_ACTIVE_TRAINING ="therapy_plan_active_training"

    // **********************************************
    // *** Favorite Tasks
    // **********************************************
    const val FAVORITE_TASK_REMINDER_NOTIFICATION_SCHEDULED_REQUEST_CODES = "FAVORITE_TASK_REMINDER_NOTIFICATION_SCHEDULED_REQUEST_CODES"

    // **********************************************
    // *** Chat
    // **********************************************
    const val CHAT_WAS_OPENED_AT_LEAST_ONCE = "chat_was_opened_at_least_once"
    /**
     * All three chat keys are in the list for which isAppPreferenceLocalOnly returns false.
     */
    const val CHAT_LAST_READ_MESSAGE = "chat_last_read_message"
    const val CHAT_UNSENT_MESSAGE_DRAFT = "chat_unsent_message_draft"

    // **********************************************
    // *** Sleep Survey
    // **********************************************
    const val SLEEP_SURVEY_LAST_BEFORE_SLEEP_DATE = "sleep_survey_last_before_sleep_date"
    /**
     * All four sleep survey keys are in the list for which isAppPreferenceLocalOnly returns false.
     */
    const val SLEEP_SURVEY_LAST_AFTER_SLEEP_DATE = "sleep_survey_last_after_sleep_date"
    const val SLEEP_SURVEY_HISTORY_OPENED = "sleep_survey_history_opened"
    const val SLEEP_SURVEY_INPUT_OPENED = "sleep_survey_input_opened"

    // **********************************************
    // *** Upload/Sync
    // **********************************************
    const val UPLOAD_LAST_STATISTICS_ENTRY_TIMESTAMP = "upload_last_statistics_entry_timestamp"
    /**
     * None of the upload timestamp keys appears in the list in isAppPreferenceLocalOnly, so it
     * returns true for each of them.
     */
    const val UPLOAD_LAST_THERAPY_PLAN_HISTORY_ENTRY_TIMESTAMP = "upload_last_therapy_plan_histroy_entry_timestamp"
    const val UPLOAD_LAST_ABSTINENCE_COUNTER_ENTRY_TIMESTAMP = "upload_last_abstinence_counter_entry_timestamp"
    const val UPLOAD_LAST_TASK_HISTORY_ENTRY_TIMESTAMP = "upload_last_task_history_entry_timestamp"
    const val UPLOAD_LAST_PARKINSON_REHASPORT_QUESTIONNAIRE_ENTRY_TIMESTAMP = "upload_last_parkinson_rehasport_questionnaire_entry_timestamp"

    // **********************************************
    // *** Synchronization Steps
    // **********************************************
    const val SYNCHRONIZATION_FINISHED = "synchronization_finished"
    /**
     * The overall flag sits beside one flag per synchronization step. None of these keys is in the
     * list in isAppPreferenceLocalOnly, so it returns true for all of them.
     */
    const val SYNCHRONIZATION_APP_PREFERENCES_FINISHED = "synchronization_app_preferences_finished"
    const val SYNCHRONIZATION_APP_CONTENT_FINISHED = "synchronization_app_content_finished"
    const val SYNCHRONIZATION_EMERGENCY_CONTACTS_FINISHED = "synchronization_emergency_contacts_finished"
    const val SYNCHRONIZATION_THERAPY_PLAN_HISTORY_ENTRIES_FINISHED = "synchronization_therapy_plan_history_entries_finished"
    const val SYNCHRONIZATION_FAVORITE_TASKS_FINISHED = "synchronization_favorite_tasks_finished"
    const val SYNCHRONIZATION_PARKINSON_REHASPORT_QUESTIONNAIRE_ENTRIES_FINISHED = "synchronization_parkinson_rehasport_questionnaire_finished"
    const val SYNCHRONIZATION_CHAT_MESSAGES_FINISHED = "synchronization_chat_messages_finished"
    const val SYNCHRONIZATION_ABSTINENCE_COUNTER_ENTRIES_FINISHED = "synchronization_abstinence_counter_entries_finished"
    const val SYNCHRONIZATION_TASK_HISTORY_ENTRIES_FINISHED = "synchronization_task_history_entries_finished"
    const val SYNCHRONIZATION_FOLLOW_UP_ACTION_FINISHED = "synchronization_follow_up_action_finished"

    /**
     * Returns false only for the fifteen keys listed in the first branch, compared by string
     * equality. Every other string gets true, including keys not declared here and the empty
     * string. For example, "chat_last_read_message" gives false, while "session_uuid" and
     * "synchronization_finished" give true.
     */
    fun isAppPreferenceLocalOnly(key: String): Boolean = when (key) {
        // A new key falls into the else branch and returns true unless its constant is added to
        // this branch.
        INTRODUCTION_FINISHED, ONBOARDING_FINISHED, CHAT_WAS_OPENED_AT_LEAST_ONCE,
        SLEEP_SURVEY_LAST_BEFORE_SLEEP_DATE, SLEEP_SURVEY_LAST_AFTER_SLEEP_DATE,
        SLEEP_SURVEY_HISTORY_OPENED, SLEEP_SURVEY_INPUT_OPENED, THERAPY_PLAN_INSTRUCTIONS_DIALOG_SHOWN,
        CHAT_UNSENT_MESSAGE_DRAFT, REMINDER_NOTIFICATION_ACTIVE, REMINDER_NOTIFICATION_HOUR,
        REMINDER_NOTIFICATION_MINUTE, THERAPY_PLAN_ACTIVE_TRAINING, THERAPY_PLAN_ACTIVE_COMPETENCES,
        CHAT_LAST_READ_MESSAGE -> false
        else -> true
    }

}
