package org.alvilio.android

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.greenrobot.eventbus.EventBus

/**
 * Robolectric takes this in place of the manifest's AlvilioApplication (its Test<Name> convention). A phone starts the
 * manifest's content providers (WorkManager's and Firebase's initialisation) before Application.onCreate; Robolectric
 * starts none, so this does what the phone does, then runs the app's own onCreate. Each test's application gets a
 * WorkManager and an EventBus of its own, as each process does on a phone (both keep their instance in statics, which
 * outlive a test's screens; androidx.startup initialises once per JVM).
 */
class TestAlvilioApplication : AlvilioApplication() {

    override fun onCreate() {
        // Clearing the static default makes `EventBus.getDefault()` build a fresh instance for
        // this application.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        // Both the delegate and the default instance are cleared, so `getInstance()` below reports
        // whether a provider set WorkManager up.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // Providers start in descending `initOrder`, higher first. `attachInfo` runs each
        // provider's `onCreate`.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.sortedByDescending { it.initOrder }.forEach {
            (Class.forName(it.name).newInstance() as ContentProvider).attachInfo(this, it)
        }
        // When no provider initialised WorkManager, it is set up with the default configuration
        // before the app's `onCreate` needs it.
        if (WorkManagerImpl.getInstance() == null) WorkManager.initialize(this, Configuration.Builder().build())
        super.onCreate()
    }
}
