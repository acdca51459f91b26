/*
 * View contract for the story screen: during create the presenter calls initializeStory and then
 * initializeContentBlocks.
 */
package org.alvilio.kotlinnative.components.story

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.database.content.Story
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock

interface StoryView : View {

    fun initializeStory(story: Story)
    fun initializeContentBlocks(contentBlocks: List<ContentBlock>)

}
