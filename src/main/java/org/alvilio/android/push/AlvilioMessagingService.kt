/*
 * Handles Firebase Cloud Messaging callbacks for the app. An incoming push starts no UI work
 * itself; it only schedules an immediate sync job, chosen by the message's "type" data field. A
 * refreshed token is uploaded to the server for the current session. Dependencies come lazily from
 * the service locator through delegates, and network and scheduling work runs inside background so
 * the callbacks return without waiting.
 */
package org.alvilio.android.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.jobs.chat.ChatSyncJobScheduler
import org.alvilio.kotlinnative.jobs.followup.FollowUpActionSyncJobScheduler
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.rest.SessionsApi
import org.alvilio.kotlinnative.di.servicelocator.get

open class AlvilioMessagingService() : FirebaseMessagingService(), ServiceLocatorAware, CoroutineAware {

    private val logger: Logger by getServiceLocator().getLogger(this)

    private val sessionsApi : SessionsApi by getServiceLocator().get()

    private val chatSyncJobScheduler : ChatSyncJobScheduler by getServiceLocator().get()

    private val followUpActionSyncJobScheduler : FollowUpActionSyncJobScheduler by getServiceLocator().get()

    override fun onMessageReceived(message: RemoteMessage) {
        logger.d("received message")
        // Only "followUpAction" selects the follow-up sync; any other type, or a message with no
        // type at all, triggers a chat sync.
        when(message.data["type"]) {
            "followUpAction" -> {
                background {
                    // The qualified this refers to the service itself, which is handed to the
                    // scheduler rather than the lambda's receiver.
                    followUpActionSyncJobScheduler.scheduleImmediately(this@AlvilioMessagingService)
                }
            }
            else -> background {
                chatSyncJobScheduler.scheduleImmediately(this@AlvilioMessagingService)
            }
        }
    }

    override fun onNewToken(token: String) {
        logger.d("push token was updated")
        updatePushTokenOfCurrentSession(token)
    }

    /**
     * Updates the current push token on the Alvilio server.
     */
    internal open fun updatePushTokenOfCurrentSession(token: String) {
        background {
            // Any exception from the upload is caught and logged, so a failed token update never
            // escapes the background block.
            try {
                sessionsApi.updatePushTokenOfCurrentSession(token)
            } catch (e: Exception) {
                logger.e("push token register error during upload to alvilio server", e)
            }
        }
    }

    override fun onMessageSent(msgId: String) {
        logger.d("sent $msgId")
    }

    override fun onSendError(s: String, e: Exception) {
        logger.d("send error $s", e)
    }
}
