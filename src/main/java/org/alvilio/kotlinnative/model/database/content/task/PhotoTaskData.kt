/*
 * Photo task data holds nothing beyond its fixed Photo type tag.
 */
package org.alvilio.kotlinnative.model.database.content.task

class PhotoTaskData() : StandardTaskData(Type.Photo) {

}
