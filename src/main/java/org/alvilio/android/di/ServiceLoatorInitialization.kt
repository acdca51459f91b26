/*
 * Builds the Android service locator by passing the shared initializeServiceLocator a fixed,
 * positional set of factories and a trailing block that adds platform-specific registrations. Each
 * factory comes in one of three forms: a lambda that takes the ServiceLocator so the
 * implementation can look up its own collaborators, a lambda that takes nothing, or one of the
 * named closure values. The trailing block runs with a receiver that offers register, and it binds
 * the application Context before registering the remaining closures.
 */
package org.alvilio.android.di

import android.content.Context
import org.alvilio.android.database.manager.DatabaseManagerImpl
import org.alvilio.android.dialogs.DialogInstanceFactoryImpl
import org.alvilio.android.dialogs.DialogManagerImpl
import org.alvilio.android.dialogs.abstinence.craving.AbstinenceCravingDialogViewFactoryImpl
import org.alvilio.android.dialogs.celebration.CelebrationDialogViewFactoryImpl
import org.alvilio.android.dialogs.emergency.contact.EmergencyContactDialogViewFactoryImpl
import org.alvilio.android.dialogs.favorites.FavoriteTaskReminderDialogViewFactoryImpl
import org.alvilio.android.dialogs.alvilio.AlvilioDialogViewFactoryImpl
import org.alvilio.android.notification.NotificationFactoryImpl
import org.alvilio.android.notification.scheduling.scheduler.FavoriteTaskReminderNotificationSchedulerImpl
import org.alvilio.android.notification.scheduling.scheduler.QuestionnaireNotificationSchedulerImpl
import org.alvilio.android.notification.scheduling.scheduler.ReminderNotificationSchedulerImpl
import org.alvilio.android.rest.exceptions.mapper.ExceptionMapperImpl
import org.alvilio.android.toasts.ToasterImpl
import org.alvilio.kotlinnative.di.initializeServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.binding.binding
import org.alvilio.kotlinnative.di.servicelocator.binding.provider.instance

/**
 * Arguments are matched by position, so reordering or dropping one moves every later factory onto
 * a different parameter. The expression body returns whatever initializeServiceLocator returns.
 */
fun initializeServiceLocatorAndroid(applicationContext: Context) = initializeServiceLocator(
    { ExceptionMapperImpl() },
    { serviceLocator: ServiceLocator -> DatabaseManagerImpl(serviceLocator) },
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure3,
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure4,
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure5,
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure6,
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure7,
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure8,
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure9,
    { serviceLocator: ServiceLocator -> NotificationFactoryImpl(serviceLocator) },
    { serviceLocator: ServiceLocator -> ReminderNotificationSchedulerImpl(serviceLocator) },
    { serviceLocator: ServiceLocator -> QuestionnaireNotificationSchedulerImpl(serviceLocator) },
    { serviceLocator: ServiceLocator -> FavoriteTaskReminderNotificationSchedulerImpl(serviceLocator) },
    { ToasterImpl() },
    { DialogManagerImpl() },
    { DialogInstanceFactoryImpl() },
    { AlvilioDialogViewFactoryImpl() },
    { CelebrationDialogViewFactoryImpl() },
    { FavoriteTaskReminderDialogViewFactoryImpl() },
    { EmergencyContactDialogViewFactoryImpl() },
    { AbstinenceCravingDialogViewFactoryImpl() },
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure22,
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure23,
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure24,
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure25,
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure26,
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure27,
    ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure28,
) {
    // register android specific dependencies
    register {
        // Creates a binding for the Context type, and its provider comes from instance applied to
        // the applicationContext passed into this function rather than from a factory.
        val binding = binding(Context::class)
        binding.bindingProvider = instance(applicationContext)
        // The lambda's last expression is its result, so register gets back this configured
        // binding.
        binding
    }

    // ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x2 is handed over as a
    // value, while the next five are constructed with this, the receiver of the trailing block, so
    // each can reach that receiver when its own code runs.
    register(ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x2)
    register(ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x3(this))
    register(ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x4(this))
    register(ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x5(this))
    register(ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x6(this))
    register(ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x7(this))
    // From here to the end of the block, the closures are again passed as plain values without the
    // receiver, and each register call handles exactly one of them.
    register(ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x8)
    register(ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x9)
    register(ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x10)
    register(ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x11)
    register(ServiceLoatorInitializationInitializeServiceLocatorAndroidClosure29x12)
}
