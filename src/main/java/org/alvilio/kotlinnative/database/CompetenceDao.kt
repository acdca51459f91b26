/*
 * Declares Competence lookups by uuid, uuid list or content category, plus clearing and bulk
 * insert that take the connection from the caller.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.model.database.content.Competence

interface CompetenceDao  {

    fun getByUuid(uuid: String): Competence

    fun getByUuids(uuids: List<String>): List<Competence>

    fun getByContentCategory(contentCategoryUuid: String): List<Competence>

    fun clearAll(databaseConnection: DatabaseConnection)

    fun insertList(databaseConnection: DatabaseConnection, competences: List<Competence>)

}
