/*
 * Declares lookups of a single Story by uuid or competence uuid, plus bulk insert and delete-all
 * on a caller-supplied connection.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.model.database.content.Story

interface StoryDao {
    fun getByUuid(storyUuid: String): Story
    fun getByCompetence(competenceUuid: String): Story
    fun insertList(databaseConnection: DatabaseConnection, stories: List<Story>)
    fun clearAll(databaseConnection: DatabaseConnection)
}
