/*
 * Holds one key/value app preference, built either from a database row or from a REST model. The
 * two paths differ in where localOnly and increment come from.
 */
package org.alvilio.kotlinnative.model.database

import org.alvilio.kotlinnative.database.AppPreferences
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.AppPreferenceRestModel

data class AppPreference(
        var key: String,
        var value: String?,
        var localOnly: Boolean,
        var increment: Long
): DatabaseModel {

    /**
     * value is the only column read as nullable here; key, localOnly and increment must all be
     * non-null in the row.
     */
    constructor(sqlQueryResultRow: SqlQueryResultRow): this(
            key = sqlQueryResultRow.getStringNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("key")),
            value = sqlQueryResultRow.getString(sqlQueryResultRow.getColumnIndexByNameOrThrow("value")),
            localOnly = sqlQueryResultRow.getBooleanNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("localOnly")),
            increment = sqlQueryResultRow.getLongNotNull(sqlQueryResultRow.getColumnIndexByNameOrThrow("increment"))
    )

    /**
     * localOnly is not sent by the REST model; AppPreferences decides it from the key. increment
     * starts at 0 for every entry built this way.
     */
    constructor(appPreferenceRestModel: AppPreferenceRestModel): this(
            key = appPreferenceRestModel.key,
            value = appPreferenceRestModel.value,
            localOnly = AppPreferences.isAppPreferenceLocalOnly(appPreferenceRestModel.key),
            increment = 0
    )
    
}
