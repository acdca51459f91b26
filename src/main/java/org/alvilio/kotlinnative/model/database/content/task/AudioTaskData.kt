/*
 * Audio task data holds nothing beyond its fixed Audio type tag.
 */
package org.alvilio.kotlinnative.model.database.content.task

class AudioTaskData() : StandardTaskData(Type.Audio) {

}
