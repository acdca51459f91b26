package org.alvilio.kotlinnative.database

import com.soywiz.klock.DateTime
import kotlinx.serialization.KSerializer
import org.alvilio.kotlinnative.model.database.AppPreference

interface AppPreferenceDao {
    /**
     * Write a new String value to the AppPreferences table.
     */
    fun putString(key: String, value: String?)

    /**
     * Write a new Long value to the AppPreferences table.
     */
    fun putLong(key: String, value: Long?)

    /**
     * Write a new DateTime value to the AppPreferences table.
     */
    fun putDateTime(key: String, value: DateTime?)

    /**
     * Write a new Int value to the AppPreferences table.
     */
    fun putInt(key: String, value: Int?)

    /**
     * Write a new Boolean value to the AppPreferences table.
     */
    fun putBoolean(key: String, value: Boolean?)

    /**
     * Write a new [Type] value to the AppPreferences table.
     */
    fun <Type> putObject(key: String, value: Type?, serializer: KSerializer<Type>)

    /**
     * Write a new [Type] value to the AppPreferences table.
     */
    fun <Type> putList(key: String, list: List<Type>?, serializer: KSerializer<Type>)

    /**
     * Write a new Key-Value value to the AppPreferences table.
     */
    fun <KeyType, ValueType> putMap(key: String,
                                    map: Map<KeyType, ValueType>?,
                                    keySerializer: KSerializer<KeyType>,
                                    valueSerializer: KSerializer<ValueType>)

    /**
     * Read String value from the AppPreferences table.
     */
    fun getString(key: String): String?

    /**
     * Read Long value from the AppPreferences table.
     */
    fun getLong(key: String): Long?

    /**
     * Read DateTime value from the AppPreferences table.
     */
    fun getDateTime(key: String): DateTime?

    /**
     * Read Int value from the AppPreferences table.
     */
    fun getInt(key: String): Int?

    /**
     * Read Boolean value from the AppPreferences table.
     */
    fun getBoolean(key: String): Boolean?

    /**
     * Read Object value from the AppPreferences table.
     */
    fun <Type> getObject(key: String, serializer: KSerializer<Type>): Type?

    /**
     * Read List value from the AppPreferences table.
     */
    fun <Type> getList(key: String, serializer: KSerializer<Type>): List<Type>?

    /**
     * Read a Map value from the AppPreferences table.
     */
    fun <KeyType, ValueType> getMap(key: String,
                                    keySerializer: KSerializer<KeyType>,
                                    valueSerializer: KSerializer<ValueType>): Map<KeyType, ValueType>?

    /**
     * Retrieve all entities, that need to be uploaded.
     */
    fun getEntitiesForUpload(): List<AppPreference>

    /**
     * Insert all entities of the given list into the database.
     * In case of entities with the same keys, they will be updated instead.
     */
    fun insertOrUpdateAll(appPreferences: List<AppPreference>)
}
