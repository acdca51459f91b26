/*
 * Presents the competences of the default content category as a checklist and keeps a working
 * selection of competence uuids, seeded from the therapy plan's active competences. The view
 * reports each toggle through onCompetenceChecked, and the rule that at least one competence stays
 * selected is enforced there. When the component is hidden, the selection is sorted by competence
 * order and handed back to the therapy plan helper. create must run before the other methods,
 * because it sets the lateinit lists they read.
 */
package org.alvilio.kotlinnative.components.competenceselection

import org.alvilio.kotlinnative.components.BasePresenter
import org.alvilio.kotlinnative.components.ComponentIdentifier
import org.alvilio.kotlinnative.components.therapyplan.TherapyPlanHelper
import org.alvilio.kotlinnative.database.CompetenceDao
import org.alvilio.kotlinnative.database.ContentCategoryDao
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.dialogs.competenceselection.RemoveLastCompetenceWarningDialogFacade
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.statistics.logger.TherapyPlanStatisticEventLogger
import org.alvilio.kotlinnative.di.servicelocator.get

class CompetenceSelectionPresenter(serviceLocator: ServiceLocator, view: CompetenceSelectionView) : BasePresenter<CompetenceSelectionView>(serviceLocator, view) {
    companion object {
        val COMPONENT_IDENTIFIER: ComponentIdentifier = ComponentIdentifier("CompetenceSelection")
    }

    override val componentIdentifier
        get() = COMPONENT_IDENTIFIER

    override val statisticEventLogger = statisticEventLoggerFactory.createTherapyPlanStatisticEventLogger(TherapyPlanStatisticEventLogger.Component.CompetenceSelectionComponent)

    private val therapyPlanHelper: TherapyPlanHelper by serviceLocator.get()

    private val contentCategoryDao: ContentCategoryDao by serviceLocator.get()

    private val competenceDao: CompetenceDao by serviceLocator.get()

    private val removeLastCompetenceWarningDialogFacade: RemoveLastCompetenceWarningDialogFacade by serviceLocator.get()

    /**
     * Set in create; reading either list before create throws
     * UninitializedPropertyAccessException.
     */
    lateinit var competences: List<Competence>
    /**
     * Holds competence uuids, not Competence objects, so lookups and removals compare by uuid.
     */
    lateinit var selectedCompetences: MutableList<String>

    override fun create() {
        super.create()

        val category = contentCategoryDao.getDefault()
        competences = competenceDao.getByContentCategory(category.uuid)

        // Copies the uuids into a new list so that toggles do not touch the helper's list; a null
        // active list starts the selection empty.
        selectedCompetences = mutableListOf<String>().apply {
            addAll(therapyPlanHelper.activeCompetenceUuids ?: emptyList())
        }

        view.initializeCompetences(competences)
    }

    override fun hide() {
        super.hide()
        // The selection is written back only here, so toggles made before hide are kept in memory
        // only.
        persistSelectedCompetences()
    }

    fun getBaseCompetenceText(competence: Competence) = therapyPlanHelper.getBaseCompetenceText(competence)

    fun isCompetenceSelected(competence: Competence) = selectedCompetences.contains(competence.uuid)

    fun getCompetenceResolvedCount(competence: Competence) = therapyPlanHelper.getCompetenceResolvedCount(competence.uuid)

    fun getCompetenceDescription(competence: Competence) = therapyPlanHelper.getCompetenceDescription(competence)

    /**
     * Returns true when the toggle is applied. It returns false, leaving the selection unchanged,
     * when the last selected competence is unchecked; with one uuid selected, unchecking shows the
     * warning dialog and returns false.
     */
    fun onCompetenceChecked(competence: Competence, checked: Boolean): Boolean {
        if(!checked) {
            // At least one competence has to stay selected
            if(selectedCompetences.size == 1) {
                removeLastCompetenceWarningDialogFacade.showRemoveLastCompetenceWarningDialog(view)
                return false
            }

            selectedCompetences.remove(competence.uuid)
        } else {
            selectedCompetences.add(competence.uuid)
        }

        return true
    }

    private fun persistSelectedCompetences() {
        // Store the selection ordered by the competences' order value
        selectedCompetences = selectedCompetences.map { competenceDao.getByUuid(it) }.sortedBy { it.order }.map { it.uuid }.toMutableList()
        therapyPlanHelper.updateActiveCompetences(selectedCompetences)
    }
}
