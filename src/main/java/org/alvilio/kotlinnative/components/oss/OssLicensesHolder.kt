package org.alvilio.kotlinnative.components.oss

import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.model.OssLicense

object OssLicensesHolder {

    private val licensesAndroid: List<OssLicense> = listOf(
            OssLicense(
                    name = "AndroidAnnotations",
                    company = "AndroidAnnotations",
                    license = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/androidannotations/androidannotations/blob/develop/LICENSE.txt"),
            OssLicense(
                    name = "Android-Job",
                    company = "Evernote",
                    license = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/evernote/android-job/blob/master/LICENSE"),
            OssLicense(
                    name = "Robolectric",
                    company = "Robolectric",
                    license = "MIT License",
                    licenseUrl = "https://github.com/robolectric/robolectric/blob/master/LICENSE"),
            OssLicense(
                    name = "EventBus",
                    company = "greenrobot",
                    license = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/greenrobot/EventBus/blob/master/LICENSE"),
            OssLicense(
                    name = "Green Annotations",
                    company = "TMTron",
                    license = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/tmtron/green-annotations/blob/develop/LICENSE"),
            OssLicense(
                    name = "Apache Commons Text",
                    company = "Apache",
                    license = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/apache/commons-text/blob/master/LICENSE.txt"),
            OssLicense(
                    name = "MPAndroidChart",
                    company = "PhilJay",
                    license = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/PhilJay/MPAndroidChart/blob/master/LICENSE"),
            OssLicense(
                    name = "Markwon",
                    company = "noties",
                    license = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/noties/Markwon/blob/master/LICENSE"),
            OssLicense(
                    name = "FullscreenVideoView",
                    company = "Dev Labs",
                    license = "Apache License, Version 2.0",
                    licenseUrl = "https://github.com/dev-labs-bg/fullscreen-video-view/blob/master/LICENSE"),
            OssLicense(
                    name = "fresco",
                    company = "Facebook Inc.",
                    license = "MIT License",
                    licenseUrl = "https://github.com/facebook/fresco/blob/master/LICENSE")
    )

    private val licensesIos: List<OssLicense> = listOf(
            OssLicense(
                    name = "CocoaPods",
                    company = "CocoaPods",
                    license = "MIT License",
                    licenseUrl = "https://github.com/CocoaPods/CocoaPods/blob/master/LICENSE"
            ),
            OssLicense(
                    name = "IQKeyboardManager",
                    company = "hackiftekhar",
                    license = "MIT License",
                    licenseUrl = "https://github.com/hackiftekhar/IQKeyboardManager/blob/master/LICENSE.md"
            ),
            OssLicense(
                    name = "SQLite.swift",
                    company = "stephencelis",
                    license = "MIT License",
                    licenseUrl = "https://github.com/stephencelis/SQLite.swift/blob/master/LICENSE.txt"
            ),
            OssLicense(
                    name = "SwiftEventBus",
                    company = "cesarferreira",
                    license = "MIT License",
                    licenseUrl = "https://github.com/cesarferreira/SwiftEventBus/blob/master/LICENSE"
            ),
            OssLicense(
                    name = "Down",
                    company = "iwasrobbed",
                    license = "MIT License",
                    licenseUrl = "https://github.com/iwasrobbed/Down/blob/master/LICENSE"
            )
    )

    private val licensesKotlinNative: List<OssLicense> = listOf(
            OssLicense(
                    name = "kotlin",
                    company = "JetBrains",
                    license = "Apache License 2.0",
                    licenseUrl = "https://github.com/JetBrains/kotlin/blob/master/license/LICENSE.txt"
            ),
            OssLicense(
                    name = "kotlin-native",
                    company = "JetBrains",
                    license = "Apache License 2.0",
                    licenseUrl = "https://github.com/JetBrains/kotlin-native/blob/master/LICENSE"
            ),
            OssLicense(
                    name = "kotlinx.serialization",
                    company = "JetBrains",
                    license = "Apache License 2.0",
                    licenseUrl = "https://github.com/Kotlin/kotlinx.serialization/blob/master/license/LICENSE.txt"
            ),
            OssLicense(
                    name = "kotlinx.coroutines",
                    company = "JetBrains",
                    license = "Apache License 2.0",
                    licenseUrl = "https://github.com/Kotlin/kotlinx.coroutines/blob/master/LICENSE.txt"
            ),
            OssLicense(
                    name = "ktor",
                    company = "ktorio",
                    license = "Apache License 2.0",
                    licenseUrl = "https://github.com/ktorio/ktor/blob/master/LICENSE"
            ),
            OssLicense(
                    name = "klock",
                    company = "soywiz",
                    license = "MIT License",
                    licenseUrl = "https://github.com/korlibs/klock/blob/master/LICENSE"
            ),
            OssLicense(
                    name = "Amatic SC",
                    company = "Vernon Adams",
                    license = "SIL Open Font License",
                    licenseUrl = "http://scripts.sil.org/cms/scripts/page.php?site_id=nrsi&id=OFL_web"
            )
    )

    fun getLicenses(appConfig: AppConfig): List<OssLicense> {
        return when {
            appConfig.isAndroidApp -> getOpenSourceSoftwareLicensesForAndroid()
            appConfig.isIosApp -> getOpenSourceSoftwareLicensesForIos()
            else -> throw RuntimeException("unknown build type. can not provide oss licenses.")
        }
    }

    private fun getOpenSourceSoftwareLicensesForAndroid(): List<OssLicense> {
        return ArrayList<OssLicense>().apply {
            addAll(licensesAndroid)
            addAll(licensesKotlinNative)
        }.toList()
    }

    private fun getOpenSourceSoftwareLicensesForIos(): List<OssLicense> {
        return ArrayList<OssLicense>().apply {
            addAll(licensesIos)
            addAll(licensesKotlinNative)
        }.toList()
    }

}
