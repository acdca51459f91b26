/*
 * Contract driven by the avatar presenter: it sets up the picker, returns the entered username and
 * the selected avatar name, and enables or disables each input.
 */
package org.alvilio.kotlinnative.components.avatar

import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.model.Avatar

interface AvatarSelectionView : View {

    /**
     * The presenter passes null for username and avatarIndex outside edit mode.
     */
    fun initialize(editMode: Boolean, avatars: List<Avatar>, username: String?, avatarIndex: Int?)

    fun getUsernameFromInputField(): String

    fun getAvatarNameFromSelection(): String

    fun setContinueButtonEnabled(enabled: Boolean)

    fun setUsernameTextFieldEnabled(enabled: Boolean)

    fun setAvatarSelectionEnabled(enabled: Boolean)

}
