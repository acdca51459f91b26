/*
 * Describes a standard task for the REST layer, passing uuid, name and order to TaskRestModel with
 * the category fixed to Task.Category.Task, plus an optional image key and one nullable data slot
 * per task kind.
 */
package org.alvilio.kotlinnative.model.rest.content.task

import org.alvilio.kotlinnative.model.database.content.task.AudioTaskData
import org.alvilio.kotlinnative.model.database.content.task.NumberedListTaskData
import org.alvilio.kotlinnative.model.database.content.task.PhotoTaskData
import org.alvilio.kotlinnative.model.database.content.task.QuizTaskData
import org.alvilio.kotlinnative.model.database.content.task.RatingTaskData
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.model.database.content.task.TextTaskData
import org.alvilio.kotlinnative.model.rest.content.contentblock.ContentBlockRestModel

class StandardTaskRestModel(
    uuid: String,
    name: String,
    order: Int,
    val imageKey: String?,
    val contentBlocks: List<ContentBlockRestModel>,
    val audioTaskData: AudioTaskData?,
    val numberedListTaskData: NumberedListTaskData?,
    val photoTaskData: PhotoTaskData?,
    val quizTaskData: QuizTaskData?,
    val ratingTaskData: RatingTaskData?,
    val textTaskData: TextTaskData?
) : TaskRestModel(uuid, name, Task.Category.Task, order)
