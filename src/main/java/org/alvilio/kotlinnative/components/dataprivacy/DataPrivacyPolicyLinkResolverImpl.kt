/*
 * Maps the app variant flags in AppConfig to a data privacy policy string key and returns what
 * StringResolver yields for it; both collaborators come from the service locator.
 */
package org.alvilio.kotlinnative.components.dataprivacy

import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.localization.StringResolver
import org.alvilio.kotlinnative.di.servicelocator.get

class DataPrivacyPolicyLinkResolverImpl(serviceLocator: ServiceLocator) : DataPrivacyPolicyLinkResolver {

    private val appConfig: AppConfig by serviceLocator.get()
    private val stringResolver: StringResolver by serviceLocator.get()

    override fun getDataPrivacyPolicyLink(): String {
        // First matching flag wins; an app with none of these flags gets a RuntimeException rather
        // than a link.
        return when {
            appConfig.isPhoenixApp
                    || appConfig.isSweetDreamsApp
                    || appConfig.isParkinsonRehaSportApp -> stringResolver.get("DATA_PRIVACY_POLICY_LINK_MENTALIS")
            appConfig.isSmartAssistEntzApp -> stringResolver.get("DATA_PRIVACY_POLICY_LINK_ANTARIS")
            else -> throw RuntimeException("data privacy policy link not specified")
        }
    }
}
