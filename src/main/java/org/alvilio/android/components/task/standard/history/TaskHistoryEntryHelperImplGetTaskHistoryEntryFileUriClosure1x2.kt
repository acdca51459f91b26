/*
 * Failure-path coroutine body: it only calls the closure's failure callback, which takes no value.
 */
package org.alvilio.android.components.task.standard.history

import kotlinx.coroutines.CoroutineScope

internal class TaskHistoryEntryHelperImplGetTaskHistoryEntryFileUriClosure1x2(
        private val fetch: TaskHistoryEntryHelperImplGetTaskHistoryEntryFileUriClosure
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fetch) {
            failure()
        }
    }

}
