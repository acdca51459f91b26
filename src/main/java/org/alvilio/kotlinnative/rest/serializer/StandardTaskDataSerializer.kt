/*
 * Converts StandardTaskData subclasses to and from two named elements, a type name and an optional
 * list of rating options, through the CustomSerializer base. Decoding turns the type name back
 * into a Type value, which selects the concrete subclass to build. Encoding returns the value for
 * each element name from the entity, and only rating data carries options.
 */
package org.alvilio.kotlinnative.rest.serializer

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.alvilio.kotlinnative.model.database.content.task.AudioTaskData
import org.alvilio.kotlinnative.model.database.content.task.NumberedListTaskData
import org.alvilio.kotlinnative.model.database.content.task.PhotoTaskData
import org.alvilio.kotlinnative.model.database.content.task.QuizTaskData
import org.alvilio.kotlinnative.model.database.content.task.RatingTaskData
import org.alvilio.kotlinnative.model.database.content.task.StandardTaskData
import org.alvilio.kotlinnative.model.database.content.task.StandardTaskData.Type
import org.alvilio.kotlinnative.model.database.content.task.TextTaskData

object StandardTaskDataSerializer : CustomSerializer<StandardTaskData>(StandardTaskData::class) {

    private const val PROPERTY_NAME_TYPE = "type"
    private const val PROPERTY_NAME_RATING_OPTIONS = "ratingOptions"

    /**
     * These two names are the only elements getValue answers; asking for any other name throws
     * IllegalStateException.
     */
    init {
        register(PROPERTY_NAME_TYPE, String.serializer())
        register(PROPERTY_NAME_RATING_OPTIONS, ListSerializer(String.serializer()))
    }


    override fun createEntity(decoderResult: DecoderResult): StandardTaskData {
        // A missing type fails at !! with NullPointerException, and a name outside Type fails in
        // valueOf; for example "Rating" becomes Type.Rating.
        val type = Type.valueOf(decoderResult.get<Any?>(PROPERTY_NAME_TYPE)!! as String)
        // Stays null for every type except Rating, because getValue writes options only for
        // RatingTaskData.
        val ratingOptions = decoderResult.get<Any?>(PROPERTY_NAME_RATING_OPTIONS) as List<String>?

        return when (type) {
            Type.Audio -> AudioTaskData()
            Type.Photo -> PhotoTaskData()
            // Rating is the only branch that needs options, so rating data decoded without them
            // throws NullPointerException here.
            Type.Rating -> RatingTaskData(ratingOptions!!)
            Type.Text -> TextTaskData()
            Type.Quiz -> QuizTaskData()
            Type.NumberedList -> NumberedListTaskData()
        }
    }

    override fun getValue(entity: StandardTaskData, elementName: String) : Any? {
        return when (elementName) {
            PROPERTY_NAME_TYPE -> entity.type.name
            PROPERTY_NAME_RATING_OPTIONS -> if (entity is RatingTaskData) { entity.ratingOptions } else { null }
            else -> throw IllegalStateException("unexpected element $elementName")
        }
    }
}
