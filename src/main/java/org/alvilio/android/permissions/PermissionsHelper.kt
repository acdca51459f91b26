package org.alvilio.android.permissions

/**
 *
 * A utility class used to check for needed permissions.
 *
 * This classes makes it easy to develop interactive requests when your feature
 * depends on required app permissions.
 *
 * This helper allows you to:
 * - preset a list of permissions that the app needs as a whole
 * - check for granted permissions before any access to those permissions is performed
 * - directly ask user to grant permissions when not all permissions have been granted
 * - show message explaining requested permissions if the system suggests showing a rationale
 * - informing the user if any permissions have not been granted
 * - offering the user a second chance to accept the permission
 *
 */
interface PermissionsHelper {

    /**
     * The required static list of permissions used in this helper by the app's part using it.
     */
    var permissions: Array<String>

    /**
     * The information message text to show when explaining the required permissions using a [AlertDialog]
     */
    var requestPermissionInfo: String

    /**
     * The error message text to show when at least one permission was not granted in a [AlertDialog]
     */
    var permissionsMissingError: String

    /**
     * Checks if all needed permissions have been already granted
     * or asks the user for permissions if needed. Also shows a detailed
     * explanation message before showing the permission dialog if the
     * system suggests showing a rationale for any of the permissions.
     *
     * If all permissions have been granted the given callback "permissionsGrantedCallback" will
     * immediately be called to inform the specific part about granted permissions.
     *
     * If those are not granted this helper will ask user for permissions and
     * will either directly call the callback "permissionsGrantedCallback" or inform the user
     * about missing permissions and will offer to repeat this so unfortunate user
     * can re-accept permissions if needed.
     */
    fun checkPermissionsOrRequest()

    /**
     * Can be used for handling permissions request results in the part that makes use of this class.
     * Common mechanism like requestCode can to be extracted from the part using this helper and
     * appropriate method call for handling permission results can be used.
     *
     * @param requestCode the request code integer used for the permission dialog
     */
    fun onRequestPermissionsResult(requestCode: Int)
}
