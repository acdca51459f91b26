/*
 * Derives AppConfig's platform flags from the fixed operating system name and its variant flags
 * from the suffix of applicationId; subclasses supply the identity values.
 */
package org.alvilio.kotlinnative.config

abstract class AbstractAppConfig : AppConfig {
    override val isAndroidApp
        get() = OPERATING_SYSTEM_NAME == "android"

    override val isIosApp
        get() = OPERATING_SYSTEM_NAME == "ios"

    /**
     * Suffix test: any id ending in "phoenix" gives true, whatever its prefix.
     */
    override val isPhoenixApp
        get() = applicationId.endsWith("phoenix")

    override val isSweetDreamsApp
        get() = applicationId.endsWith("sweetdreams")

    override val isSmartAssistEntzApp
        get() = applicationId.endsWith("smartassistentz")

    override val isParkinsonRehaSportApp
        get() = applicationId.endsWith("parkinsonrehasport")

    override val isInstructionsForUseEnabled
        get() = false
}
