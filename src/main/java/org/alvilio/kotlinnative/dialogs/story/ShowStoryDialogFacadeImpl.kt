/*
 * Builds and shows a dismissable dialog that offers to open the story of a competence, and
 * navigates to that story when the user confirms. The title, body text and button text come from
 * the string resolver, with the competence name filled into the body. The dialog factory creates
 * the dialog for the given view and shows it. The listener captures the competence, task,
 * presenter and origin, so the story lookup, the statistic logging and the navigation run only
 * when the positive action fires, not while the dialog is built.
 */
package org.alvilio.kotlinnative.dialogs.story

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.database.StoryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.Dialog
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogActionListener
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogParameterBundle
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import org.alvilio.kotlinnative.navigation.NavigationComponentState
import org.alvilio.kotlinnative.statistics.factory.StatisticEventLoggerFactory
import org.alvilio.kotlinnative.statistics.logger.StoryStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

/**
 * Each dependency below is obtained from the service locator through a property delegate rather
 * than passed in directly.
 */
class ShowStoryDialogFacadeImpl(serviceLocator: ServiceLocator) : ShowStoryDialogFacade {

    private val alvilioDialogFactory by serviceLocator.get<AlvilioDialogFactory>()

    private val stringResolver by serviceLocator.get<StringResolver>()

    private val componentNavigator by serviceLocator.get<ComponentNavigator>()

    private val storyDao by serviceLocator.get<StoryDao>()

    private val statisticEventLoggerFactory by serviceLocator.get<StatisticEventLoggerFactory>()

    override fun showShowStoryDialog(
        view: View,
        presenter: Presenter,
        competence: Competence,
        task: Task,
        taskOrigin: TaskHistoryEntry.Origin
    ): Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle> {

        // The anonymous listener closes over the method's parameters; they are used only later,
        // inside the positive action.
        val dialogActionListener = object : AlvilioDialogActionListener() {
            override fun onPositiveAction(dialog: Dialog<AlvilioDialogActionListener, AlvilioDialogParameterBundle>) {
                // The base handling runs first, before any story lookup or navigation.
                super.onPositiveAction(dialog)

                // The story is looked up by the competence uuid at click time. Its uuid feeds both
                // the statistic event and the navigation below.
                val story = storyDao.getByCompetence(competence.uuid)

                val storyStatisticEventLogger = statisticEventLoggerFactory.createStoryStatisticEventLogger(
                    StoryStatisticEventLogger.Component.FirstTaskInCompetenceShowStoryDialog
                )
                // prepare receives the content category, competence, training and task uuids
                // before logStoryOpenFirstTaskOfCompetence is called on the same logger.
                storyStatisticEventLogger.prepare(competence.contentCategoryUuid, competence.uuid, task.trainingUuid, task.uuid)
                storyStatisticEventLogger.logStoryOpenFirstTaskOfCompetence(story.uuid)

                // The presenter is wrapped in a navigation state. The task uuid and origin travel
                // along with the story uuid.
                componentNavigator.goToStory(NavigationComponentState(presenter), story.uuid, task.uuid, taskOrigin)
            }
        }

        // canDismiss is true, and only a positive button text is set.
        val dialogParameterBundle = AlvilioDialogParameterBundle(
            dialogId = ShowStoryDialogFacade.DIALOG_ID_SHOW_STORY,
            canDismiss = true,
            title = stringResolver.get("DIALOG_STORY_TITLE"),
            text = stringResolver.get("DIALOG_STORY_TEXT", competence.name),
            positiveButtonText = stringResolver.get("DIALOG_STORY_POSITIVE_BUTTON")
        )

        // The shown dialog is returned, so the caller keeps a handle on it.
        return alvilioDialogFactory.createDialogAndShow(
            view,
            dialogActionListener,
            dialogParameterBundle
        )

    }

}
