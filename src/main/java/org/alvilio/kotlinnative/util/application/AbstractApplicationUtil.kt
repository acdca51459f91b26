/*
 * Base for platform ApplicationUtil implementations, which gets a StringResolver and an AppConfig
 * from the ServiceLocator through delegated properties. It turns the config's variant flags into a
 * localized app name and fixes the day-start time. Subclasses still supply links, closing, OS
 * version and device model.
 */
package org.alvilio.kotlinnative.util.application

import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.di.servicelocator.get

abstract class AbstractApplicationUtil(serviceLocator: ServiceLocator) : ApplicationUtil {

    protected val stringResolver: StringResolver by serviceLocator.get()
    protected val appConfig: AppConfig by serviceLocator.get()

    override fun getBuildVariantName(): String {
        // Flags are checked in this order, so if several are true the first wins; if none is set
        // this throws.
        return when {
            appConfig.isPhoenixApp -> stringResolver.get("APP_NAME_PHOENIX")
            appConfig.isSmartAssistEntzApp -> stringResolver.get("APP_NAME_SMARTASSISTENTZ")
            appConfig.isSweetDreamsApp -> stringResolver.get("APP_NAME_SWEETDREAMS")
            appConfig.isParkinsonRehaSportApp -> stringResolver.get("APP_NAME_PARKINSONREHASPORT")
            else -> throw RuntimeException("unknown build variant")
        }
    }

    /**
     * Together with the minutes below, the day starts at 4:30.
     */
    override fun getStartOfAlvilioDayHours(): Int = 4
    override fun getStartOfAlvilioDayMinutes(): Int = 30
}
