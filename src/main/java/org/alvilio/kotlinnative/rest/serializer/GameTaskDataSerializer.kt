/*
 * Converts game task data to and from a two-field structure: a type name and an optional list of
 * stimuli. createEntity uses the type to choose the subclass. PlusMinus, Draw and Swipe require
 * stimuli, while Memory and Select are built without them and ignore any stimuli that were sent.
 * On encoding, stimuli is written only for entities that are StimuliGameData, so other types
 * produce just the type field.
 */
package org.alvilio.kotlinnative.rest.serializer

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.alvilio.kotlinnative.model.database.content.task.DrawGameData
import org.alvilio.kotlinnative.model.database.content.task.GameTaskData
import org.alvilio.kotlinnative.model.database.content.task.MemoryGameData
import org.alvilio.kotlinnative.model.database.content.task.PlusMinusGameData
import org.alvilio.kotlinnative.model.database.content.task.SelectGameData
import org.alvilio.kotlinnative.model.database.content.task.StimuliGameData
import org.alvilio.kotlinnative.model.database.content.task.Stimulus
import org.alvilio.kotlinnative.model.database.content.task.SwipeGameData

object GameTaskDataSerializer : CustomSerializer<GameTaskData>(GameTaskData::class) {

    private const val PROPERTY_NAME_TYPE = "type"
    private const val PROPERTY_NAME_STIMULI = "stimuli"

    init {
        register(PROPERTY_NAME_TYPE, String.serializer())
        // The list is registered non-nullable. A missing list is expressed by leaving the field
        // out, not by writing null.
        register(PROPERTY_NAME_STIMULI, ListSerializer(Stimulus.serializer()))
    }

    override fun createEntity(decoderResult: DecoderResult): GameTaskData {
        val type = GameTaskData.Type.valueOf(decoderResult.get<String>(PROPERTY_NAME_TYPE)!!)
        // The indexed get takes its type argument from the declared variable type and returns null
        // if the field was absent.
        val stimuli: List<Stimulus>? = decoderResult[PROPERTY_NAME_STIMULI]

        return when (type) {
            // These three types throw NullPointerException when stimuli was not sent.
            GameTaskData.Type.PlusMinus -> PlusMinusGameData(stimuli!!)
            GameTaskData.Type.Draw -> DrawGameData(stimuli!!)
            GameTaskData.Type.Swipe -> SwipeGameData(stimuli!!)
            GameTaskData.Type.Memory -> MemoryGameData()
            GameTaskData.Type.Select -> SelectGameData()
        }
    }

    override fun getValue(entity: GameTaskData, elementName: String): Any? {
        return when (elementName) {
            // The enum name round-trips through valueOf in createEntity.
            PROPERTY_NAME_TYPE -> entity.type.name
            PROPERTY_NAME_STIMULI -> (entity as? StimuliGameData)?.stimuli
            else -> error("unexpected element $elementName")
        }
    }


}
