/*
 * Marker view contract for task screens, adding nothing to View.
 */
package org.alvilio.kotlinnative.components.task

import org.alvilio.kotlinnative.components.View

interface TaskView: View {
}
