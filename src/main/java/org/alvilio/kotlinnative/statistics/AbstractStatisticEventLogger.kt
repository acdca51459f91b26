/*
 * Base logger that turns statistic events into StatisticEvent rows in the local database. A
 * subclass fixes the module and component at construction, and prepare caches the four content
 * uuids. The short log overloads fill in the module, component and cached uuids, then call the
 * full log, which writes the row. The generic overload first encodes its payload to a JSON string
 * with the located Json instance and then joins the same path.
 */
package org.alvilio.kotlinnative.statistics

import com.soywiz.klock.DateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.alvilio.kotlinnative.database.StatisticEventDao
import org.alvilio.kotlinnative.database.contracts.StatisticEventContract
import org.alvilio.kotlinnative.database.manager.DatabaseManager
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.StatisticEvent
import org.alvilio.kotlinnative.model.database.StatisticEvent.Initiator
import org.alvilio.kotlinnative.di.servicelocator.get

abstract class AbstractStatisticEventLogger<ComponentEnumType: Enum<ComponentEnumType>>(
    serviceLocator: ServiceLocator,
    val module: StatisticModule,
    val component: ComponentEnumType,
) : StatisticEventLogger<ComponentEnumType> {

    /**
     * These dependencies come from the constructor's service locator through property delegation
     * rather than from constructor arguments of their own.
     */
    protected val json: Json by serviceLocator.get()

    protected val statisticEventContract: StatisticEventContract by serviceLocator.get()
    protected val statisticEventDao: StatisticEventDao by serviceLocator.get()
    protected val databaseManager: DatabaseManager by serviceLocator.get()

    // Storage for referenced and cached uuids that loggers might use
    var contentCategoryUuid: String? = null
    var competenceUuid: String? = null
    var trainingUuid: String? = null
    var taskUuid: String? = null

    /**
     * Overwrites all four cached uuids, nulls included. Every short log call after this stamps
     * these values on its event, so call it before logging when events must carry content context.
     */
    override fun prepare(contentCategoryUuid: String?, competenceUuid: String?, trainingUuid: String?, taskUuid: String?
    ) {
        this.contentCategoryUuid = contentCategoryUuid
        this.competenceUuid = competenceUuid
        this.trainingUuid = trainingUuid
        this.taskUuid = taskUuid
    }

    override fun log(name: Enum<*>, initiator: Initiator?) {
        log(name, initiator, data = null)
    }

    override fun log(name: Enum<*>, initiator: Initiator?, data: String?) {
        log(module, component, name, initiator, contentCategoryUuid, competenceUuid, trainingUuid, taskUuid, data)
    }

    override fun <Type> log(name: Enum<*>, initiator: Initiator?, data: Type, serializer: KSerializer<Type>) {
        if (data == null) {
            // The cast picks the String? overload, since a bare null would also match this generic
            // one.
            log(name, initiator, null as String?)
        } else {
            val serializedData = json.encodeToString(serializer, data)
            log(name, initiator, serializedData)
        }
    }

    override fun log(
        module: StatisticModule,
        component: ComponentEnumType,
        name: Enum<*>,
        initiator: Initiator?,
        contentCategoryUuid: String?,
        competenceUuid: String?,
        trainingUuid: String?,
        taskUuid: String?,
        data: String?
    ) {
        // When the statistic table does not exist, the event is dropped without error. Enum values
        // are stored by name, so Event.ViewEnter is written as "ViewEnter". The timestamp is taken
        // at insert time.
        if (databaseManager.tableExists(statisticEventContract)) {
            val statisticEvent = StatisticEvent(
                module = module.name,
                component = component.name,
                name = name.name,
                initiator = initiator,
                contentCategoryUuid = contentCategoryUuid,
                competenceUuid = competenceUuid,
                trainingUuid = trainingUuid,
                taskUuid = taskUuid,
                data = data,
                timestamp = DateTime.now()
            )
            statisticEventDao.insertStatisticEvent(statisticEvent)
        }
    }
}
