/*
 * Display contract that receives the two day counts from the abstinence presenter.
 */
package org.alvilio.kotlinnative.components.abstinence

import org.alvilio.kotlinnative.components.View

interface AbstinenceCounterView : View {

    fun refresh(numberOfDaysAbstinent: Int, numberOfDaysNotAbstinent: Int)

}
