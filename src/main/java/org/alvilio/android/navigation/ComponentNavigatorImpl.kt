/*
 * Builds an Intent for the activity class that ComponentResolver gives for the next component,
 * then starts it. doGoToComponent calls createIntent, which picks a context, applies default flags
 * based on the component being left, and then runs the caller's customisation. The activity is
 * started from the current presenter's activity, or from the application context when no presenter
 * exists.
 */
package org.alvilio.android.navigation

import android.content.Context
import android.content.Intent
import org.alvilio.android.components.ComponentResolver
import org.alvilio.android.components.asActivity
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.components.splash.SplashPresenter
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.navigation.AbstractComponentNavigator
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.navigation.NavigationComponentState
import org.alvilio.kotlinnative.di.servicelocator.get

class ComponentNavigatorImpl(serviceLocator: ServiceLocator) : AbstractComponentNavigator(serviceLocator) {

    private val applicationContext: Context by serviceLocator.get()

    private val componentResolver: ComponentResolver by serviceLocator.get()

    /**
     * Merges by bitwise OR, so flags already on the intent are kept; with no existing flags the
     * result is just newFlags.
     */
    private fun addFlags(intent: Intent, newFlags: Int) {
        intent.flags = if (intent.flags != 0) newFlags or intent.flags else newFlags
    }

    private fun setDefaultIntentSettings(currentComponent: ComponentIdentifier?, nextComponent: ComponentIdentifier, intent: Intent) {
        when (currentComponent) {
            // Only leaving the splash component gets a default flag, which turns off the
            // transition animation; every other component gets none.
            SplashPresenter.COMPONENT_IDENTIFIER -> {
                addFlags(intent, Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        }
    }

    private fun createIntent(currentPresenter: Presenter?, componentIdentifier: ComponentIdentifier, initIntent: ((intent: Intent) -> Unit)? = null): Intent {

        // Falls back to the application context when there is no presenter, its view is null, or
        // asActivity yields null.
        val context = currentPresenter?.view?.asActivity() ?: applicationContext
        val intent = Intent(context, componentResolver.getComponentClass(componentIdentifier).java)

        setDefaultIntentSettings(currentPresenter?.componentIdentifier, componentIdentifier, intent)

        // Runs after the default flags, so the caller can add to what setDefaultIntentSettings
        // set.
        initIntent?.let { it(intent) }

        return intent
    }

    override fun doGoToComponent(navigationComponentState: NavigationComponentState?, nextComponentIdentifier: ComponentIdentifier, componentNavigationData: ComponentNavigationData, serializedComponentNavigationData: String) {
        val currentPresenter = navigationComponentState?.presenter
        val intent = createIntent(currentPresenter, nextComponentIdentifier) { intent ->
            intent.putExtra("EXTRA_COMPONENT_NAVIGATION_DATA", serializedComponentNavigationData)

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context; here it is added only when the navigation data marks the call
            // as coming from outside the app.
            if (componentNavigationData.methodCallFromOutsideApp) {
                addFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        if (currentPresenter == null) {
            applicationContext.startActivity(intent)
        } else {
            // If the presenter exists but its view is null or not an activity, no activity is
            // started.
            currentPresenter.view?.asActivity()?.startActivity(intent)
        }
    }
}
