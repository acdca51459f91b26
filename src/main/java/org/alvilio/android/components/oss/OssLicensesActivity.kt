/*
 * Shows the open-source license list. The presenter is built from the service locator with this
 * activity as its view and delivers the licenses through initialize. Each row is an
 * OssLicenseItemView, and taps on a row come back through onLicenseClicked to the same presenter.
 */
package org.alvilio.android.components.oss

import android.widget.ScrollView

import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.UiThread
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.ui.list.NonScrollingListView
import org.alvilio.android.ui.list.adapter.SimpleListAdapter
import org.alvilio.kotlinnative.components.oss.OssLicensesPresenter
import org.alvilio.kotlinnative.components.oss.OssLicensesView
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.model.OssLicense

@EActivity(R.layout.components_ossLicenses_activityLayout)
open class OssLicensesActivity: AbstractPresenterActivity<OssLicensesView, OssLicensesPresenter>(),
    OssLicensesView {

    override fun createPresenter(): OssLicensesPresenter = OssLicensesPresenter(getServiceLocator(), this)


    @UiThread
    override fun initialize(licenses: List<OssLicense>) {
        // Item views are built by the adapter through the generated view class
        findViewById<NonScrollingListView>(R.id.ossLicensesList).apply {
            adapter = SimpleListAdapter(this@OssLicensesActivity, licenses) {
                OssLicenseItemView_.build(this@OssLicensesActivity)
            }
        }

        // Scroll to top
        findViewById<ScrollView>(R.id.activityScrollView).apply {
            // Posting defers the scroll until after the pending layout of the new list, so the
            // view starts at its top rather than at an earlier offset.
            post { scrollTo(0, 0) }
        }
    }


    fun onLicenseClicked(license: OssLicense) =
        presenter.onLicenseClicked(license)
}
