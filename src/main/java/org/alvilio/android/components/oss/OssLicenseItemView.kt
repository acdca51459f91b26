/*
 * Shows one OssLicense as a list row with its library name, author and license name, and hands a
 * tap on the row to the hosting OssLicensesActivity, which passes it on to its presenter.
 */
package org.alvilio.android.components.oss

import android.content.Context
import android.widget.TextView

import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.alvilio.android.R
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.kotlinnative.model.OssLicense

@EViewGroup(R.layout.components_ossLicenses_adapter_listView_item)
open class OssLicenseItemView(
    context: Context
) : AbstractListItemView<OssLicensesActivity, OssLicense>(context) {

    /**
     * Fills the three text views from the currently bound element, so a reused row shows the new
     * license.
     */
    override fun doBind() {
        findViewById<TextView>(R.id.nameTextView).text = element.libraryName
        findViewById<TextView>(R.id.authorTextView).text = element.libraryAuthor
        findViewById<TextView>(R.id.licenseTypeTextView).text = element.licenseName
    }


    @Click(R.id.containerView)
    fun containerClicked() {
        parentElement.onLicenseClicked(element)
    }
}
