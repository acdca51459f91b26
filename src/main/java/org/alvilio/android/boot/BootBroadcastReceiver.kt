/*
 * Reacts to any broadcast it receives by asking the chat sync job scheduler to schedule
 * immediately. The scheduler is resolved lazily from the service locator on first use.
 */
package org.alvilio.android.boot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.jobs.chat.ChatSyncJobScheduler

open class BootBroadcastReceiver : BroadcastReceiver(), ServiceLocatorAware, CoroutineAware {
    private val chatSyncJobScheduler by lazy { serviceLocator.getValue(ChatSyncJobScheduler::class) }

    override fun onReceive(context: Context, intent: Intent) {
        // The intent is never inspected, and scheduling is handed to the background helper rather
        // than run inline in onReceive.
        background {
            chatSyncJobScheduler.scheduleImmediately(context)
        }
    }
}
