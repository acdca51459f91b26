/*
 * Serves Competence rows: single lookups by uuid, a per-uuid loop for lists, and the visible
 * competences of a content category in orderIndex order, all read through the inherited
 * connection, while bulk insert and table wipe use a connection the caller passes in.
 */
package org.alvilio.kotlinnative.database

import org.alvilio.kotlinnative.database.connection.DatabaseConnection
import org.alvilio.kotlinnative.database.contracts.content.CompetenceContract
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.content.Competence
import org.alvilio.kotlinnative.di.servicelocator.get

class CompetenceDaoImpl(
        serviceLocator: ServiceLocator
) : AbstractDao(serviceLocator), CompetenceDao {
    private val contract: CompetenceContract by serviceLocator.get()

    override fun getByUuid(uuid: String): Competence {
        return databaseConnection.getNotNull(contract,
                """
SELECT * FROM Competence WHERE uuid=?""".trimIndent(),
                uuid)
    }

    /**
     * Runs one query per uuid, so the output keeps the input order and repeats duplicates; an
     * empty list makes no query.
     */
    override fun getByUuids(uuids: List<String>): List<Competence> {
        return uuids.map { getByUuid(it) }
    }

    override fun getByContentCategory(contentCategoryUuid: String): List<Competence> {
        // The false argument binds to isHiddenCompetence, which leaves hidden competences out.
        return databaseConnection.getListNotNull(contract,
                """
SELECT
    *
FROM
    Competence
WHERE
    contentCategoryUuid=? AND
    isHiddenCompetence=?
ORDER BY
    orderIndex ASC""".trimIndent(),
                contentCategoryUuid,
                false
        )
    }

    /**
     * The parameter shadows the inherited connection, here and in clearAll, so both run on the
     * caller's connection.
     */
    override fun insertList(databaseConnection: DatabaseConnection, competences: List<Competence>) {
        databaseConnection.insertList(contract, competences)
    }

    override fun clearAll(databaseConnection: DatabaseConnection){
        databaseConnection.execute(
                """
DELETE FROM Competence
                """.trimIndent()
        )
    }
}
