package org.alvilio.kotlinnative.model.rest.content.task

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import org.alvilio.kotlinnative.model.database.content.task.Task
import org.alvilio.kotlinnative.rest.serializer.TaskRestModelSerializer

@Serializable(with = TaskRestModelSerializer::class)
abstract class TaskRestModel(
    val uuid: String,
    val name: String,
    val category: Task.Category,
    val order: Int
) {
    companion object {
        fun serializer(): KSerializer<TaskRestModel> = TaskRestModelSerializer
    }
}
