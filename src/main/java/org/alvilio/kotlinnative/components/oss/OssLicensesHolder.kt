/*
 * Holds fixed lists of open-source license entries grouped by platform and returns the right
 * combination for the running app. The Android and iOS lists are each joined with the shared
 * Kotlin Native list, so callers get the platform entries first and the shared ones after. The
 * single public entry point picks the platform from flags on the passed configuration and throws
 * when neither flag is set. The lists are built when the object is first used and are only read
 * after that, and each call returns a newly built read-only list.
 */
package org.alvilio.kotlinnative.components.oss

import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.model.OssLicense

/**
 * As a Kotlin object there is one shared instance with no per-caller state, and the result depends
 * only on the configuration passed to getLicenses.
 */
object OssLicensesHolder {

    /**
     * Android-only entries, in display order; there are ten, and they come before the shared
     * entries in the Android result.
     */
    private val licensesAndroid: List<OssLicense> = listOf(
            OssLicense(
                    libraryName = "AndroidAnnotations",
                    libraryAuthor = "AndroidAnnotations",
                    licenseName = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/androidannotations/androidannotations/blob/develop/LICENSE.txt"),
            OssLicense(
                    libraryName = "Android-Job",
                    libraryAuthor = "Evernote",
                    licenseName = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/evernote/android-job/blob/master/LICENSE"),
            OssLicense(
                    libraryName = "Robolectric",
                    libraryAuthor = "Robolectric",
                    licenseName = "MIT License",
                    licenseUrl = "https://github.com/robolectric/robolectric/blob/master/LICENSE"),
            OssLicense(
                    libraryName = "EventBus",
                    libraryAuthor = "greenrobot",
                    licenseName = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/greenrobot/EventBus/blob/master/LICENSE"),
            OssLicense(
                    libraryName = "Green Annotations",
                    libraryAuthor = "TMTron",
                    licenseName = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/tmtron/green-annotations/blob/develop/LICENSE"),
            OssLicense(
                    libraryName = "Apache Commons Text",
                    libraryAuthor = "Apache",
                    licenseName = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/apache/commons-text/blob/master/LICENSE.txt"),
            OssLicense(
                    libraryName = "MPAndroidChart",
                    libraryAuthor = "PhilJay",
                    licenseName = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/PhilJay/MPAndroidChart/blob/master/LICENSE"),
            OssLicense(
                    libraryName = "Markwon",
                    libraryAuthor = "noties",
                    licenseName = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/noties/Markwon/blob/master/LICENSE"),
            OssLicense(
                    libraryName = "FullscreenVideoView",
                    libraryAuthor = "Dev Labs",
                    licenseName = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/dev-labs-bg/fullscreen-video-view/blob/master/LICENSE"),
            OssLicense(
                    libraryName = "fresco",
                    libraryAuthor = "Facebook Inc.",
                    licenseName = "MIT License",
                    licenseUrl = "https://github.com/facebook/fresco/blob/master/LICENSE")
    )

    /**
     * iOS-only entries; there are five, and they come before the shared entries in the iOS result.
     */
    private val licensesIos: List<OssLicense> = listOf(
            OssLicense(
                    libraryName = "CocoaPods",
                    libraryAuthor = "CocoaPods",
                    licenseName = "MIT License",
                    licenseUrl = "https://github.com/CocoaPods/CocoaPods/blob/master/LICENSE"
            ),
            OssLicense(
                    libraryName = "IQKeyboardManager",
                    libraryAuthor = "hackiftekhar",
                    licenseName = "MIT License",
                    licenseUrl = "https://github.com/hackiftekhar/IQKeyboardManager/blob/master/LICENSE.md"
            ),
            OssLicense(
                    libraryName = "SQLite.swift",
                    libraryAuthor = "stephencelis",
                    licenseName = "MIT License",
                    licenseUrl = "https://github.com/stephencelis/SQLite.swift/blob/master/LICENSE.txt"
            ),
            OssLicense(
                    libraryName = "SwiftEventBus",
                    libraryAuthor = "cesarferreira",
                    licenseName = "MIT License",
                    licenseUrl = "https://github.com/cesarferreira/SwiftEventBus/blob/master/LICENSE"
            ),
            OssLicense(
                    libraryName = "Down",
                    libraryAuthor = "iwasrobbed",
                    licenseName = "MIT License",
                    licenseUrl = "https://github.com/iwasrobbed/Down/blob/master/LICENSE"
            )
    )

    /**
     * Entries shared by both platforms and appended after the platform list in both results; there
     * are seven, and the last is a font license rather than a code library.
     */
    private val licensesKotlinNative: List<OssLicense> = listOf(
            OssLicense(
                    libraryName = "kotlin",
                    libraryAuthor = "JetBrains",
                    licenseName = "Apache License 2.0",
                    licenseUrl = "https://github.com/JetBrains/kotlin/blob/master/license/LICENSE.txt"
            ),
            OssLicense(
                    libraryName = "kotlin-native",
                    libraryAuthor = "JetBrains",
                    licenseName = "Apache License 2.0",
                    licenseUrl = "https://github.com/JetBrains/kotlin-native/blob/master/LICENSE"
            ),
            OssLicense(
                    libraryName = "kotlinx.serialization",
                    libraryAuthor = "JetBrains",
                    licenseName = "Apache License 2.0",
                    licenseUrl = "https://github.com/Kotlin/kotlinx.serialization/blob/master/license/LICENSE.txt"
            ),
            OssLicense(
                    libraryName = "kotlinx.coroutines",
                    libraryAuthor = "JetBrains",
                    licenseName = "Apache License 2.0",
                    licenseUrl = "https://github.com/Kotlin/kotlinx.coroutines/blob/master/LICENSE.txt"
            ),
            OssLicense(
                    libraryName = "ktor",
                    libraryAuthor = "ktorio",
                    licenseName = "Apache License 2.0",
                    licenseUrl = "https://github.com/ktorio/ktor/blob/master/LICENSE"
            ),
            OssLicense(
                    libraryName = "klock",
                    libraryAuthor = "soywiz",
                    licenseName = "MIT License",
                    licenseUrl = "https://github.com/korlibs/klock/blob/master/LICENSE"
            ),
            OssLicense(
                    libraryName = "Amatic SC",
                    libraryAuthor = "Vernon Adams",
                    licenseName = "SIL Open Font License",
                    licenseUrl = "http://scripts.sil.org/cms/scripts/page.php?site_id=nrsi&id=OFL_web"
            )
    )

    /**
     * Returns seventeen entries on Android (ten plus seven) and twelve on iOS (five plus seven).
     */
    fun getLicenses(appConfig: AppConfig): List<OssLicense> {
        // The branches are checked in order, so if a configuration reported both flags, the
        // Android list would be returned.
        return when {
            appConfig.isAndroidApp -> getOpenSourceSoftwareLicensesForAndroid()
            // If neither flag is true, the else branch throws a RuntimeException instead of
            // returning an empty list, so the exception reaches the caller, such as the
            // presenter's create.
            appConfig.isIosApp -> getOpenSourceSoftwareLicensesForIos()
            else -> throw RuntimeException("unknown build type. can not provide oss licenses.")
        }
    }

    private fun getOpenSourceSoftwareLicensesForAndroid(): List<OssLicense> {
        // Builds a new mutable list, copies in the platform entries and then the shared ones, and
        // converts it with toList, so a caller cannot change the stored lists through the result.
        return ArrayList<OssLicense>().apply {
            addAll(licensesAndroid)
            // The shared entries are added second; swapping these two calls would put them at the
            // top of the displayed list.
            addAll(licensesKotlinNative)
        }.toList()
    }

    /**
     * Same assembly as the Android variant, with the iOS list in place of the Android one.
     */
    private fun getOpenSourceSoftwareLicensesForIos(): List<OssLicense> {
        return ArrayList<OssLicense>().apply {
            addAll(licensesIos)
            addAll(licensesKotlinNative)
        }.toList()
    }

}
