/*
 * Handles markdown links that start with "component#" by parsing the remainder into a component
 * name and query-style parameters, then navigating there through a ComponentNavigator taken from
 * the service locator. Any other link is reported as unhandled so the caller can treat it another
 * way. resolveLink hands off to processComponent, which parses, and that calls goToComponent,
 * which maps the name to one navigator call. An unknown component name, a task link shown by an
 * unsupported presenter, or a task link without taskUuid throws instead of returning.
 */
package org.alvilio.kotlinnative.markdown

import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.emergency.EmergencyAreaPresenter
import org.alvilio.kotlinnative.components.favorites.FavoriteTasksPresenter
import org.alvilio.kotlinnative.components.followup.FollowUpActionPresenter
import org.alvilio.kotlinnative.components.instructions.InstructionsForUsePresenter
import org.alvilio.kotlinnative.components.motivation.MyMotivationPresenter
import org.alvilio.kotlinnative.components.story.StoryPresenter
import org.alvilio.kotlinnative.components.task.game.GameTaskPresenter
import org.alvilio.kotlinnative.components.task.standard.StandardTaskPresenter
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanPresenter
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import org.alvilio.kotlinnative.navigation.NavigationComponentState
import org.alvilio.kotlinnative.di.servicelocator.get

class MarkdownLinkResolverImpl(serviceLocator: ServiceLocator) : MarkdownLinkResolver {

    /**
     * Obtained through a property delegate on the service locator passed to the constructor.
     */
    private val componentNavigator: ComponentNavigator by serviceLocator.get()

    override fun resolveLink(presenter: Presenter, link: String): Boolean {
        // True is returned only after processComponent returns; any exception from parsing or
        // navigation propagates out of resolveLink instead.
        val resolved = when {
            link.startsWith(Values.COMPONENT_SCHEME) -> {
                processComponent(presenter, link, Values.COMPONENT_SCHEME)
                true
            }
            else -> false
        }
        return resolved
    }

    private fun processComponent(presenter: Presenter, link: String, componentPrefix: String) {
        // Strips the scheme, so "component#abc?taskUuid=42" leaves "abc?taskUuid=42".
        var processedLink = link.removeRange(0, componentPrefix.length)
        val parameterIndicatorIndex = processedLink.indexOf(Values.PARAMETER_INDICATOR)
        val componentName: String
        val parameterMap: MutableMap<String, String>

        // Without a "?" the whole remainder is the component name and the parameter map stays
        // empty.
        if (parameterIndicatorIndex == -1) {
            componentName = processedLink
            parameterMap = mutableMapOf()
        } else {
            // Only the first "?" splits: "abc?taskUuid=42" gives the name "abc", and the next line
            // drops through the "?" to leave "taskUuid=42".
            componentName = processedLink.substring(0, parameterIndicatorIndex)
            processedLink = processedLink.removeRange(0, parameterIndicatorIndex + 1)
            // Pairs are split on "&" and each on "="; a pair with no "=", including an empty query
            // after "?", throws IndexOutOfBoundsException at parts[1]. Text after a second "=" is
            // dropped, a repeated key keeps its last value, and no URL decoding is done.
            parameterMap = processedLink.split('&')
                .associateTo(mutableMapOf()) {
                    val parts = it.split('=')
                    return@associateTo parts[0] to parts[1]
                }
        }

        goToComponent(presenter, componentName, parameterMap)
    }

    private fun goToComponent(presenter: Presenter, componentName: String, parameterMap: Map<String, String>) {
        // The when below compares this identifier with each presenter's COMPONENT_IDENTIFIER
        // constant using equals.
        val componentIdentifier = ComponentIdentifier(componentName)

        // The presenter showing the link is wrapped as the navigation state for every target.
        val navigationState = NavigationComponentState(presenter)
        when (componentIdentifier) {
            EmergencyAreaPresenter.COMPONENT_IDENTIFIER -> componentNavigator.goToEmergencyArea(navigationState, null)
            FollowUpActionPresenter.COMPONENT_IDENTIFIER -> componentNavigator.goToFollowUpActionSelection(navigationState)
            MyMotivationPresenter.COMPONENT_IDENTIFIER -> componentNavigator.goToMyMotivation(navigationState)
            TherapyPlanPresenter.COMPONENT_IDENTIFIER -> componentNavigator.goToTherapyPlan(navigationState)
            FavoriteTasksPresenter.COMPONENT_IDENTIFIER -> componentNavigator.goToFavoriteTasks(navigationState)
            InstructionsForUsePresenter.COMPONENT_IDENTIFIER -> componentNavigator.goToInstructionsForUse(navigationState)
            StandardTaskPresenter.COMPONENT_IDENTIFIER -> {
                // The task history origin depends on which presenter shows the link: a standard or
                // game task gives OTHER_TASK, a story gives STORY, and any other presenter throws
                // IllegalStateException.
                val origin = when (presenter.componentIdentifier) {
                    StandardTaskPresenter.COMPONENT_IDENTIFIER -> TaskHistoryEntry.Origin.OTHER_TASK
                    GameTaskPresenter.COMPONENT_IDENTIFIER -> TaskHistoryEntry.Origin.OTHER_TASK
                    StoryPresenter.COMPONENT_IDENTIFIER -> TaskHistoryEntry.Origin.STORY
                    else -> error("unsupported component for task links '$componentIdentifier'")
                }
                // A task link must carry taskUuid, otherwise the !! throws NullPointerException
                // before any navigation happens.
                val taskUuid = parameterMap[LinkParameters.TASK_COMPONENT_TASK_UUID]!!
                componentNavigator.goToTask(navigationState, taskUuid, origin)
            }
            else -> error("unknown component identifier '$componentIdentifier'")
        }
    }

    /**
     * COMPONENT_SCHEME is matched only as a prefix, and PARAMETER_INDICATOR separates the name
     * from the parameters at its first occurrence.
     */
    private object Values {
        const val COMPONENT_SCHEME = "component#"

        const val PARAMETER_INDICATOR = "?"
    }
}
