package org.alvilio.kotlinnative.components.followup

import kotlinx.coroutines.CoroutineScope

// Disables the view's input fields while a step change is being processed.
internal class FollowUpActionPresenterOnSetStepCheckedClosure1x1(
        private val closure: FollowUpActionPresenterOnSetStepCheckedClosure
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        closure.presenter.view.setInputFieldsEnabled(false)
    }
}
