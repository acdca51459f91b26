/*
 * Models a task-category task that has an optional image key and up to six kinds of action data,
 * each in its own nullable slot. Like the game task, it can be built from explicit values, from a
 * database row, or from a REST model plus a training UUID. When built from a row, each data column
 * is decoded by one shared serializer. The is...Task checks each test one slot.
 * usesMultipleTaskTypes and isNoActionTask build on those checks to report how many slots are
 * filled.
 */
package org.alvilio.kotlinnative.model.database.content.task

import org.alvilio.kotlinnative.database.query.SqlQueryResultRow
import org.alvilio.kotlinnative.model.rest.content.task.StandardTaskRestModel
import org.alvilio.kotlinnative.rest.serializer.StandardTaskDataSerializer

class StandardTask : Task {
    /**
     * The image key is read as a plain string column, unlike the data slots, which are decoded
     * objects.
     */
    var imageKey: String? = null
    /**
     * The six data slots are independent, so any combination of them can be set, including none.
     */
    var audioTaskData: AudioTaskData? = null
    var numberedListTaskData: NumberedListTaskData? = null
    var photoTaskData: PhotoTaskData? = null
    var quizTaskData: QuizTaskData? = null
    var ratingTaskData: RatingTaskData? = null
    var textTaskData: TextTaskData? = null

    /**
     * Passes Category.Task to the superclass itself, then stores all seven optional values exactly
     * as passed.
     */
    constructor(
        uuid: String,
        name: String,
        order: Int,
        trainingUuid: String,
        imageKey: String?,
        audioTaskData: AudioTaskData?, numberedListTaskData: NumberedListTaskData?, photoTaskData: PhotoTaskData?, quizTaskData: QuizTaskData?, ratingTaskData: RatingTaskData?, textTaskData: TextTaskData?
    ) : super(
        uuid = uuid,
        name = name,
        category = Category.Task,
        order = order,
        trainingUuid = trainingUuid
    ) {
        this.imageKey = imageKey
        this.audioTaskData = audioTaskData
        this.numberedListTaskData = numberedListTaskData
        this.photoTaskData = photoTaskData
        this.quizTaskData = quizTaskData
        this.ratingTaskData = ratingTaskData
        this.textTaskData = textTaskData
    }

    constructor(sqlQueryResultRow: SqlQueryResultRow) : super(
        sqlQueryResultRow
    ) {
        // The image key goes through getString with no serializer, so it is stored as the raw
        // column text.
        this.imageKey = sqlQueryResultRow.getString(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("imageKey")
        )
        // Each data column is decoded with StandardTaskDataSerializer and then cast. A null value
        // passes the cast. A non-null object of a different StandardTaskData subtype makes the
        // cast throw ClassCastException.
        this.audioTaskData = sqlQueryResultRow.getObject(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("audioTaskData"),
            StandardTaskDataSerializer
        ) as AudioTaskData?
        this.numberedListTaskData = sqlQueryResultRow.getObject(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("numberedListTaskData"),
            StandardTaskDataSerializer
        ) as NumberedListTaskData?
        this.photoTaskData = sqlQueryResultRow.getObject(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("photoTaskData"),
            StandardTaskDataSerializer
        ) as PhotoTaskData?
        this.quizTaskData = sqlQueryResultRow.getObject(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("quizTaskData"),
            StandardTaskDataSerializer
        ) as QuizTaskData?
        this.ratingTaskData = sqlQueryResultRow.getObject(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("ratingTaskData"),
            StandardTaskDataSerializer
        ) as RatingTaskData?
        this.textTaskData = sqlQueryResultRow.getObject(
            sqlQueryResultRow.getColumnIndexByNameOrThrow("textTaskData"),
            StandardTaskDataSerializer
        ) as TextTaskData?
    }

    /**
     * Copies the image key and the six slots from the REST model, while the training UUID is
     * supplied separately by the caller.
     */
    constructor(standardTaskRestModel: StandardTaskRestModel, trainingUuid: String): super(standardTaskRestModel, trainingUuid) {
        this.imageKey = standardTaskRestModel.imageKey
        this.audioTaskData = standardTaskRestModel.audioTaskData
        this.numberedListTaskData = standardTaskRestModel.numberedListTaskData
        this.photoTaskData = standardTaskRestModel.photoTaskData
        this.quizTaskData = standardTaskRestModel.quizTaskData
        this.ratingTaskData = standardTaskRestModel.ratingTaskData
        this.textTaskData = standardTaskRestModel.textTaskData
    }

    /**
     * Counts the non-null slots and returns true only if the count exceeds one. For example, audio
     * plus text gives 2 and returns true, and photo alone gives 1 and returns false.
     */
    fun usesMultipleTaskTypes(): Boolean {
        var count = 0

        if (isAudioTask()) count += 1
        if (isNumberedListTask()) count += 1
        if (isPhotoTask()) count += 1
        if (isQuizTask()) count += 1
        if (isRatingTask()) count += 1
        if (isTextTask()) count += 1

        return count > 1
    }

    fun isAudioTask(): Boolean {
        return audioTaskData != null
    }

    /**
     * This is true only when all six data slots are null, which is the same case where
     * usesMultipleTaskTypes counts 0. A set image key does not count as an action here.
     */
    fun isNoActionTask(): Boolean {
        return !isAudioTask() && !isNumberedListTask() && !isPhotoTask() && !isQuizTask() && !isRatingTask() && !isTextTask()
    }

    fun isNumberedListTask(): Boolean {
        return numberedListTaskData != null
    }

    fun isPhotoTask(): Boolean {
        return photoTaskData != null
    }

    fun isQuizTask(): Boolean {
        return quizTaskData != null
    }

    fun isRatingTask(): Boolean {
        return ratingTaskData != null
    }

    fun isTextTask(): Boolean {
        return textTaskData != null
    }
}
