/*
 * Stores typed preferences in the AppPreference table, one row per string key, with values held as
 * JSON text except for plain strings, which are stored raw. Every typed getter and setter funnels
 * through getObject/putObject into getValue/putValue, which do the SQL through the contract and
 * the inherited connection. Each write first raises a stored counter (itself a preference row),
 * stamps the written row with the new number, then hands an upload to background.
 * getEntitiesForUpload uses that counter to pick rows written since the last uploaded number, so
 * writes and uploads share this ordering. A null value is written as a row with a null value, not
 * deleted.
 */
package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.database.AppPreferences.DATABASE_APP_PREFERENCES_LAST_INCREMENT
import org.alvilio.kotlinnative.database.AppPreferences.DATABASE_APP_PREFERENCES_LAST_INCREMENT_UPLOADED
import org.alvilio.kotlinnative.database.contracts.AppPreferenceContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.AppPreference
import org.alvilio.kotlinnative.services.upload.UploadService
import org.alvilio.kotlinnative.di.servicelocator.get

class AppPreferenceDaoImpl(
    serviceLocator: ServiceLocator
) : AbstractDao(serviceLocator),
    AppPreferenceDao,
    CoroutineAware {

    //region Delegates
    private val json: Json by serviceLocator.get()
    /**
     * Used only to start an upload after each putValue.
     */
    private val uploadService: UploadService by serviceLocator.get()
    private val contract: AppPreferenceContract by serviceLocator.get()
    //endregion

    override fun getInt(key: String): Int? = getObject(key, Int.serializer())
    override fun putInt(key: String, value: Int?) = putObject(key, value, Int.serializer())

    override fun getLong(key: String): Long? = getObject(key, Long.serializer())
    override fun putLong(key: String, value: Long?) = putObject(key, value, Long.serializer())

    override fun getBoolean(key: String): Boolean? = getObject(key, Boolean.serializer())
    override fun putBoolean(key: String, value: Boolean?) = putObject(key, value, Boolean.serializer())

    /**
     * Strings skip JSON, so a value written here is not quoted and may not decode through
     * getObject with String.serializer().
     */
    override fun getString(key: String): String? = getValue(key)
    override fun putString(key: String, value: String?) = putValue(key, value)

    /**
     * The Long holds epoch milliseconds, e.g. 1500 reads back as 1.5 seconds after the epoch.
     */
    override fun getDateTime(key: String): DateTime? = getLong(key)?.let { DateTime.fromUnix(it) }
    override fun putDateTime(key: String, value: DateTime?) = putLong(key, value?.unixMillisLong)

    override fun <T> getList(key: String, serializer: KSerializer<T>): List<T>? = getObject(key, ListSerializer(serializer))
    override fun <T> putList(key: String, list: List<T>?, serializer: KSerializer<T>) = putObject(key, list, ListSerializer(serializer))

    override fun <K, V> getMap(key: String, keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): Map<K, V>?
            = getObject(key, MapSerializer(keySerializer, valueSerializer))

    override fun <K, V> putMap(
        key: String,
        map: Map<K, V>?,
        keySerializer: KSerializer<K>,
        valueSerializer: KSerializer<V>
    ) = putObject(key, map, MapSerializer(keySerializer, valueSerializer))

    /**
     * A missing row or null value gives null; text that does not match the serializer makes
     * decodeFromString throw.
     */
    override fun <T> getObject(key: String, serializer: KSerializer<T>): T?
            = getValue(key)?.let { deserializeFromString(it, serializer) }

    override fun <T> putObject(key: String, value: T?, serializer: KSerializer<T>)
            = putValue(key, serializeToString(value, serializer))

    private fun <T> deserializeFromString(valueString: String?, serializer: KSerializer<T>): T? {
        return if (valueString != null) {
            json.decodeFromString(serializer, valueString)
        } else {
            null
        }
    }

    private fun <T> serializeToString(value: T?, serializer: KSerializer<T>): String? {
        return if (value != null) {
            json.encodeToString(serializer, value)
        } else {
            null
        }
    }

    private fun getValue(key: String): String? = getAppPreference(key)?.value

    private fun putValue(key: String, value: String?) {
        // The counter is raised before the row is built, so with a stored counter of 4 this row
        // gets 5 and the counter row becomes 5.
        val increment = getAndIncreaseIncrement()
        insertOrUpdateAppPreference(
            AppPreference(
                key = key,
                value = value,
                localOnly = AppPreferences.isAppPreferenceLocalOnly(key),
                increment = increment
            )
        )
        // Both rows are already written here, so the upload can find this row by its increment.
        background {
            uploadService.uploadAppPreferences()
        }
    }

    /**
     * The counter row is written directly rather than through putValue, which would recurse, and
     * with increment 0 so the increment> filter in getEntitiesForUpload skips it when the last
     * uploaded number is 0 or more.
     */
    private fun getAndIncreaseIncrement(): Long {
        // An absent counter counts as 0, so the first write ever gets increment 1.
        val newIncrement = (getLong(DATABASE_APP_PREFERENCES_LAST_INCREMENT) ?: 0L) + 1
        insertOrUpdateAppPreference(
            AppPreference(
                key = DATABASE_APP_PREFERENCES_LAST_INCREMENT,
                value = serializeToString(newIncrement, Long.serializer()),
                localOnly = AppPreferences.isAppPreferenceLocalOnly(DATABASE_APP_PREFERENCES_LAST_INCREMENT),
                increment = 0
            )
        )
        return newIncrement
    }

    private fun getAppPreference(key: String): AppPreference? =
        databaseConnection.get(contract,
            """
                SELECT * FROM AppPreference
                    WHERE key=?
            """.trimIndent(),
            key
        )

    private fun insertOrUpdateAppPreference(appPreference: AppPreference) {
        databaseConnection.insert(contract, appPreference, true)
    }

    override fun getEntitiesForUpload(): List<AppPreference> {
        // With no stored value every non-local row with increment of 1 or more qualifies; with 7
        // stored, rows at 8 and 9 are returned and the one at 7 is not.
        val lastIncrementUploaded = getLong(DATABASE_APP_PREFERENCES_LAST_INCREMENT_UPLOADED) ?: 0L
        return databaseConnection.getListNotNull(contract,
            """
                SELECT * FROM AppPreference WHERE
                    increment>? AND
                    localOnly=0
            """.trimIndent(),
            lastIncrementUploaded
        )
    }

    /**
     * Rows keep their own increment here; the counter is not raised and no upload is started,
     * unlike putValue.
     */
    override fun insertOrUpdateAll(appPreferences: List<AppPreference>) {
        databaseConnection.insertList(contract, appPreferences, true)
    }

}
