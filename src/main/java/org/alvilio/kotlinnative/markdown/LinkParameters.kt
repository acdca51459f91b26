/*
 * Holds parameter names used in component links, currently the task UUID key.
 */
package org.alvilio.kotlinnative.markdown

object LinkParameters {
    const val TASK_COMPONENT_TASK_UUID = "taskUuid"
}
