package org.alvilio.android.permissions

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import org.alvilio.android.R

/**
 * Default implementation of [PermissionsHelper].
 *
 * This implementation uses a activity or fragment to ask for the permissions.
 * To include callbacks for granted and for rejected permissions
 * those callbacks must be provided to this helper as constructor parameters:
 * - permissionsGrantedCallback() : Unit
 * - permissionsRejectedCallback() : Unit
 *
 * @param activity the android [Activity] to use for requesting permissions
 * @param fragment the optional android [Fragment] needed in order to receive the result of permissions request
 * @param permissionsGrantedCallback the callback to perform in the case the permissions have been granted
 * @param permissionsRejectedCallback the callback to perform in case of permissions have been rejected
 */
class PermissionsHelperImpl(
    private val activity: Activity,
    private val fragment: Fragment? = null,
    private val permissionsGrantedCallback: () -> Unit,
    private val permissionsRejectedCallback: () -> Unit
) : PermissionsHelper {

    override var permissions: Array<String> =
        arrayOf()

    override var requestPermissionInfo: String =
        activity.getString(R.string.permissions_request_info)

    override var permissionsMissingError: String =
        activity.getString(R.string.permissions_missing_error)

    override fun checkPermissionsOrRequest() {
        if (hasAllPermissions()) {
            permissionsGranted()
        } else {
            if (shouldShowRequestPermissionInfo()) {
                showRequestPermissionInfo()
            } else {
                requestPermissions()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (hasAllPermissions()) {
                permissionsGranted()
            } else {
                showPermissionsMissingError()
            }
        }
    }

    private fun hasAllPermissions(): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(
                activity,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun shouldShowRequestPermissionInfo(): Boolean {
        return permissions.any {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
    }

    private fun showRequestPermissionInfo() {
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.permissions_title))
            .setMessage(requestPermissionInfo)
            .setPositiveButton(android.R.string.ok) { _, _ -> requestPermissions() }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun showPermissionsMissingError() {
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.permissions_title))
            .setMessage(permissionsMissingError)
            .setNegativeButton(android.R.string.cancel) { _, _ -> permissionsRejected() }
            .setPositiveButton(R.string.button_repeat) { _, _ -> showRequestPermissionInfo() }
            .create()
            .show()
    }

    private fun requestPermissions() {
        val requestedPermissions = permissions

        if (fragment == null) {
            ActivityCompat.requestPermissions(
                activity,
                requestedPermissions,
                PERMISSION_REQUEST_CODE
            )
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fragment.requestPermissions(requestedPermissions, PERMISSION_REQUEST_CODE)
            }
        }
    }

    private fun permissionsGranted() {
        permissionsGrantedCallback()
    }

    private fun permissionsRejected() {
        permissionsRejectedCallback()
    }

    companion object {
        private const val PERMISSION_REQUEST_CODE = 0
    }
}
