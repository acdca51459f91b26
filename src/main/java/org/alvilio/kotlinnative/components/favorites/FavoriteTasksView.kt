/*
 * Screen contract the favorites presenter drives: one-time setup, list contents, and visibility of
 * the list and the empty hint.
 */
package org.alvilio.kotlinnative.components.favorites

import org.alvilio.kotlinnative.components.View

interface FavoriteTasksView : View {

    fun initialize()

    fun refreshFavoriteTasks(taskContainers: List<FavoriteTaskItemContainer>)

    fun showFavoriteTasksEmptyHint(show: Boolean)

    fun showFavoriteTasks(show: Boolean)

}
