/*
 * Quiz task data holds nothing beyond its fixed Quiz type tag.
 */
package org.alvilio.kotlinnative.model.database.content.task

class QuizTaskData() : StandardTaskData(Type.Quiz) {

}
