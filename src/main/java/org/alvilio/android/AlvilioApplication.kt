/*
 * Application entry point that wires up the service locator, database, background sync jobs, image
 * loading, notification channels and event handling when the process starts, and tears down the
 * job manager and event subscription on terminate. onCreate must assign serviceLocator before
 * anything else, because every lazy dependency below resolves through it on first access. After
 * the periodic jobs are scheduled, sync results arrive as FetchDataEvent posts on EventBus, and
 * onEvent turns successful chat or follow-up fetches into user notifications.
 */
package org.alvilio.android

import android.app.Application
import android.os.Build
import androidx.multidex.MultiDexApplication
import com.evernote.android.job.JobManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import kotlin.coroutines.CoroutineContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.alvilio.android.di.initializeServiceLocatorAndroid
import org.alvilio.android.notification.NotificationChannelsManager
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.database.ConversationMessageDao
import org.alvilio.kotlinnative.database.manager.DatabaseManager
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.events.FetchDataEvent
import org.alvilio.kotlinnative.jobs.appcontent.AppContentSyncJobScheduler
import org.alvilio.kotlinnative.jobs.chat.ChatSyncJobScheduler
import org.alvilio.kotlinnative.jobs.emergency.EmergencyContactSyncJobScheduler
import org.alvilio.kotlinnative.jobs.followup.FollowUpActionSyncJobScheduler
import org.alvilio.kotlinnative.jobs.upload.UploadJobScheduler
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.LoggerFactory
import org.alvilio.kotlinnative.notifications.NotificationFactory
import org.alvilio.kotlinnative.notifications.scheduling.MainNotificationScheduler
import org.alvilio.kotlinnative.services.NetworkSyncDataResult
import org.alvilio.kotlinnative.services.chat.ChatMessageFetchDataResult
import org.alvilio.kotlinnative.services.followup.FollowUpActionFetchDataResult

/**
 * Application subclass built on MultiDexApplication that also acts as a coroutine scope through
 * CoroutineAware, which is what lets onCreate call background.
 */
open class AlvilioApplication : MultiDexApplication(), CoroutineAware {
    companion object {
        /**
         * 1000 × 60 = 60000; read as milliseconds, that is one minute.
         */
        const val VIEW_HEARTBEAT_INTERVAL: Long = 1000L * 60
    }

    /**
     * Assigned as the first step of onCreate. Reading it, or any lazy property below, before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var serviceLocator : ServiceLocator

    /**
     * Resolved only on first use, which is the first error logged in onCreate or onTerminate, so
     * it is never created on a clean startup.
     */
    private val logger: Logger by lazy {
        serviceLocator.getValue(LoggerFactory::class).createLogger(this)
    }

    private val databaseManager: DatabaseManager by lazy {
        serviceLocator.getValue(DatabaseManager::class)
    }
    private val conversationMessageDao: ConversationMessageDao by lazy {
        serviceLocator.getValue(ConversationMessageDao::class)
    }
    private val uploadJobScheduler: UploadJobScheduler by lazy {
        serviceLocator.getValue(UploadJobScheduler::class)
    }
    private val chatSyncJobScheduler: ChatSyncJobScheduler by lazy {
        serviceLocator.getValue(ChatSyncJobScheduler::class)
    }
    private val emergencyContactSyncJobScheduler: EmergencyContactSyncJobScheduler by lazy {
        serviceLocator.getValue(EmergencyContactSyncJobScheduler::class)
    }
    private val followUpActionSyncJobScheduler: FollowUpActionSyncJobScheduler by lazy {
        serviceLocator.getValue(FollowUpActionSyncJobScheduler::class)
    }
    private val appContentSyncJobScheduler: AppContentSyncJobScheduler by lazy {
        serviceLocator.getValue(AppContentSyncJobScheduler::class)
    }
    private val mainNotificationScheduler: MainNotificationScheduler by lazy {
        serviceLocator.getValue(MainNotificationScheduler::class)
    }
    private val notificationChannelsManager: NotificationChannelsManager by lazy {
        serviceLocator.getValue(NotificationChannelsManager::class)
    }
    private val notificationFactory: NotificationFactory by lazy {
        serviceLocator.getValue(NotificationFactory::class)
    }

    override fun onCreate() {
        // Must run first: every lazy property reads serviceLocator the first time it is touched.
        serviceLocator = initializeServiceLocatorAndroid(this)

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)

        // Runs before jobs are scheduled and before onEvent can query conversationMessageDao, so
        // both find the database ready.
        databaseManager.initialize()

        try {
            // The job manager has to exist before JobManager.instance() is used below. A failure
            // in creating it or in cancelling the tags is only logged, and startup carries on.
            JobManager.create(this)

            // cancel existing evernote jobs
            listOf("org.alvilio.UploadJobBasic",
                    "org.alvilio.UploadJobPeriodic",
                    "org.alvilio.FollowUpActionSyncJobBasic",
                    "org.alvilio.FollowUpActionSyncJobPeriodic",
                    "org.alvilio.EmergencyContactSyncJobBasic",
                    "org.alvilio.EmergencyContactSyncJobPeriodic",
                    "org.alvilio.ChatSyncJobBasic",
                    "org.alvilio.ChatSyncJobPeriodic")
                    .forEach { tag -> JobManager.instance().cancelAllForTag(tag)
            }
        } catch (exception: Exception) {
            // Startup continues even when the old tagged jobs could not be cancelled.
            logger.e("could not cancel existing evernote jobs", exception)
        }

        // schedule app jobs
        background {
            // Runs inside the background coroutine, so the five schedulers are set up in this
            // order while onCreate goes on without waiting for them.
            uploadJobScheduler.schedulePeriodic(this@AlvilioApplication)
            chatSyncJobScheduler.schedulePeriodic(this@AlvilioApplication)
            emergencyContactSyncJobScheduler.schedulePeriodic(this@AlvilioApplication)
            followUpActionSyncJobScheduler.schedulePeriodic(this@AlvilioApplication)
            appContentSyncJobScheduler.schedulePeriodic(this@AlvilioApplication)
        }

        // Init Fresco
        Fresco.initialize(this)

        // update the security provider on older devices
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // Only reached on KITKAT (API 19) or lower. Both Play services failures are logged and
            // startup carries on with the existing provider.
            try {
                ProviderInstaller.installIfNeeded(applicationContext)
            }
            catch (exception: GooglePlayServicesRepairableException) {
                logger.e("GooglePlayServicesRepairableException", exception)
            }
            catch (exception: GooglePlayServicesNotAvailableException) {
                logger.e("GooglePlayServicesNotAvailableException", exception)
            }
        }

        // Channels are registered before any notification is rescheduled below or shown from
        // onEvent.
        notificationChannelsManager.registerNotificationChannels()

        // Subscribes onEvent. Events posted before this line are not delivered to this instance.
        EventBus.getDefault().register(this)
        mainNotificationScheduler.rescheduleAllScheduledNotifications()

        // The superclass onCreate is called last, after all setup steps above.
        super.onCreate()
    }

    override fun onTerminate() {
        // Stops onEvent from receiving further events before the job manager is torn down.
        EventBus.getDefault().unregister(this)

        try {
            // destroy evernote job manager
            val jobManager = JobManager.instance()
            // Looks up destroy by reflection and makes it accessible before invoking it.
            // getDeclaredMethod only searches the exact runtime class, and any failure is logged
            // instead of thrown.
            val destroyMethod = jobManager.javaClass.getDeclaredMethod("destroy")
            destroyMethod.isAccessible = true
            destroyMethod.invoke(jobManager)
        }
        catch (exception: Exception) {
            logger.e("could not destroy job manager", exception)
        }

        super.onTerminate()
    }

    /**
     * Created while the object is constructed, so it already exists when onCreate registers it.
     */
    val activityLifecycleCallbacks : Application.ActivityLifecycleCallbacks =
            AlvilioApplicationActivityLifecycleCallbacksClosure()

    /**
     * With EventBus's default thread mode, this runs on whichever thread posted the event.
     */
    @Subscribe
    fun onEvent(event: FetchDataEvent) {
        when {
            event.fetchDataResult is ChatMessageFetchDataResult -> {
                if (event.fetchDataResult.result == NetworkSyncDataResult.Result.SUCCESS) {
                    // Counts unread messages in the "default" conversation. For example, 3 unread
                    // shows the notification, while 0 shows nothing.
                    if (conversationMessageDao.getNumberOfUnreadMessages("default") > 0L) {
                        notificationFactory.showNewConversationMessagesNotification()
                    }
                }
            }
            event.fetchDataResult is FollowUpActionFetchDataResult -> {
                if (event.fetchDataResult.result == NetworkSyncDataResult.Result.SUCCESS) {
                    // A successful sync that brought no new follow-up action produces no
                    // notification.
                    if (event.fetchDataResult.newFollowUpActionFetched) {
                        notificationFactory.showNewFollowUpActionNotification()
                    }
                }
            }
        }
    }

    /**
     * Uses the context supplied by CoroutineAware's default implementation, which is the scope
     * background launches into.
     */
    override val coroutineContext: CoroutineContext
        get() = super.coroutineContext
}
