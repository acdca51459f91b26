/*
 * Fills a ServiceLocatorBuilder by acting as a plain function of that builder. invoke passes 143
 * entries to register in a fixed numeric order, then runs an optional extra init block on the same
 * builder. The constructor takes one provider per service type, each mapping a ServiceLocator to
 * an instance, but it never calls them; it only hands them on. Each entry gets its inputs in one
 * of four ways: the builder alone, one specific provider, this whole object, or nothing when an
 * existing object is passed by name. Calling invoke again repeats every register call on whichever
 * builder it receives.
 */
package org.alvilio.kotlinnative.di

import org.alvilio.kotlinnative.components.task.standard.TaskFileReader
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.database.factory.DatabaseConnectionFactory
import org.alvilio.kotlinnative.database.manager.DatabaseManager
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.builder.ServiceLocatorBuilder
import org.alvilio.kotlinnative.dialogs.DialogInstanceFactory
import org.alvilio.kotlinnative.dialogs.DialogManager
import org.alvilio.kotlinnative.dialogs.abstinence.counter.AbstinenceCounterDialogViewFactory
import org.alvilio.kotlinnative.dialogs.abstinence.craving.AbstinenceCravingDialogViewFactory
import org.alvilio.kotlinnative.dialogs.alvilio.AlvilioDialogViewFactory
import org.alvilio.kotlinnative.dialogs.celebration.CelebrationDialogViewFactory
import org.alvilio.kotlinnative.dialogs.emergency.contact.EmergencyContactDialogViewFactory
import org.alvilio.kotlinnative.dialogs.favorites.FavoriteTaskReminderDialogViewFactory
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
 * Each provider is stored as an unevaluated function, so building this object creates no services.
 * The providers are internal vals, so entries handed this instance can read any of them, not just
 * one. The init parameter has ServiceLocatorBuilder as its receiver, so a block passed in can call
 * builder members without a qualifier. Since the class is itself a (ServiceLocatorBuilder) ->
 * Unit, it can be passed wherever such a builder callback is expected.
 */
@Suppress("unused")
internal class ServiceLocatorInitializationInitializeServiceLocatorClosure(
    internal val getExceptionMapper: (ServiceLocator) -> ExceptionMapper,
    internal val getDatabaseManager: (ServiceLocator) -> DatabaseManager,
    internal val getDatabaseConnectionFactory: (ServiceLocator) -> DatabaseConnectionFactory,
    internal val getLoggerFactory: (ServiceLocator) -> LoggerFactory,
    internal val getAppConfig: (ServiceLocator) -> AppConfig,
    internal val getApplicationUtil: (ServiceLocator) -> ApplicationUtil,
    internal val getEventBus: (ServiceLocator) -> EventBus,
    internal val getComponentNavigator: (ServiceLocator) -> ComponentNavigator,
    internal val getNotificationFactory: (ServiceLocator) -> NotificationFactory,
    internal val getReminderNotificationScheduler: (ServiceLocator) -> ReminderNotificationScheduler,
    internal val getQuestionnaireNotificationScheduler: (ServiceLocator) -> QuestionnaireNotificationScheduler,
    internal val getFavoriteTaskReminderNotificationScheduler: (ServiceLocator) -> FavoriteTaskReminderNotificationScheduler,
    internal val getToaster: (ServiceLocator) -> Toaster,
    internal val getTaskFileReader: (ServiceLocator) -> TaskFileReader,
    internal val getFileWriterFactory: (ServiceLocator) -> FileWriterFactory,
    internal val getImageResolver: (ServiceLocator) -> ImageResolver,
    internal val getAudioResolver: (ServiceLocator) -> AudioResolver,
    internal val getVideoResolver: (ServiceLocator) -> VideoResolver,
    internal val getDialogManager: (ServiceLocator) -> DialogManager,
    internal val getDialogInstanceFactory: (ServiceLocator) -> DialogInstanceFactory,
    internal val getAlvilioDialogViewFactory: (ServiceLocator) -> AlvilioDialogViewFactory,
    internal val getCelebrationDialogViewFactory: (ServiceLocator) -> CelebrationDialogViewFactory,
    internal val getFavoriteTaskReminderDialogViewFactory: (ServiceLocator) -> FavoriteTaskReminderDialogViewFactory,
    internal val getEmergencyContactDialogViewFactory: (ServiceLocator) -> EmergencyContactDialogViewFactory,
    internal val getAbstinenceCravingDialogViewFactory: (ServiceLocator) -> AbstinenceCravingDialogViewFactory,
    internal val getAbstinenceCounterDialogViewFactory: (ServiceLocator) -> AbstinenceCounterDialogViewFactory,
    internal val getUserManager: (ServiceLocator) -> UserManager,
    internal val getPresenterUploadRunner: (ServiceLocator) -> PresenterUploadRunner,
    internal val init: (ServiceLocatorBuilder.() -> Unit)?
) : (ServiceLocatorBuilder) -> Unit {
    // All register calls run first and init runs only afterwards, so init always sees a builder
    // that has already received all 143 entries. Nothing is returned; the whole effect lies in the
    // builder passed in.
    override fun invoke(builder: ServiceLocatorBuilder) {

        // Many entries receive the same builder that is being filled, so they hold a reference to
        // the builder they are registered in. The order of the calls below is exactly the written
        // numeric order from 1x1 to 1x143.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x1(builder))

        // Entries given this can reach every provider field, not only one. Renaming or retyping
        // any provider can therefore affect such an entry even though no getter is named at the
        // call site.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x2(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x3(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x4(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x5(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x6(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x7(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x8(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x9(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x10(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x11(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x12(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x13(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x14(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x15(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x16(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x17(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x18(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x19(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x20(builder))

        // There are no parentheses here, so the name refers to an existing object rather than a
        // constructor call. The same instance is passed on every invocation, and it receives
        // neither the builder nor any provider from this call.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x21)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x22(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x23(this, builder))

        // A run of thirteen argument-free objects follows, 1x24 through 1x36. Each is registered
        // at its own point in the sequence.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x24)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x25)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x26)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x27)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x28)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x29)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x30)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x31)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x32)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x33)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x34)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x35)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x36)

        // 1x37 breaks the run of objects with a builder-only entry. Argument-free objects resume
        // from 1x38 to 1x42.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x37(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x38)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x39)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x40)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x41)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x42)

        // From 1x43 to 1x63, twenty-one consecutive entries take only the builder and need nothing
        // from the providers.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x43(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x44(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x45(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x46(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x47(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x48(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x49(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x50(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x51(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x52(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x53(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x54(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x55(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x56(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x57(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x58(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x59(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x60(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x61(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x62(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x63(builder))

        // Entries 1x64 through 1x68 each get the single provider matching the constructor's
        // declared order: logger factory, app config, application util, event bus and component
        // navigator. An entry given one provider has no path from here to the other fields.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x64(getLoggerFactory, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x65(getAppConfig, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x66(getApplicationUtil, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x67(getEventBus, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x68(getComponentNavigator, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x69(builder))

        // 1x70 gets the notification factory provider on its own. The builder-only entries 1x71 to
        // 1x73 just after it need no provider at all.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x70(getNotificationFactory, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x71(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x72(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x73(builder))

        // The three scheduler providers go one by one to 1x74, 1x75 and 1x76, in the same order
        // the constructor declares them.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x74(getReminderNotificationScheduler, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x75(getQuestionnaireNotificationScheduler, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x76(getFavoriteTaskReminderNotificationScheduler, builder))

        // From here on, many entries receive this again. Some providers are never forwarded
        // singly: the exception mapper, database manager and connection factory, toaster, task
        // file reader, file writer factory, media resolvers, dialog manager and factories, user
        // manager and upload runner. Those providers can only reach an entry through this, so
        // removing one of these fields means checking every this-based entry.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x77(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x78(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x79(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x80(builder))

        // 1x81 is an argument-free object placed between constructed entries, so it is registered
        // at exactly this point in the sequence.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x81)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x82(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x83(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x84(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x85(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x86(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x87(this, builder))

        // 1x88, like 1x90 just below, is a shared object interleaved with constructed entries
        // rather than grouped with the earlier objects.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x88)

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x89(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x90)

        // 1x91 through 1x95 form the longest consecutive run of entries taking this, five in a
        // row.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x91(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x92(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x93(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x94(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x95(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x96(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x97(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x98(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x99(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x100(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x101(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x102(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x103(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x104(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x105(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x106(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x107(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x108(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x109(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x110(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x111(this, builder))

        // 1x112 to 1x134 are twenty-three builder-only entries in a row.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x112(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x113(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x114(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x115(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x116(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x117(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x118(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x119(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x120(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x121(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x122(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x123(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x124(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x125(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x126(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x127(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x128(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x129(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x130(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x131(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x132(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x133(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x134(builder))

        // After 1x111, 1x135 and 1x143 are the only entries that receive this; the rest of this
        // stretch takes only the builder.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x135(this, builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x136(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x137(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x138(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x139(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x140(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x141(builder))

        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x142(builder))

        // The last registration also receives this, so every provider field is still within reach
        // of the final entry before init runs.
        builder.register(ServiceLocatorInitializationInitializeServiceLocatorClosure1x143(this, builder))

        // The safe call skips init when it is null. When init is present, it runs with the builder
        // as receiver after every entry above, so any register call it makes comes after the 143
        // above.
        init?.invoke(builder)
    }
}
