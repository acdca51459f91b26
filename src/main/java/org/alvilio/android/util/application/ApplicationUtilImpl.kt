/*
 * Android implementation of the application utility. It reports the device model and OS release
 * from Build, opens a path in an external viewer activity, and shuts the app down by finishing
 * activities, hiding its tasks from recents and killing the process.
 */
package org.alvilio.android.util.application

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import org.alvilio.android.components.asActivity
import org.alvilio.android.components.asContext
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.util.application.AbstractApplicationUtil

class ApplicationUtilImpl(
        serviceLocator: ServiceLocator
) : AbstractApplicationUtil(serviceLocator) {

    override fun getDeviceModel(): String = Build.MODEL
    override fun getOperatingSystemVersion(): String = Build.VERSION.RELEASE

    /**
     * Any exception from parsing or launching, such as no activity able to handle the URI, is
     * caught and reported only through failure; success runs only after startActivity returns.
     */
    override fun openLink(view: View, path: String, success: (() -> Unit)?, failure: (() -> Unit)?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(path)
            view.asActivity().startActivity(intent)
            success?.invoke()
        } catch (exception: Exception) {
            failure?.invoke()
        }
    }

    override fun closeApplication(view: View) {
        val activity = view.asActivity()

        activity.finishAffinity()

        // appTasks exists only from Lollipop on, so older devices skip hiding tasks from recents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val activityManager = view.asContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appTaskList = activityManager.appTasks

            if (appTaskList?.isNotEmpty() == true) {
                appTaskList.forEach { task -> task.setExcludeFromRecents(true) }
            }
        }

        // Runs last because it ends the process, so the earlier steps must complete first.
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
