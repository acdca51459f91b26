/*
 * Assembles the application's service locator from caller-supplied factory functions, then
 * registers it with the locator holder before returning it. Each get parameter is a function that
 * receives the ServiceLocator and returns one service, so a caller can build objects that draw
 * other dependencies from that same locator. The functions and the optional init block are packed
 * into a ServiceLocatorInitializationInitializeServiceLocatorClosure, which is passed to the
 * ServiceLocator constructor. The binding classes in this package read those functions back
 * through that closure, as the FavoriteTaskReminderDialogViewFactory binding does with
 * outer.getFavoriteTaskReminderDialogViewFactory. The holder is set only after construction,
 * because it is given the finished instance.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.components.task.standard.TaskFileReader
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.database.factory.DatabaseConnectionFactory
import org.alvilio.kotlinnative.database.manager.DatabaseManager
import org.alvilio.kotlinnative.di.aware.initializeServiceLocatorHolder
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.DialogInstanceFactory
import org.alvilio.kotlinnative.dialogs.DialogManager
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogViewFactory
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogViewFactory
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogViewFactory
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogViewFactory
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogViewFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogViewFactory
import org.alvilio.kotlinnative.events.EventBus
import org.alvilio.kotlinnative.files.FileWriterFactory
import org.alvilio.kotlinnative.logging.factory.LoggerFactory
import org.alvilio.kotlinnative.media.audio.AudioResolver
import org.alvilio.kotlinnative.media.image.ImageResolver
import org.alvilio.kotlinnative.media.video.VideoResolver
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import org.alvilio.kotlinnative.notifications.NotificationFactory
import org.alvilio.kotlinnative.notifications.scheduling.FavoriteTaskReminderNotificationScheduler
import org.alvilio.kotlinnative.notifications.scheduling.QuestionnaireNotificationScheduler
import org.alvilio.kotlinnative.notifications.scheduling.ReminderNotificationScheduler
import org.alvilio.kotlinnative.rest.exceptions.mapper.ExceptionMapper
import org.alvilio.kotlinnative.services.upload.PresenterUploadRunner
import org.alvilio.kotlinnative.toasts.Toaster
import org.alvilio.kotlinnative.user.UserManager
import org.alvilio.kotlinnative.util.application.ApplicationUtil

/**
 * None of the get arguments is called here; each is only stored. Whether and when one runs depends
 * on the binding that reads it from the closure, and it then receives the locator as its argument.
 * The init block, when not null, is passed on through the same closure as an extension on
 * ServiceLocatorBuilder, so a caller can add to the builder; when it is left null, null is passed
 * through.
 */
fun initializeServiceLocator(
    getExceptionMapper: (serviceLocator: ServiceLocator) -> ExceptionMapper,
    getDatabaseManager: (serviceLocator: ServiceLocator) -> DatabaseManager,
    getDatabaseConnectionFactory: (serviceLocator: ServiceLocator) -> DatabaseConnectionFactory,
    getUserManager: (serviceLocator: ServiceLocator) -> UserManager,
    getLoggerFactory: (serviceLocator: ServiceLocator) -> LoggerFactory,
    getAppConfig: (serviceLocator: ServiceLocator) -> AppConfig,
    getApplicationUtil: (serviceLocator: ServiceLocator) -> ApplicationUtil,
    getEventBus: (serviceLocator: ServiceLocator) -> EventBus,
    getComponentNavigator: (serviceLocator: ServiceLocator) -> ComponentNavigator,
    getNotificationFactory: (serviceLocator: ServiceLocator) -> NotificationFactory,
    getReminderNotificationScheduler: (serviceLocator: ServiceLocator) -> ReminderNotificationScheduler,
    getQuestionnaireNotificationScheduler: (serviceLocator: ServiceLocator) -> QuestionnaireNotificationScheduler,
    getFavoriteTaskReminderNotificationScheduler: (serviceLocator: ServiceLocator) -> FavoriteTaskReminderNotificationScheduler,
    getToaster: (serviceLocator: ServiceLocator) -> Toaster,
    getDialogManager: (serviceLocator: ServiceLocator) -> DialogManager,
    getDialogInstanceFactory: (serviceLocator: ServiceLocator) -> DialogInstanceFactory,
    getAlvilioDialogViewFactory: (serviceLocator: ServiceLocator) -> AlvilioDialogViewFactory,
    getCelebrationDialogViewFactory: (serviceLocator: ServiceLocator) -> CelebrationDialogViewFactory,
    getFavoriteTaskReminderDialogViewFactory: (serviceLocator: ServiceLocator) -> FavoriteTaskReminderDialogViewFactory,
    getEmergencyContactDialogViewFactory: (serviceLocator: ServiceLocator) -> EmergencyContactDialogViewFactory,
    getAbstinenceCravingDialogViewFactory: (serviceLocator: ServiceLocator) -> AbstinenceCravingDialogViewFactory,
    getAbstinenceCounterDialogViewFactory: (serviceLocator: ServiceLocator) -> AbstinenceCounterDialogViewFactory,
    getPresenterUploadRunner: (serviceLocator: ServiceLocator) -> PresenterUploadRunner,
    getTaskFileReader: (serviceLocator: ServiceLocator) -> TaskFileReader,
    getFileWriterFactory: (serviceLocator: ServiceLocator) -> FileWriterFactory,
    getImageResolver: (serviceLocator: ServiceLocator) -> ImageResolver,
    getAudioResolver: (serviceLocator: ServiceLocator) -> AudioResolver,
    getVideoResolver: (serviceLocator: ServiceLocator) -> VideoResolver,
    init: (ServiceLocatorBuilder.() -> Unit)? = null
): ServiceLocator {
    // The arguments are named, so their order here can differ from the parameter list without
    // effect. A new service needs both a parameter above and a matching named argument here, or
    // the closure has nothing to hand to its binding. The closure is built first because
    // ServiceLocator takes it as its only constructor argument.
    val serviceLocator =  ServiceLocator(ServiceLocatorInitializationInitializeServiceLocatorClosure(
        getExceptionMapper = getExceptionMapper,
        getDatabaseManager = getDatabaseManager,
        getDatabaseConnectionFactory = getDatabaseConnectionFactory,
        getLoggerFactory = getLoggerFactory,
        getAppConfig = getAppConfig,
        getApplicationUtil = getApplicationUtil,
        getEventBus = getEventBus,
        getComponentNavigator = getComponentNavigator,
        getNotificationFactory = getNotificationFactory,
        getReminderNotificationScheduler = getReminderNotificationScheduler,
        getQuestionnaireNotificationScheduler = getQuestionnaireNotificationScheduler,
        getFavoriteTaskReminderNotificationScheduler = getFavoriteTaskReminderNotificationScheduler,
        getToaster = getToaster,
        getTaskFileReader = getTaskFileReader,
        getFileWriterFactory = getFileWriterFactory,
        getImageResolver = getImageResolver,
        getAudioResolver = getAudioResolver,
        getVideoResolver = getVideoResolver,
        getDialogManager = getDialogManager,
        getDialogInstanceFactory = getDialogInstanceFactory,
        getAlvilioDialogViewFactory = getAlvilioDialogViewFactory,
        getCelebrationDialogViewFactory = getCelebrationDialogViewFactory,
        getFavoriteTaskReminderDialogViewFactory = getFavoriteTaskReminderDialogViewFactory,
        getEmergencyContactDialogViewFactory = getEmergencyContactDialogViewFactory,
        getAbstinenceCravingDialogViewFactory = getAbstinenceCravingDialogViewFactory,
        getAbstinenceCounterDialogViewFactory = getAbstinenceCounterDialogViewFactory,
        getUserManager = getUserManager,
        getPresenterUploadRunner = getPresenterUploadRunner,
        init = init,
    ))

    // This runs after the constructor has returned, so the holder receives a fully constructed
    // locator rather than one still being built.
    initializeServiceLocatorHolder(
        serviceLocator = serviceLocator
    )

    // The caller gets back the very instance that was just given to the holder, so both refer to
    // one locator and its bindings.
    return serviceLocator
}
