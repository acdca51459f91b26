/*
 * Holds one stored statistic event, built from a database row or from a REST model. Module,
 * component, name and timestamp are required. The initiator, the four UUIDs and data may be null.
 * The row constructor reads the initiator as text and converts it to the Initiator enum, while the
 * REST model already supplies the enum. The REST path leaves id at 0.
 */
package org.alvilio.kotlinnative.model.database

import com.soywiz.klock.DateTime

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.StatisticEventRestModel

data class StatisticEvent(
    var id: Long = 0,
    var module: String,
    var component: String,
    var name: String,
    var initiator: Initiator?,
    var contentCategoryUuid: String?,
    var competenceUuid: String?,
    var trainingUuid: String?,
    var taskUuid: String?,
    var data: String?,
    var timestamp: DateTime
) : DatabaseModel {
    /**
     * valueOfOptional returns null for null and otherwise calls valueOf, which matches exact,
     * case-sensitive names. For example, "SYSTEM" gives SYSTEM and null gives null, while "system"
     * or any other text throws IllegalArgumentException.
     */
    enum class Initiator { PARTICIPANT, SYSTEM; companion object { fun valueOfOptional(name: String?) = if (name == null) null else Initiator.valueOf(name) } }

    /**
     * Required columns use NotNull getters, and optional ones use getString so that nulls carry
     * through. The stored initiator text passes through valueOfOptional, so an unrecognised value
     * makes the whole construction fail. The key comes from the "_id" column.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow) : this(
        id = sqlQueryResultRow.getLongNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("_id")),
        module = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("module")),
        component = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("component")),
        name = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("name")),
        initiator = Initiator.valueOfOptional(sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("initiator"))),
        contentCategoryUuid = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("contentCategoryUuid")),
        competenceUuid = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("competenceUuid")),
        trainingUuid = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("trainingUuid")),
        taskUuid = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("taskUuid")),
        data = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("data")),
        timestamp = sqlQueryResultRow.getDateTimeNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("timestamp"))
    )
    /**
     * initiator is already an Initiator here, so it needs no conversion. id keeps the default 0,
     * and timestamp is taken through get() on the REST field.
     */
    constructor(statisticEventRestModel: StatisticEventRestModel) : this(
        module = statisticEventRestModel.module,
        component = statisticEventRestModel.component,
        name = statisticEventRestModel.name,
        initiator = statisticEventRestModel.initiator,
        contentCategoryUuid = statisticEventRestModel.contentCategoryUuid,
        competenceUuid = statisticEventRestModel.competenceUuid,
        trainingUuid = statisticEventRestModel.trainingUuid,
        taskUuid = statisticEventRestModel.taskUuid,
        data = statisticEventRestModel.data,
        timestamp = statisticEventRestModel.timestamp.get()
    )
}
