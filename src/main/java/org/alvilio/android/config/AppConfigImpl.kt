package org.alvilio.android.config

import org.alvilio.kotlinnative.config.AbstractAppConfig

class AppConfigImpl : AbstractAppConfig() {
    override val applicationId: String
        get() = "org.alvilio.android.phoenix"

    override val versionCode: Int
        get() = 63

    override val versionName: String
        get() = "v4.1.5"

    override val apiBasePath: String
        // the system property "alvilio.apiBasePath" points the app at another backend (tests, the start command)
        get() = System.getProperty("alvilio.apiBasePath") ?: "https://backend.example/api"

    override val appStoreLink: String
        get() = "https://play.google.com/store/apps/details?id=org.alvilio.android.phoenix"
}
