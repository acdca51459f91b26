/*
 * Shows one story and its content blocks, then can chain into a task. initializeExtras reads the
 * navigation extras and must run before create. Create loads the story by its uuid, then its
 * competence and child content blocks, and pushes them to the view. The continue handler logs the
 * story as resolved and closes the screen. It opens the next task only when both next-task extras
 * were supplied.
 */
package org.alvilio.kotlinnative.components.story

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ContentBlockDao
import org.alvilio.kotlinnative.database.StoryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.Story
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.statistics.logger.StoryStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class StoryPresenter(serviceLocator: ServiceLocator, view: StoryView) :
        BasePresenter<StoryView>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("Story")

        const val EXTRA_STORY_UUID = "EXTRA_STORY_UUID"
        const val EXTRA_NEXT_TASK_UUID = "EXTRA_NEXT_TASK_UUID"
        const val EXTRA_NEXT_TASK_ORIGIN = "EXTRA_NEXT_TASK_ORIGIN"
    }

    override val componentIdentifier: ComponentIdentifier
        get() = COMPONENT_IDENTIFIER
    override val statisticEventLogger = statisticEventLoggerFactory.createStoryStatisticEventLogger(StoryStatisticEventLogger.Component.StoryComponent)

    private val competenceDao by serviceLocator.get<CompetenceDao>()
    private val storyDao by serviceLocator.get<StoryDao>()
    private val contentBlockDao by serviceLocator.get<ContentBlockDao>()

    /**
     * Required extra. Because it is lateinit, reading it before initializeExtras throws.
     */
    lateinit var storyUuid: String
    /**
     * Optional extras; these stay null when the caller passes no follow-up task.
     */
    var nextTaskUuid: String? = null
    var nextTaskOrigin: TaskHistoryEntry.Origin? = null

    /**
     * These are set in create, and onContinueButtonClicked relies on create having run first.
     */
    lateinit var story: Story
    lateinit var competence: Competence
    lateinit var contentBlocks: List<ContentBlock>

    override fun initializeExtras(componentNavigationData: ComponentNavigationData) {
        super.initializeExtras(componentNavigationData)

        storyUuid = componentNavigationData.getStringNotNull(EXTRA_STORY_UUID)
        nextTaskUuid = componentNavigationData.getString(EXTRA_NEXT_TASK_UUID)
        nextTaskOrigin = componentNavigationData.getEnum<TaskHistoryEntry.Origin>(EXTRA_NEXT_TASK_ORIGIN)
    }

    override fun create() {
        super.create()

        story = storyDao.getByUuid(storyUuid)
        competence = competenceDao.getByUuid(story.competenceUuid)
        contentBlocks = contentBlockDao.getByParent(story.uuid)

        // Called before any story event is logged, with the competence's category uuid and its own
        // uuid.
        statisticEventLogger.prepare(competence.contentCategoryUuid, competence.uuid, null, null)

        view.initializeStory(story)
        view.initializeContentBlocks(contentBlocks)
    }

    fun onContinueButtonClicked() {
        statisticEventLogger.logStoryResolved(story.uuid)

        view.finishComponent()
        // If only one of the two extras is present, no task is opened. The !! are needed because
        // mutable properties cannot be smart-cast after the null check.
        if (nextTaskUuid != null && nextTaskOrigin != null) {
            componentNavigator.goToTask(navigationComponentState, nextTaskUuid!!, nextTaskOrigin!!)
        }
    }
}
