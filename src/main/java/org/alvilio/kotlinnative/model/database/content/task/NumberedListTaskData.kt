/*
 * Numbered list task data holds nothing beyond its fixed NumberedList type tag.
 */
package org.alvilio.kotlinnative.model.database.content.task

class NumberedListTaskData() : StandardTaskData(Type.NumberedList) {

}
