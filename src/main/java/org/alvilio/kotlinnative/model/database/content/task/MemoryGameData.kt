/*
 * Memory game data has no fields beyond its fixed Memory type tag.
 */
package org.alvilio.kotlinnative.model.database.content.task

class MemoryGameData() : GameTaskData(Type.Memory) {

}
