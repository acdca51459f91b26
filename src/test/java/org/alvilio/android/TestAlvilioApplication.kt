package org.alvilio.android

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * Robolectric takes this in place of the manifest's AlvilioApplication (its Test<Name> convention). A phone starts the
 * manifest's content providers (WorkManager's and Firebase's initialisation) before Application.onCreate; Robolectric
 * starts none, so this does what the phone does, then runs the app's own onCreate.
 */
class TestAlvilioApplication : AlvilioApplication() {

    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.sortedByDescending { it.initOrder }.forEach {
            (Class.forName(it.name).newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}
