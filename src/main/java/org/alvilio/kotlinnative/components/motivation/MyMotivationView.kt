/*
 * View contract for a motivation screen: a description setter, and a refresh that takes up to two
 * tasks, each with its own nullable history entry.
 */
package org.alvilio.kotlinnative.components.motivation

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask

interface MyMotivationView : View {
    fun initializeDescription(description: String)
    fun refresh(motivationTask1: StandardTask?, motivationTaskHistoryEntry1: TaskHistoryEntry?, motivationTask2: StandardTask?, motivationTaskHistoryEntry2: TaskHistoryEntry?)
}
