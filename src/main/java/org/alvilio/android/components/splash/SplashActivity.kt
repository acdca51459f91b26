/*
 * Splash screen activity that hands its behaviour to a SplashPresenter and acts as that
 * presenter's SplashView. AndroidAnnotations generates a subclass from @EActivity that inflates
 * activity_splash and runs create once the views are bound.
 */
package org.alvilio.android.components.splash

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.kotlinnative.components.splash.SplashPresenter
import org.alvilio.kotlinnative.components.splash.SplashView
import org.alvilio.kotlinnative.di.aware.serviceLocator

@EActivity(R.layout.activity_splash)
open class SplashActivity : AbstractPresenterActivity<SplashView, SplashPresenter>(),
                                    SplashView {

    override fun createPresenter(): SplashPresenter {
        return SplashPresenter(serviceLocator, this)
    }

    @AfterViews
    override fun create() {
        super.create()
        // Runs after the base setup so hiding the action bar is the last step of creation.
        hideActionBar()
    }
}
