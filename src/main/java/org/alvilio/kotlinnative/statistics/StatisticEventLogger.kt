/*
 * Contract for loggers that write named statistic events, typed by the component enum the logger
 * belongs to.
 */
package org.alvilio.kotlinnative.statistics

import kotlinx.serialization.KSerializer
import org.alvilio.kotlinnative.model.database.StatisticEvent.Initiator

interface StatisticEventLogger<ComponentEnumType: Enum<ComponentEnumType>> {

    /**
     * In AbstractStatisticEventLogger, these uuids are cached and attached by the shorter log
     * overloads.
     */
    fun prepare(
        contentCategoryUuid: String?,
        competenceUuid: String?,
        trainingUuid: String?,
        taskUuid: String?
    )

    fun log(
        name: Enum<*>,
        initiator: Initiator?,
    )

    fun log(
        name: Enum<*>,
        initiator: Initiator?,
        data: String?,
    )

    /**
     * Takes any payload with its serializer, so the logger can turn it into the String data.
     */
    fun <Type> log(
        name: Enum<*>,
        initiator: Initiator?,
        data: Type,
        serializer: KSerializer<Type>
    )

    /**
     * The full form, in which every field is passed explicitly by the caller.
     */
    fun log(
        module: StatisticModule,
        component: ComponentEnumType,
        name: Enum<*>,
        initiator: Initiator?,
        contentCategoryUuid: String?,
        competenceUuid: String?,
        trainingUuid: String?,
        taskUuid: String?,
        data: String?
    )
}
