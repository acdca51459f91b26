/*
 * Select game data has no fields beyond its fixed Select type tag.
 */
package org.alvilio.kotlinnative.model.database.content.task

class SelectGameData() : GameTaskData(Type.Select) {

}
