/*
 * Presenter for the abstinence counter screen. Whenever the component is shown or the abstinence
 * counter dialog closes, it reads the abstinent and not-abstinent day counts from the entry DAO
 * and hands both to the view in one call.
 */
package org.alvilio.kotlinnative.components.abstinence

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.statistics.logger.AbstinenceCounterStatisticEventLogger

class AbstinenceCounterPresenter(serviceLocator: ServiceLocator, view: AbstinenceCounterView) : BasePresenter<AbstinenceCounterView>(serviceLocator, view) {

    companion object {
        val COMPONENT_IDENTIFIER = ComponentIdentifier("AbstinenceCounter")
    }

    override val componentIdentifier: ComponentIdentifier = COMPONENT_IDENTIFIER

    override val statisticEventLogger = statisticEventLoggerFactory.createAbstinenceCounterStatisticEventLogger(AbstinenceCounterStatisticEventLogger.Component.AbstinenceCounterComponent)


    override fun show() {
        super.show()
        refresh()
    }

    /**
     * The base handling runs first, then the counts are read again so the view matches the stored
     * entries once the dialog is gone.
     */
    override fun onAbstinenceCounterDialogClose() {
        super.onAbstinenceCounterDialogClose()
        refresh()
    }

    /**
     * Nothing is cached, so each call queries the DAO twice.
     */
    private fun refresh() {
        val numberOfDaysAbstinent = abstinenceCounterEntryDao.getNumberOfDaysAbstinent()
        val numberOfDaysNotAbstinent = abstinenceCounterEntryDao.getNumberOfDaysNotAbstinent()

        view.refresh(numberOfDaysAbstinent, numberOfDaysNotAbstinent)
    }

}
