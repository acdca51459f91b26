/*
 * Presenter for the onboarding introduction pages. On create it builds the page list for the app
 * the configuration marks, keeps it in contents and passes it to the view; each page's title, text
 * and optional button label are resolved from string keys while the image key is passed through
 * unchanged. When the continue button is clicked it records that the introduction is finished in
 * app preferences and asks the onboarding navigator for the next component.
 */
package org.alvilio.kotlinnative.components.introduction

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.IntroductionScreenContent
import org.alvilio.kotlinnative.statistics.logger.CoreStatisticEventLogger

class IntroductionScreensPresenter(
    serviceLocator: ServiceLocator,
    view: IntroductionScreensView
) : BasePresenter<IntroductionScreensView>(serviceLocator, view) {

    override val componentIdentifier: ComponentIdentifier
        get() = COMPONENT_IDENTIFIER

    override val statisticEventLogger =
        statisticEventLoggerFactory.createCoreStatisticEventLogger(CoreStatisticEventLogger.Component.IntroductionScreensComponent)


    /**
     * Assigned only in create; reading it before then throws UninitializedPropertyAccessException,
     * and each create call replaces the list.
     */
    lateinit var contents: List<IntroductionScreenContent>


    override fun create() {
        super.create()
        contents = createIntroductionScreenContents()
        // The view gets the same list instance that is stored in contents.
        view.initialize(contents)
    }

    /**
     * All three page lists are built and every one of their keys is resolved on each call, though
     * only one list is returned. Only the last page in each list is given a button key, so the
     * three lists end with button text on pages 3, 4 and 3 respectively.
     */
    private fun createIntroductionScreenContents(): List<IntroductionScreenContent> {
        val phoenixContents = listOf(
            createIntroductionScreenContent(
                titleKey = "INTRODUCTION_SCREENS_PHOENIX_PAGE_1_TITLE",
                textKey = "INTRODUCTION_SCREENS_PHOENIX_PAGE_1_TEXT",
                imageKey = "INTRODUCTION_SCREENS_PHOENIX_PAGE_1"
            ),
            createIntroductionScreenContent(
                titleKey = "INTRODUCTION_SCREENS_PHOENIX_PAGE_2_TITLE",
                textKey = "INTRODUCTION_SCREENS_PHOENIX_PAGE_2_TEXT",
                imageKey = "INTRODUCTION_SCREENS_PHOENIX_PAGE_2"
            ),
            createIntroductionScreenContent(
                titleKey = "INTRODUCTION_SCREENS_PHOENIX_PAGE_3_TITLE",
                textKey = "INTRODUCTION_SCREENS_PHOENIX_PAGE_3_TEXT",
                imageKey = "INTRODUCTION_SCREENS_PHOENIX_PAGE_3",
                buttonTextKey = "INTRODUCTION_SCREENS_PHOENIX_PAGE_3_BUTTON"
            )
        )
        val smartAssistEntzContents = listOf(
            createIntroductionScreenContent(
                titleKey = "INTRODUCTION_SCREENS_SAE_PAGE_1_TITLE",
                textKey = "INTRODUCTION_SCREENS_SAE_PAGE_1_TEXT",
                imageKey = "INTRODUCTION_SCREENS_SAE_PAGE_1"
            ),
            createIntroductionScreenContent(
                titleKey = "INTRODUCTION_SCREENS_SAE_PAGE_2_TITLE",
                textKey = "INTRODUCTION_SCREENS_SAE_PAGE_2_TEXT",
                imageKey = "INTRODUCTION_SCREENS_SAE_PAGE_2"
            ),
            createIntroductionScreenContent(
                titleKey = "INTRODUCTION_SCREENS_SAE_PAGE_3_TITLE",
                textKey = "INTRODUCTION_SCREENS_SAE_PAGE_3_TEXT",
                imageKey = "INTRODUCTION_SCREENS_SAE_PAGE_3"
            ),
            createIntroductionScreenContent(
                titleKey = "INTRODUCTION_SCREENS_SAE_PAGE_4_TITLE",
                textKey = "INTRODUCTION_SCREENS_SAE_PAGE_4_TEXT",
                imageKey = "INTRODUCTION_SCREENS_SAE_PAGE_4",
                buttonTextKey = "INTRODUCTION_SCREENS_SAE_PAGE_4_BUTTON"
            )
        )
        val parkinsonRehaSportContents = listOf(
            createIntroductionScreenContent(
                titleKey = "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_1_TITLE",
                textKey = "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_1_TEXT",
                imageKey = "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_1"
            ),
            createIntroductionScreenContent(
                titleKey = "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_2_TITLE",
                textKey = "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_2_TEXT",
                imageKey = "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_2"
            ),
            createIntroductionScreenContent(
                titleKey = "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_3_TITLE",
                textKey = "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_3_TEXT",
                imageKey = "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_3",
                buttonTextKey = "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_3_BUTTON"
            )
        )
        // Checked in order with the first true flag winning; isSweetDreamsApp reuses
        // phoenixContents. If no flag matches, error throws IllegalStateException out of create.
        return when {
            appConfig.isPhoenixApp -> phoenixContents
            appConfig.isSmartAssistEntzApp -> smartAssistEntzContents
            appConfig.isSweetDreamsApp -> phoenixContents
            appConfig.isParkinsonRehaSportApp -> parkinsonRehaSportContents
            else -> error("introduction screens content not specified")
        }
    }

    /**
     * With buttonTextKey null the button text stays null rather than being resolved; for example
     * the first two pages of any list get a null fourth argument.
     */
    private fun createIntroductionScreenContent(
        titleKey: String,
        textKey: String,
        imageKey: String,
        buttonTextKey: String? = null
    ): IntroductionScreenContent {
        return IntroductionScreenContent(
            stringResolver.get(titleKey),
            stringResolver.get(textKey),
            imageKey,
            buttonTextKey?.let { stringResolver.get(it) }
        )
    }

    fun onContinueButtonClicked() {
        // The preference is written before navigating, so it is already stored when the next
        // component is requested.
        appPreferenceDao.putBoolean("introduction_finished", true)
        onboardingComponentNavigator.goToNextComponent(this)
    }

    companion object {

        val COMPONENT_IDENTIFIER = ComponentIdentifier("IntroductionScreens")
    }
}
