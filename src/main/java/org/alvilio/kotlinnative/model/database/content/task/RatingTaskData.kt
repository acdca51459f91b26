/*
 * Rating task data carries a list of rating option strings beside its Rating tag.
 */
package org.alvilio.kotlinnative.model.database.content.task

class RatingTaskData(val ratingOptions: List<String>) : StandardTaskData(Type.Rating) {

}
