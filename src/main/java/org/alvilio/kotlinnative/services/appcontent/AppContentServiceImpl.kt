/*
 * Downloads the app's content tree from the REST API and swaps it into the local database. fetch
 * runs each sync under a shared mutex and turns exceptions into result codes. doFetch checks the
 * login, asks for changes since the stored "AppContent" timestamp, and flattens nested categories,
 * competences, trainings, tasks, stories and content blocks into row lists. Each child row is
 * linked to its parent by uuid. It then empties and refills six tables in one transaction, and
 * only afterwards saves the server's lastModified value, so a failed write leaves the old
 * timestamp for the next attempt.
 */
package org.alvilio.kotlinnative.services.appcontent

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ContentBlockDao
import org.alvilio.kotlinnative.database.ContentCategoryDao
import org.alvilio.kotlinnative.database.LastTableUpdateDao
import org.alvilio.kotlinnative.database.StoryDao
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.database.factory.getDatabaseConnection
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.ContentCategory
import org.alvilio.kotlinnative.model.database.content.Story
import org.alvilio.kotlinnative.model.database.content.Training
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.model.rest.content.task.StandardTaskRestModel
import org.alvilio.kotlinnative.rest.ContentCategoriesApi
import org.alvilio.kotlinnative.rest.exceptions.ConnectionException
import org.alvilio.kotlinnative.services.AbstractService
import org.alvilio.kotlinnative.services.NetworkSyncDataResult
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Declared at file level, so every AppContentServiceImpl instance shares this one lock and syncs
 * never overlap; kotlinx Mutex is not reentrant, so nothing inside doFetch may call fetch again.
 */
internal val APP_CONTENT_SERVICE_LOCK: Mutex = Mutex()

class AppContentServiceImpl (
    private val serviceLocator: ServiceLocator
) : AppContentService, AbstractService(serviceLocator) {

    private val userManager: UserManager by serviceLocator.get()
    private val contentCategoriesApi: ContentCategoriesApi by serviceLocator.get()

    internal val contentCategoryDao: ContentCategoryDao by serviceLocator.get()
    internal val competenceDao: CompetenceDao by serviceLocator.get()
    internal val trainingDao: TrainingDao by serviceLocator.get()
    internal val taskDao: TaskDao by serviceLocator.get()
    internal val storyDao: StoryDao by serviceLocator.get()
    internal val contentBlockDao: ContentBlockDao by serviceLocator.get()
    private val lastTableUpdateDao: LastTableUpdateDao by serviceLocator.get()

    override suspend fun fetch(): NetworkSyncDataResult
    {
        // errors are handled while the lock is still held
        APP_CONTENT_SERVICE_LOCK.withLock {
            try {
                return doFetch()
            } catch (e: ConnectionException) {
                logger.w("failed to fetch app contents: network error", e)
                return NetworkSyncDataResult(NetworkSyncDataResult.Result.NETWORK_ERROR)
            } catch (e: Exception) {
                logger.e("failed to fetch app contents: unknown error", e)
                return NetworkSyncDataResult(NetworkSyncDataResult.Result.UNEXPECTED_ERROR)
            }
        }
    }

    internal suspend fun doFetch(): NetworkSyncDataResult
    {
        // A logged-out user gets a no-change result without any network call, and the stored
        // content stays as it is.
        if (!userManager.isUserLoggedIn)
            return NetworkSyncDataResult(NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES)

        // Returns null before the first successful sync, in which case null is passed on as the
        // since-value.
        val lastTableUpdate = lastTableUpdateDao.getLastTableUpdate("AppContent")

        val result = contentCategoriesApi.getContentCategories(lastTableUpdate?.lastUpdate)

        // An empty or missing answer keeps the current tables and does not advance the timestamp.
        if (result == null || result.contentCategories.isEmpty()) {
            return NetworkSyncDataResult(NetworkSyncDataResult.Result.SUCCESS_BUT_NO_CHANGES)
        }

        val contentCategoryRestModels = result.contentCategories
        // Example: 2 categories with 3 competences each give 6 competences; with 2 trainings per
        // competence that is 12 trainings, and since every competence has exactly one story there
        // are 6 stories.
        val competenceRestModels = contentCategoryRestModels.flatMap { it.competences }
        val trainingRestModels = competenceRestModels.flatMap { it.trainings }
        val taskRestModels = trainingRestModels.flatMap { it.tasks }
        val storyRestModels = competenceRestModels.map { it.story }

        val contentCategories = contentCategoryRestModels
            .map { ContentCategory(it) }

        // Each child row is built with the uuid of its parent REST model, so the tables can be
        // joined after the nesting is flattened.
        val competences = contentCategoryRestModels
            .flatMap { category ->  category.competences.map { Competence(it, category.uuid) } }

        val trainings = competenceRestModels
            .flatMap { competence -> competence.trainings.map { Training(it, competence.uuid) } }

        val tasks = trainingRestModels
            .flatMap { training -> training.tasks.map { Task.create(it, training.uuid) } }

        val stories = competenceRestModels.map { Story(it.story, it.uuid) }

        val contentBlocks = ArrayList<ContentBlock>()
        contentBlocks.addAll(storyRestModels
            .flatMap { story -> story.contentBlocks.map { ContentBlock.create(it, story.uuid) } }
        )
        // Only StandardTaskRestModel tasks carry content blocks; every other task type adds none,
        // and story blocks come first in the list.
        contentBlocks.addAll(taskRestModels
            .flatMap { task -> (task as? StandardTaskRestModel)?.contentBlocks
                ?.map { ContentBlock.create(it, task.uuid) } ?: emptyList() }
        )

        val connection by getDatabaseConnection(serviceLocator)
        connection.transaction { databaseConnection ->
            // the result holds the complete app content, so it replaces the stored content
            contentCategoryDao.clearAll(databaseConnection)
            competenceDao.clearAll(databaseConnection)
            trainingDao.clearAll(databaseConnection)
            taskDao.clearAll(databaseConnection)
            storyDao.clearAll(databaseConnection)
            contentBlockDao.clearAll(databaseConnection)
            // Inserts run parent before child, in the same order as the tables were cleared.
            contentCategoryDao.insertList(databaseConnection, contentCategories)
            competenceDao.insertList(databaseConnection, competences)
            trainingDao.insertList(databaseConnection, trainings)
            taskDao.insertList(databaseConnection, tasks)
            storyDao.insertList(databaseConnection, stories)
            contentBlockDao.insertList(databaseConnection, contentBlocks)
        }

        // Reached only if the transaction did not throw; on failure fetch reports UNEXPECTED_ERROR
        // and the previous timestamp is requested again next time.
        lastTableUpdateDao.insertOrUpdateLastTableUpdate("AppContent", result.lastModified)

        return NetworkSyncDataResult(NetworkSyncDataResult.Result.SUCCESS)
    }
}
