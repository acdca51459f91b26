/*
 * Shows a user's abstinence counts by acting as the view for an AbstinenceCounterPresenter built
 * from the service locator; the presenter pushes day totals through refresh, which writes them
 * into two text fields.
 */
package org.alvilio.android.components.abstinence

import android.widget.TextView

import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.kotlinnative.components.abstinence.AbstinenceCounterPresenter
import org.alvilio.kotlinnative.components.abstinence.AbstinenceCounterView
import org.alvilio.kotlinnative.di.aware.serviceLocator

/**
 * Activity displaying the abstinence counter of a user.
 */
open class AbstinenceCounterActivity : AbstractPresenterActivity<AbstinenceCounterView,
        AbstinenceCounterPresenter>(), AbstinenceCounterView {

    /**
     * Creates the [AbstinenceCounterPresenter].
     * @return the newly created presenter.
     */
    override fun createPresenter(): AbstinenceCounterPresenter {
        return AbstinenceCounterPresenter(serviceLocator, this)
    }

    /**
     * Both counts are shown as plain decimal strings, so zero appears as "0", and both views are
     * looked up again on each call.
     */
    override fun refresh(numberOfDaysAbstinent: Int, numberOfDaysNotAbstinent: Int) {
        findViewById<TextView>(R.id.daysAbstinentCounter).text = "$numberOfDaysAbstinent"
        findViewById<TextView>(R.id.daysNotAbstinentCounter).text = "$numberOfDaysNotAbstinent"
    }
}
