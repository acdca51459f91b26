/*
 * Success-path coroutine body: builds the content URI for the closure's file through its helper
 * and context, then passes it to success.
 */
package org.alvilio.android.components.task.standard.history

import kotlinx.coroutines.CoroutineScope

internal class TaskHistoryEntryHelperImplGetTaskHistoryEntryFileUriClosure1x1(
        private val fetch: TaskHistoryEntryHelperImplGetTaskHistoryEntryFileUriClosure
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fetch) {
            success(helper.getFileUri(context, file))
        }
    }

}
