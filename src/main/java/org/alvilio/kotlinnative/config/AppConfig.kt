/*
 * Read-only application settings: identity, version, API base path and store link, plus platform
 * and variant flags that AbstractAppConfig derives.
 */
package org.alvilio.kotlinnative.config

interface AppConfig {
    val applicationId: String
    val versionCode: Int
    val versionName: String
    val apiBasePath: String
    val appStoreLink: String

    val isAndroidApp: Boolean
    val isIosApp: Boolean
    val isPhoenixApp: Boolean
    val isSweetDreamsApp: Boolean
    val isSmartAssistEntzApp: Boolean
    val isParkinsonRehaSportApp: Boolean
    val isInstructionsForUseEnabled: Boolean
}
