/*
 * Holds the entries of a numbered-list task and keeps the task layout and done button in step with
 * them. Edits arrive through addElement, removeElement and updateElement, which change items first
 * and then refresh the layout or recheck the done button. Reset and add run their layout work on
 * background coroutines with delays, switching back to the UI context before touching views. When
 * history is registered, blank entries are dropped and the rest are stored as a JSON string list.
 */
package org.alvilio.android.components.task.standard.logic.numberedlist

import kotlinx.coroutines.delay
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.components.asActivity
import org.alvilio.android.components.asContext
import org.alvilio.android.components.task.standard.StandardTaskContent
import org.alvilio.android.components.task.standard.logic.AbstractTaskLogic
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.coroutines.CoroutineAware
import org.alvilio.kotlinnative.coroutines.background
import org.alvilio.kotlinnative.coroutines.withUIContext
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask

class NumberedListTaskLogic(serviceLocator: ServiceLocator, view: View, taskContent: StandardTaskContent, task: StandardTask) :
    AbstractTaskLogic<NumberedListTaskContentLayout>(serviceLocator, view, taskContent, task), CoroutineAware {

    /**
     * Starts with one empty entry so there is a row to type into; other classes can read it, but
     * only this class can replace it.
     */
    var items: MutableList<String> = mutableListOf("")
        private set

    override fun doCreateTaskSpecificView(): NumberedListTaskContentLayout {
        return NumberedListTaskContentLayout_.build(view.asContext())
    }

    override fun shouldEnableDoneButton(): Boolean {
        // Done is enabled only when some entry has non-blank text, so ["", " "] keeps it disabled.
        return items.isNotEmpty() && items.firstOrNull { it.isNotBlank() } != null
    }

    override fun doRegisterTaskHistoryEntry() {
        // Blank entries are filtered out, so ["a", "", "b"] is stored as ["a","b"].
        items.filter { it.isNotBlank() }.let { items ->
            val serializedItemsArray = json.encodeToString(ListSerializer(String.serializer()), items)
            registerTaskHistoryEntry(TaskHistoryEntry.Type.NumberedListStandardTask, serializedItemsArray)
        }
    }

    override fun reset() {
        items = mutableListOf("")
        taskContentLayout!!.clearListViewFocus()
        (view.asActivity() as AbstractPresenterActivity<*, *>).hideKeyboard()
        // The layout refresh runs 200 ms after focus is cleared and the keyboard is hidden.
        background {
            delay(200)
            withUIContext {
                taskContentLayout!!.update()
            }
        }
    }

    fun addElement() {
        items.add("")
        taskContentLayout!!.clearListViewFocus()
        background {
            withUIContext {
                taskContentLayout!!.update()
                checkDoneButton()
            }
            // Focus moves to the new last row only after the update has run and 500 ms have
            // passed.
            delay(500)
            withUIContext {
                taskContentLayout!!.focusLastElement()
            }
        }
    }

    fun removeElement(index: Int) {
        // index must lie within items, because removeAt throws otherwise.
        items.removeAt(index)
        taskContentLayout!!.update()
        checkDoneButton()
    }

    fun updateElement(index: Int, text: String) {
        // Only the done button is rechecked here, and the layout is not refreshed.
        items[index] = text
        checkDoneButton()
    }

}
