/*
 * Declares training lookups by uuid and by competence, and bulk insert and clear-all, which take
 * the caller's connection.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.model.database.content.Training

interface TrainingDao {

    fun getByUuid(uuid: String): Training
    fun getByCompetence(competenceUuid: String): List<Training>

    fun insertList(databaseConnection: DatabaseConnection, trainings: List<Training>)
    fun clearAll(databaseConnection: DatabaseConnection)
}
