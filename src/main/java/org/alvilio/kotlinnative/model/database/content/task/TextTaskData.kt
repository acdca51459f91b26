/*
 * Standard task data fixed to the Text type.
 */
package org.alvilio.kotlinnative.model.database.content.task

class TextTaskData : StandardTaskData {

    constructor() : super(Type.Text) {

    }


}
