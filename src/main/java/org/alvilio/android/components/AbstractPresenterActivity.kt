/*
 * Connects Android activity callbacks to a presenter and to subclass hooks. The Android onStart,
 * onResume, onPause, onStop and onDestroy are final here and forward to start, show, hide, stop
 * and destroy, where show, hide and destroy reach the presenter. Setup goes through the
 * no-argument onCreate, which calls create: the presenter is built, given navigation data from the
 * intent, created, and the activity joins the default EventBus if usesEvents says so. Permission
 * results go to a lazily built helper that calls back into onPermissionsGranted or
 * onPermissionsRejected.
 */
package org.alvilio.android.components

import android.content.Context
import android.view.MenuItem
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import kotlinx.serialization.json.Json
import org.greenrobot.eventbus.EventBus
import org.alvilio.android.permissions.PermissionsHelper
import org.alvilio.android.permissions.PermissionsHelperImpl
import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.config.AppConfig
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.serviceLocator
import org.alvilio.kotlinnative.logging.Logger
import org.alvilio.kotlinnative.logging.factory.getLogger
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.navigation.ComponentNavigator

abstract class AbstractPresenterActivity<ViewType : View, Presenter : BasePresenter<ViewType>> : AppCompatActivity(), View, ServiceLocatorAware {
    lateinit var presenter: Presenter
        private set

    protected val json by serviceLocator.get(Json::class)
    protected val componentNavigator by serviceLocator.get(ComponentNavigator::class)
    protected val appConfig by serviceLocator.get(AppConfig::class)

    protected val logger: Logger by serviceLocator.getLogger(this)

    companion object {
        const val EXTRA_COMPONENT_NAVIGATION_DATA = "EXTRA_COMPONENT_NAVIGATION_DATA"
    }

    protected abstract fun createPresenter(): Presenter


    @CallSuper
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code is passed on, and the helper reports the outcome through the two
        // callbacks it was built with.
        permissionsHelper.onRequestPermissionsResult(requestCode)
    }

    protected val permissionsHelper: PermissionsHelper by lazy {
        PermissionsHelperImpl(
                this,
                null,
                this::onPermissionsGranted,
                this::onPermissionsRejected
        )
    }

    open fun onPermissionsGranted() {
        /* Intentionally left blank
         * Override this to proceed with the permissions */
    }

    /**
     * By default a refused permission closes the activity through finishComponent.
     */
    open fun onPermissionsRejected() = finishComponent()

    // region eventbus
    protected val greenRobotEventBus: EventBus = EventBus.getDefault()

    /**
     * This is read in both create and destroy, so it must return the same value at both points or
     * bus register and unregister fall out of step.
     */
    @MainThread
    protected open fun usesEvents() = false

    // endregion

    override fun create() {
        // The presenter must be assigned first, because getComponentNavigationData passes it to
        // the navigator and reading the lateinit property earlier would throw.
        presenter = createPresenter()
        presenter.initializeExtras(getComponentNavigationData())
        presenter.create()
        if (usesEvents()) {
            greenRobotEventBus.register(this)
        }
    }

    protected open fun finishOnBackButtonClicked() = true

    override fun finishComponent() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item finishes the activity and reports the click as handled, unless a
        // subclass returns false from finishOnBackButtonClicked; other items get the default
        // handling.
        if (finishOnBackButtonClicked() &&
                item.itemId == android.R.id.home) {
            finish()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun show() {
        presenter.show()
    }

    override fun hide() {
        presenter.hide()
    }

    @CallSuper
    override fun destroy() {
        presenter.destroy()

        if (usesEvents()) {
            greenRobotEventBus.unregister(this)
        }
    }

    open fun start() {
    }

    open fun stop() {
    }

    protected open fun processComponentNavigationData(componentNavigationData: ComponentNavigationData) {
        /* override to process component navigation data intent extra */
    }

    private fun getComponentNavigationData(): ComponentNavigationData {
        // With no extras the chain yields null, and the navigator is still called with that null
        // string.
        val componentNavigationData = intent
                .extras
                ?.let {
                    it.getString(EXTRA_COMPONENT_NAVIGATION_DATA)
                }
                .let {
                    componentNavigator.processComponentNavigationData(presenter, it)
                }

        processComponentNavigationData(componentNavigationData)

        return componentNavigationData
    }

    /**
     * Subclasses react through start, show, hide, stop and destroy; hooks run after super on the
     * way up and before super on the way down.
     */
    @CallSuper
    final override fun onStart() {
        super.onStart()

        start()
    }

    @CallSuper
    final override fun onResume() {
        super.onResume()

        show()
    }

    @CallSuper
    final override fun onPause() {
        hide()

        super.onPause()
    }

    @CallSuper
    final override fun onStop() {
        stop()

        super.onStop()
    }

    @CallSuper
    final override fun onDestroy() {
        destroy()

        super.onDestroy()
    }

    fun hideActionBar() {
        supportActionBar?.hide()
    }

    fun drawBehindStatusBar() {
        //drawing background behind status bar
        window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    fun hideKeyboard() {
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        var view = currentFocus
        // Without a focused view, a fresh View stands in so there is still something to take a
        // window token from.
        if (view == null) {
            view = android.view.View(this)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    open fun onCreate() {
        create()
    }

    override fun setTakingScreenshotsEnabled(enabled: Boolean) {
        // FLAG_SECURE blocks screenshots of the window, so enabling screenshots clears it and
        // disabling adds it.
        if (enabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
