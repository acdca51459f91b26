/*
 * Maps both kinds of TaskRestModel, standard tasks and games, onto one flat set of named elements
 * so that both share a single encoded shape. The init block registers each element with the
 * serializer for its value. The six task-data slots reuse StandardTaskDataSerializer and the five
 * game slots reuse GameTaskDataSerializer. Decoding reads every element first, then the category
 * value chooses which model is built and which of those values it keeps. Encoding reads each
 * element from the entity and gives null for any element that belongs to the other kind.
 */
package org.alvilio.kotlinnative.rest.serializer

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.alvilio.kotlinnative.model.database.content.task.AudioTaskData
import org.alvilio.kotlinnative.model.database.content.task.DrawGameData
import org.alvilio.kotlinnative.model.database.content.task.MemoryGameData
import org.alvilio.kotlinnative.model.database.content.task.NumberedListTaskData
import org.alvilio.kotlinnative.model.database.content.task.PhotoTaskData
import org.alvilio.kotlinnative.model.database.content.task.PlusMinusGameData
import org.alvilio.kotlinnative.model.database.content.task.QuizTaskData
import org.alvilio.kotlinnative.model.database.content.task.RatingTaskData
import org.alvilio.kotlinnative.model.database.content.task.SelectGameData
import org.alvilio.kotlinnative.model.database.content.task.SwipeGameData
import org.alvilio.kotlinnative.model.database.content.task.Task.Category
import org.alvilio.kotlinnative.model.database.content.task.TextTaskData
import org.alvilio.kotlinnative.model.rest.content.contentblock.ContentBlockRestModel
import org.alvilio.kotlinnative.model.rest.content.task.GameTaskRestModel
import org.alvilio.kotlinnative.model.rest.content.task.StandardTaskRestModel
import org.alvilio.kotlinnative.model.rest.content.task.TaskRestModel

object TaskRestModelSerializer : CustomSerializer<TaskRestModel>(TaskRestModel::class) {

    /**
     * Elements read for every category; createEntity requires uuid, name, category and order.
     */
    private const val PROPERTY_NAME_UUID = "uuid"
    private const val PROPERTY_NAME_NAME = "name"
    private const val PROPERTY_NAME_ORDER = "order"
    private const val PROPERTY_NAME_CATEGORY = "category"
    private const val PROPERTY_NAME_IMAGE_KEY = "imageKey"
    private const val PROPERTY_NAME_CONTENT_BLOCKS = "contentBlocks"

    /**
     * There is one slot for each StandardTaskData subclass. The slot's own type element picks the
     * subclass, and createEntity's cast must then match the slot. For example, an audioTaskData
     * slot whose type is "Photo" decodes to PhotoTaskData and then throws ClassCastException at
     * the AudioTaskData? cast.
     */
    private const val PROPERTY_NAME_AUDIO_TASK_DATA = "audioTaskData"
    private const val PROPERTY_NAME_NUMBERED_LIST_TASK_DATA = "numberedListTaskData"
    private const val PROPERTY_NAME_PHOTO_TASK_DATA = "photoTaskData"
    private const val PROPERTY_NAME_QUIZ_TASK_DATA = "quizTaskData"
    private const val PROPERTY_NAME_RATING_TASK_DATA = "ratingTaskData"
    private const val PROPERTY_NAME_TEXT_TASK_DATA = "textTaskData"

    /**
     * Game slots, read only when the category is Game.
     */
    private const val PROPERTY_NAME_DRAW_GAME_DATA = "drawGameData"
    private const val PROPERTY_NAME_MEMORY_GAME_DATA = "memoryGameData"
    private const val PROPERTY_NAME_PLUS_MINUS_GAME_DATA = "plusMinusGameData"
    private const val PROPERTY_NAME_SELECT_GAME_DATA = "selectGameData"
    private const val PROPERTY_NAME_SWIPE_GAME_DATA = "swipeGameData"

    init {
        register(PROPERTY_NAME_UUID, String.serializer())
        register(PROPERTY_NAME_NAME, String.serializer())
        register(PROPERTY_NAME_CATEGORY, String.serializer())
        register(PROPERTY_NAME_ORDER, Int.serializer())
        // Only imageKey and the eleven data slots pass the extra true argument. The uuid, name,
        // category, order and contentBlocks elements do not.
        register(PROPERTY_NAME_IMAGE_KEY, String.serializer(), true)
        // Each block in the list is handled by ContentBlockRestModelSerializer.
        register(PROPERTY_NAME_CONTENT_BLOCKS, ListSerializer(ContentBlockRestModelSerializer))

        register(PROPERTY_NAME_AUDIO_TASK_DATA, StandardTaskDataSerializer, true)
        register(PROPERTY_NAME_NUMBERED_LIST_TASK_DATA, StandardTaskDataSerializer, true)
        register(PROPERTY_NAME_PHOTO_TASK_DATA, StandardTaskDataSerializer, true)
        register(PROPERTY_NAME_QUIZ_TASK_DATA, StandardTaskDataSerializer, true)
        register(PROPERTY_NAME_RATING_TASK_DATA, StandardTaskDataSerializer, true)
        register(PROPERTY_NAME_TEXT_TASK_DATA, StandardTaskDataSerializer, true)

        register(PROPERTY_NAME_DRAW_GAME_DATA, GameTaskDataSerializer, true)
        register(PROPERTY_NAME_MEMORY_GAME_DATA, GameTaskDataSerializer, true)
        register(PROPERTY_NAME_PLUS_MINUS_GAME_DATA, GameTaskDataSerializer, true)
        register(PROPERTY_NAME_SELECT_GAME_DATA, GameTaskDataSerializer, true)
        register(PROPERTY_NAME_SWIPE_GAME_DATA, GameTaskDataSerializer, true)
    }


    /**
     * Pulls every registered element out of decoderResult whatever the category, so values meant
     * for the other kind are read and then dropped.
     */
    override fun createEntity(decoderResult: DecoderResult): TaskRestModel {
        // Any of the four required values fails at !! with NullPointerException if it is absent,
        // or with ClassCastException if the decoded value has another type.
        val uuid = decoderResult.get<Any?>(PROPERTY_NAME_UUID)!! as String
        val name = decoderResult.get<Any?>(PROPERTY_NAME_NAME)!! as String
        // Category is stored as the enum name written by getValue; for example "Game" becomes
        // Category.Game, and an unknown name makes valueOf throw.
        val category = Category.valueOf(decoderResult.get<Any?>(PROPERTY_NAME_CATEGORY)!! as String)
        val order = decoderResult.get<Any?>(PROPERTY_NAME_ORDER)!! as Int
        // The optional values below use nullable casts, so an absent element simply becomes null.
        val imageKey = decoderResult.get<Any?>(PROPERTY_NAME_IMAGE_KEY) as String?
        val contentBlocks = decoderResult.get<Any?>(PROPERTY_NAME_CONTENT_BLOCKS) as List<ContentBlockRestModel>?

        val audioTaskData = decoderResult.get<Any?>(PROPERTY_NAME_AUDIO_TASK_DATA) as AudioTaskData?
        val numberedListTaskData = decoderResult.get<Any?>(PROPERTY_NAME_NUMBERED_LIST_TASK_DATA) as NumberedListTaskData?
        val photoTaskData = decoderResult.get<Any?>(PROPERTY_NAME_PHOTO_TASK_DATA) as PhotoTaskData?
        val quizTaskData = decoderResult.get<Any?>(PROPERTY_NAME_QUIZ_TASK_DATA) as QuizTaskData?
        val ratingTaskData = decoderResult.get<Any?>(PROPERTY_NAME_RATING_TASK_DATA) as RatingTaskData?
        val textTaskData = decoderResult.get<Any?>(PROPERTY_NAME_TEXT_TASK_DATA) as TextTaskData?

        val drawGameData = decoderResult.get<Any?>(PROPERTY_NAME_DRAW_GAME_DATA) as DrawGameData?
        val memoryGameData = decoderResult.get<Any?>(PROPERTY_NAME_MEMORY_GAME_DATA) as MemoryGameData?
        val plusMinusGameData = decoderResult.get<Any?>(PROPERTY_NAME_PLUS_MINUS_GAME_DATA) as PlusMinusGameData?
        val selectGameData = decoderResult.get<Any?>(PROPERTY_NAME_SELECT_GAME_DATA) as SelectGameData?
        val swipeGameData = decoderResult.get<Any?>(PROPERTY_NAME_SWIPE_GAME_DATA) as SwipeGameData?

        return when (category) {
            // A standard task must have content blocks, so a Task without them throws
            // NullPointerException at !!. Any game slots that were read are ignored here.
            Category.Task -> StandardTaskRestModel(uuid, name, order, imageKey, contentBlocks!!,
                    audioTaskData, numberedListTaskData, photoTaskData, quizTaskData, ratingTaskData, textTaskData)
            // A game keeps only uuid, name and order from the common elements. Its imageKey,
            // contentBlocks and standard task data are discarded.
            Category.Game -> GameTaskRestModel(uuid, name, order,
                    drawGameData, memoryGameData, plusMinusGameData, selectGameData, swipeGameData)
        }
    }

    /**
     * Returns the value for one registered element name. Elements that belong only to the other
     * model kind come back as null.
     */
    override fun getValue(entity: TaskRestModel, elementName: String): Any? {
        return when (elementName) {
            PROPERTY_NAME_UUID -> entity.uuid
            PROPERTY_NAME_NAME -> entity.name
            // This writes the enum name, so that the valueOf call in createEntity can restore the
            // same Category.
            PROPERTY_NAME_CATEGORY -> entity.category.name
            PROPERTY_NAME_ORDER -> entity.order
            // Games have no imageKey or content blocks, so both elements are always null for a
            // GameTaskRestModel.
            PROPERTY_NAME_IMAGE_KEY -> if (entity is StandardTaskRestModel) { entity.imageKey } else { null }
            PROPERTY_NAME_CONTENT_BLOCKS -> if (entity is StandardTaskRestModel) { entity.contentBlocks } else { null }

            // Each standard slot returns the entity's field, which may itself be null, and returns
            // null for games.
            PROPERTY_NAME_AUDIO_TASK_DATA -> if (entity is StandardTaskRestModel) { entity.audioTaskData } else { null }
            PROPERTY_NAME_NUMBERED_LIST_TASK_DATA -> if (entity is StandardTaskRestModel) { entity.numberedListTaskData } else { null }
            PROPERTY_NAME_PHOTO_TASK_DATA -> if (entity is StandardTaskRestModel) { entity.photoTaskData } else { null }
            PROPERTY_NAME_QUIZ_TASK_DATA -> if (entity is StandardTaskRestModel) { entity.quizTaskData } else { null }
            PROPERTY_NAME_RATING_TASK_DATA -> if (entity is StandardTaskRestModel) { entity.ratingTaskData } else { null }
            PROPERTY_NAME_TEXT_TASK_DATA -> if (entity is StandardTaskRestModel) { entity.textTaskData } else { null }

            // Game slots mirror the standard ones: null for any StandardTaskRestModel, and the
            // entity's field otherwise.
            PROPERTY_NAME_DRAW_GAME_DATA -> if (entity is GameTaskRestModel) { entity.drawGameData } else { null }
            PROPERTY_NAME_MEMORY_GAME_DATA -> if (entity is GameTaskRestModel) { entity.memoryGameData } else { null }
            PROPERTY_NAME_PLUS_MINUS_GAME_DATA -> if (entity is GameTaskRestModel) { entity.plusMinusGameData } else { null }
            PROPERTY_NAME_SELECT_GAME_DATA -> if (entity is GameTaskRestModel) { entity.selectGameData } else { null }
            PROPERTY_NAME_SWIPE_GAME_DATA -> if (entity is GameTaskRestModel) { entity.swipeGameData } else { null }

            else -> throw IllegalStateException("unexpected element $elementName")
        }
    }
}
