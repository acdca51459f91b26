/*
 * Runs a photo task. A dialog lets the user choose the camera or the gallery, and an empty target
 * file is created for the task before either one is launched. onActivityResult takes the result.
 * For the gallery it copies the picked image into the target file. It then makes that file the
 * accepted photo, deletes the previous one, records the MIME type, shows the image and rechecks
 * the done button. The done button is enabled only while the accepted photo exists on disk. Reset
 * deletes the photo and clears the view.
 */
package org.alvilio.android.components.task.standard.logic.photo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.appcompat.app.AlertDialog

import com.soywiz.klock.DateTime

import java.io.File

import org.alvilio.android.R
import org.alvilio.android.components.asActivity
import org.alvilio.android.components.asContext
import org.alvilio.android.components.task.standard.StandardTaskContent
import org.alvilio.android.components.task.standard.logic.AbstractTaskLogic
import org.alvilio.android.util.FileUtils
import org.alvilio.kotlinnative.components.View
import org.alvilio.kotlinnative.di.servicelocator.ServiceLocator
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.content.task.StandardTask
import org.alvilio.kotlinnative.toasts.Toaster

class PhotoTaskLogic(
        serviceLocator: ServiceLocator,
        view: View,
        taskContent: StandardTaskContent,
        task: StandardTask
) : AbstractTaskLogic<PhotoTaskContentLayout>(serviceLocator, view, taskContent, task) {

    companion object {
        /**
         * These request codes tell the two launched intents apart in onActivityResult. A result
         * with any other code is ignored.
         */
        private const val REQUEST_IMAGE_CAPTURE = 839
        private const val REQUEST_GALLERY = 840
    }

    private val toaster: Toaster by serviceLocator.get(Toaster::class)

    private val fileUtils: FileUtils by serviceLocator.get(FileUtils::class)

    /**
     * tempNewPhotoFile is where a pending capture or copy is written. file is the accepted photo,
     * and mimeType is taken from it when it is accepted.
     */
    private var tempNewPhotoFile: File? = null
    private var file: File? = null
    private var mimeType: String? = null

    override fun doCreateTaskSpecificView(): PhotoTaskContentLayout {
        return PhotoTaskContentLayout_.build(view.asContext())
    }

    override fun getPermissionInfoResourceId(): Int {
        return R.string.task_photo_filesystem_permission_info
    }

    override fun getRequiredPermissions(): List<String> {
        return listOf(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * A null file gives false, as does an accepted file that has since been deleted.
     */
    override fun shouldEnableDoneButton(): Boolean {
        return file?.exists() ?: false
    }

    override fun checkDoneButton() {
        super.checkDoneButton()

        taskContent.setDoneButtonVisible(shouldEnableDoneButton())
    }

    override fun doRegisterTaskHistoryEntry() {
        registerTaskHistoryEntryWithFile(TaskHistoryEntry.Type.PhotoStandardTask, file!!, mimeType ?: "image/*")
    }

    fun onTakePhotoButtonClicked() {
        val options = arrayOf<CharSequence>(view.asContext().getString(R.string.take_image_with_camera), view.asContext().getString(R.string.task_image_choose_picture_from_gallery))
        val builder = AlertDialog.Builder(view.asContext())
        builder.setTitle(view.asContext().getString(R.string.task_image_choose_picture))
        builder.setItems(options) { _, item ->
            tempNewPhotoFile = taskHistoryEntryHelper.createNewFile(view.asContext(), task.uuid, DateTime.now())
            if (item == 0) {
                takePictureWithCamera()
            } else if (item == 1) {
                selectImageFromGallery()
            }
        }
        builder.show()
    }

    private fun takePictureWithCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can handle the capture intent, nothing is launched and no message is shown.
        if (intent.resolveActivity(view.asActivity().packageManager) != null) {

            // With EXTRA_OUTPUT the camera writes the full image to this URI instead of returning
            // it in the result intent. That is why the camera result reads nothing from data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    taskHistoryEntryHelper.getFileUri(view.asContext(), tempNewPhotoFile!!)
            )

            view.asActivity().startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
        }
    }

    private fun selectImageFromGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        view.asActivity().startActivityForResult(intent, REQUEST_GALLERY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results are skipped, and any temp file stays where it is.
        if ((requestCode == REQUEST_IMAGE_CAPTURE || requestCode == REQUEST_GALLERY) && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_GALLERY) {
                try {
                    // A null data or URI, a missing path column or a failed copy all end in the
                    // catch block. It deletes the temp file, so the existence check below skips
                    // the rest.
                    val filePath = getRealPathFromUri(data!!.data!!)
                    val sourceFile = File(filePath)
                    tempNewPhotoFile!!.createNewFile()
                    fileUtils.copyFile(sourceFile, tempNewPhotoFile!!)
                } catch(e: Exception) {
                    tempNewPhotoFile?.delete()
                    logger.e("error while copying file from galery", e)
                    toaster.showToast(view, view.asActivity().getString(R.string.task_photo_loading_image_from_gallery_failed))
                }
            }
            if(tempNewPhotoFile!!.exists()) {
                // Only one accepted photo is kept at a time. The temp reference is cleared, so a
                // later result needs a new dialog choice to get a new target.
                file?.run { if (this.exists()) this.delete() }
                mimeType = fileUtils.getMimeType(tempNewPhotoFile!!)
                file = tempNewPhotoFile
                tempNewPhotoFile = null

                taskContentLayout!!.setImage(taskHistoryEntryHelper.getFileUri(view.asContext(), file!!))
                checkDoneButton()
            }
        }
    }

    // Resolves a media content URI to its file system path through the data column
    private fun getRealPathFromUri(contentUri: Uri): String {

        val cursor = view.asActivity().contentResolver.query(contentUri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        // use closes the cursor even when reading throws. The path is read from the first row.
        return cursor!!.use {
            val column_index = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            it.moveToFirst()
            it.getString(column_index)
        }
    }

    /**
     * Deletes the photo from disk, then reset clears the view and drops file. checkDoneButton then
     * hides the done button, because file is now null.
     */
    fun onResetButtonClicked(){
        file?.also {
            if(it.exists()) it.delete()
        }
        reset()
        checkDoneButton()
    }

    /**
     * This does not delete the file on disk, and it leaves tempNewPhotoFile and mimeType
     * unchanged. Only onResetButtonClicked deletes the file.
     */
    override fun reset() {
        taskContentLayout!!
                .hideImageView()
        file = null
    }

}
