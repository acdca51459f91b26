/*
 * Maps every ContentBlock subtype to the single ContentBlock table. Each block stores its type as
 * the enum name and its own payload in one shared data column, so all block kinds share one row
 * layout. Reading a row back is left to ContentBlock.create. Insert values line up by position
 * with columnNamesForInsert.
 */
package org.alvilio.kotlinnative.database.contracts.content

import org.alvilio.kotlinnative.database.contracts.Contract
import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.database.content.contentblock.AudioContentBlock
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock
import org.alvilio.kotlinnative.model.database.content.contentblock.ImageContentBlock
import org.alvilio.kotlinnative.model.database.content.contentblock.TextContentBlock
import org.alvilio.kotlinnative.model.database.content.contentblock.VideoContentBlock

class ContentBlockContract : Contract<ContentBlock> {
    override val tableName: String = TABLE_NAME

    override val columnNamesForInsert: List<String> = listOf(
        COLUMN_NAME_UUID,
        COLUMN_NAME_TYPE,
        COLUMN_NAME_ORDER,
        COLUMN_NAME_DATA,
        COLUMN_NAME_PARENT_UUID
    )

    /**
     * The second value is the enum constant's name, for example Text, so renaming a Type constant
     * changes what is stored.
     */
    override fun convertEntityToValues(entity: ContentBlock): Array<Any?> = arrayOf(
        entity.uuid,
        entity.type.name,
        entity.order,
        // The data column holds the type-specific payload of the block
        when (entity.type) {
            // Each case casts to the subclass that matches entity.type, so a block whose type does
            // not match its class throws ClassCastException. For example, a TextContentBlock
            // writes its text into data and an ImageContentBlock writes its imageKey; data is NOT
            // NULL, so a null payload fails the insert.
            ContentBlock.Type.Text -> (entity as TextContentBlock).text
            ContentBlock.Type.Image -> (entity as ImageContentBlock).imageKey
            ContentBlock.Type.Audio -> (entity as AudioContentBlock).audioKey
            ContentBlock.Type.Video -> (entity as VideoContentBlock).videoKey
        },
        entity.parentUuid
    )

    override fun convertSqlQueryResultRowToEntity(sqlQueryResultRow: SqlQueryResultRow): ContentBlock {
        return ContentBlock.create(sqlQueryResultRow)
    }

    /**
     * parentUuid is plain TEXT with no foreign key clause, so the schema does not check that the
     * parent exists.
     */
    override val createTableSqlStatement: String get() {
        return """
            CREATE TABLE IF NOT EXISTS $TABLE_NAME (
                $COLUMN_NAME_ID INTEGER PRIMARY KEY NOT NULL,
                $COLUMN_NAME_UUID TEXT UNIQUE NOT NULL,
                $COLUMN_NAME_TYPE TEXT NOT NULL,
                $COLUMN_NAME_ORDER INTEGER NOT NULL,
                $COLUMN_NAME_DATA TEXT NOT NULL,
                $COLUMN_NAME_PARENT_UUID TEXT NOT NULL
            )
        """.trimIndent()
    }

    companion object {
        const val TABLE_NAME = "ContentBlock"
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_UUID = "uuid"
        const val COLUMN_NAME_TYPE = "type"
        /**
         * orderIndex keeps the column clear of the reserved SQL word ORDER.
         */
        const val COLUMN_NAME_ORDER = "orderIndex"
        const val COLUMN_NAME_DATA = "data"
        const val COLUMN_NAME_PARENT_UUID = "parentUuid"
    }
}
