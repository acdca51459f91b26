/*
 * View contract for the license screen, which receives the platform's license list to display.
 */
package org.alvilio.kotlinnative.components.oss

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.OssLicense

interface OssLicensesView : View {
    fun initialize(licenses: List<OssLicense>)
}
