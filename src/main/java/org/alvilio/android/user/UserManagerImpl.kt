/*
 * Hooks Android-specific work into the login, logout and data-clearing steps of
 * AbstractUserManager. Login turns Firebase messaging auto-init on and, once the instance id
 * arrives, uploads its token through sessionsApi on a background coroutine. Logout reverses this
 * by clearing notifications, scheduled jobs and the application directory, then switching
 * auto-init off and deleting the instance id.
 */
package org.alvilio.android.user

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context

import com.evernote.android.job.JobManager
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging

import java.io.IOException

import org.alvilio.android.components.asContext
import org.alvilio.android.files.ApplicationDirectoryUtils
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.user.AbstractUserManager
import org.alvilio.kotlinnative.di.servicelocator.get

class UserManagerImpl(serviceLocator: ServiceLocator) : AbstractUserManager(serviceLocator), CoroutineAware {

    private val applicationDirectoryUtils: ApplicationDirectoryUtils by serviceLocator.get()
    private val context: Context by serviceLocator.get()

    override fun doOtherLoginStuff(view: View) {
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        // The listener fires only on success, so a failed instance id lookup uploads nothing and
        // reports nothing.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener {
            updatePushTokenOfCurrentSession(it.token)
        }
    }

    /**
     * Any exception from the upload is caught and logged, so a failed token upload never breaks
     * login.
     */
    private fun updatePushTokenOfCurrentSession(token: String) = background {
        try {
            sessionsApi.updatePushTokenOfCurrentSession(token)
        } catch (e: Exception) {
            logger.e("push token register error during upload to alvilio server", e)
        }
    }

    override fun doOtherLogoutStuff(view: View) {
        (view.asContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

        JobManager.instance().cancelAll()
        applicationDirectoryUtils.removeApplicationDirectory()

        // Auto-init is turned off before the delete so Firebase does not issue a fresh token
        // automatically after logout.
        FirebaseMessaging.getInstance().isAutoInitEnabled = false
        try {
            // This call blocks and can throw IOException; a failure is only logged, so logout
            // still completes.
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (ex: IOException) {
            logger.w("firebase instance id couldn't be deleted", ex)
        }
    }

    /**
     * The cache directory is removed first; clearApplicationUserData then wipes the rest of the
     * app's data and ends the app process.
     */
    override fun clearAppData() {
        val cacheDir = context.cacheDir

        cacheDir.deleteRecursively()

        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
    }
}
