/*
 * Creates the app's database tables by running the create-table SQL that each injected table
 * contract supplies. The contracts are fetched from the service locator through property delegates
 * when the handler is built. createTablesIfNotExists then sends each contract's statement, one
 * after another, to the shared DatabaseConnection. Apart from these references the handler holds
 * no state of its own.
 */
package org.alvilio.kotlinnative.database.version

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.contracts.AbstinenceCounterEntryContract
import org.alvilio.kotlinnative.database.contracts.AppPreferenceContract
import org.alvilio.kotlinnative.database.contracts.ChatUserContract
import org.alvilio.kotlinnative.database.contracts.ConversationMessageContract
import org.alvilio.kotlinnative.database.contracts.EmergencyContactContract
import org.alvilio.kotlinnative.database.contracts.FavoriteTaskContract
import org.alvilio.kotlinnative.database.contracts.FollowUpActionContract
import org.alvilio.kotlinnative.database.contracts.FollowUpActionStepContract
import org.alvilio.kotlinnative.database.contracts.LastTableUpdateContract
import org.alvilio.kotlinnative.database.contracts.ParkinsonRehasportQuestionnaireEntryContract
import org.alvilio.kotlinnative.database.contracts.StatisticEventContract
import org.alvilio.kotlinnative.database.contracts.TaskHistoryEntryContract
import org.alvilio.kotlinnative.database.contracts.TherapyPlanHistoryEntryContract
import org.alvilio.kotlinnative.database.contracts.content.CompetenceContract
import org.alvilio.kotlinnative.database.contracts.content.ContentBlockContract
import org.alvilio.kotlinnative.database.contracts.content.ContentCategoryContract
import org.alvilio.kotlinnative.database.contracts.content.StoryContract
import org.alvilio.kotlinnative.database.contracts.content.TaskContract
import org.alvilio.kotlinnative.database.contracts.content.TrainingContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator

/**
 * The serviceLocator parameter is not kept as a property. It is only read by the delegate
 * initializers below while the object is constructed, so every contract lookup starts at
 * construction time.
 */
class DatabaseCreateHandler(
    serviceLocator: ServiceLocator,
    private val databaseConnection: DatabaseConnection
) {

    /**
     * Each contract is a delegated property: serviceLocator.get runs once during construction to
     * produce the delegate, and every later read of the property goes through that delegate's
     * getValue. Adding a table needs both a field here and a matching execute call in
     * createTablesIfNotExists.
     */
    private val appPreferenceContract by serviceLocator.get(AppPreferenceContract::class)
    private val statisticEventContract by serviceLocator.get(StatisticEventContract::class)
    private val chatUserContract by serviceLocator.get(ChatUserContract::class)
    private val conversationMessageContract by serviceLocator.get(ConversationMessageContract::class)
    private val taskHistoryEntryContract by serviceLocator.get(TaskHistoryEntryContract::class)
    private val therapyPlanHistoryEntryContract by serviceLocator.get(TherapyPlanHistoryEntryContract::class)
    private val emergencyContactContract by serviceLocator.get(EmergencyContactContract::class)
    private val abstinenceCounterEntryContract by serviceLocator.get(AbstinenceCounterEntryContract::class)
    private val favoriteTaskContract by serviceLocator.get(FavoriteTaskContract::class)
    private val lastTableUpdateContract by serviceLocator.get(LastTableUpdateContract::class)
    private val followUpActionContract by serviceLocator.get(FollowUpActionContract::class)
    private val followUpActionStepContract by serviceLocator.get(FollowUpActionStepContract::class)
    private val parkinsonRehasportQuestionnaireEntryContract by serviceLocator.get(ParkinsonRehasportQuestionnaireEntryContract::class)
    private val contentCategoryContract by serviceLocator.get(ContentCategoryContract::class)
    private val competenceContract by serviceLocator.get(CompetenceContract::class)
    private val trainingContract by serviceLocator.get(TrainingContract::class)
    private val taskContract by serviceLocator.get(TaskContract::class)
    private val storyContract by serviceLocator.get(StoryContract::class)
    private val contentBlockContract by serviceLocator.get(ContentBlockContract::class)

    /**
     * Runs the nineteen create statements strictly in the listed order on the one connection.
     * Nothing here wraps them in a transaction or catches errors, so if one execute call throws,
     * the statements after it are not run.
     */
    fun createTablesIfNotExists() {
        // The statement text comes entirely from the contract, so whether an existing table is
        // skipped or causes an error depends on that SQL, not on this method.
        databaseConnection.execute(appPreferenceContract.createTableSqlStatement)
        databaseConnection.execute(statisticEventContract.createTableSqlStatement)
        databaseConnection.execute(chatUserContract.createTableSqlStatement)
        databaseConnection.execute(conversationMessageContract.createTableSqlStatement)
        databaseConnection.execute(taskHistoryEntryContract.createTableSqlStatement)
        databaseConnection.execute(therapyPlanHistoryEntryContract.createTableSqlStatement)
        databaseConnection.execute(emergencyContactContract.createTableSqlStatement)
        databaseConnection.execute(abstinenceCounterEntryContract.createTableSqlStatement)
        databaseConnection.execute(favoriteTaskContract.createTableSqlStatement)
        databaseConnection.execute(lastTableUpdateContract.createTableSqlStatement)
        databaseConnection.execute(followUpActionContract.createTableSqlStatement)
        databaseConnection.execute(followUpActionStepContract.createTableSqlStatement)
        databaseConnection.execute(parkinsonRehasportQuestionnaireEntryContract.createTableSqlStatement)
        // The six contracts from the contracts.content package are created after all the other
        // tables.
        databaseConnection.execute(contentCategoryContract.createTableSqlStatement)
        databaseConnection.execute(competenceContract.createTableSqlStatement)
        databaseConnection.execute(trainingContract.createTableSqlStatement)
        databaseConnection.execute(taskContract.createTableSqlStatement)
        databaseConnection.execute(storyContract.createTableSqlStatement)
        databaseConnection.execute(contentBlockContract.createTableSqlStatement)
    }
}
