/*
 * Schedules an immediate upload job on request, whichever presenter asks. The scheduler and
 * application context come from the service locator through property delegates, and scheduling
 * runs inside CoroutineAware's background block.
 */
package org.alvilio.android.services.upload

import android.content.Context

import org.alvilio.kotlinnative.components.Presenter
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.jobs.upload.UploadJobScheduler
import org.alvilio.kotlinnative.services.upload.PresenterUploadRunner
import org.alvilio.kotlinnative.di.servicelocator.get

class PresenterUploadRunnerImpl(serviceLocator: ServiceLocator) : PresenterUploadRunner, CoroutineAware {


    private val uploadJobScheduler: UploadJobScheduler by serviceLocator.get()
    private val applicationContext: Context by serviceLocator.get()

    override fun runUploadForPresenter(presenter: Presenter?) {

        background {
            // Uses the locator's application context, not one tied to the presenter.
            uploadJobScheduler.scheduleImmediately(applicationContext)
        }


    }
}
