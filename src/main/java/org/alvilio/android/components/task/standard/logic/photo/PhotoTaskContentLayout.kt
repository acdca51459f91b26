/*
 * Shows a photo task's screen in one of two states: a photo button when no image is set, or an
 * image card holding the chosen photo. Button clicks are passed to the task logic. The logic
 * switches the screen between the two states by calling setImage and hideImageView. Initialization
 * underlines the reset button and sets how the image is scaled.
 */
package org.alvilio.android.components.task.standard.logic.photo

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Button

import androidx.cardview.widget.CardView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

import org.alvilio.android.R
import org.alvilio.android.components.task.standard.logic.AbstractTaskContentLayout

open class PhotoTaskContentLayout(context: Context) : AbstractTaskContentLayout<PhotoTaskLogic>(context) {

    override fun doInitialize() {
        super.doInitialize()
        val resetButton = findViewById<Button>(R.id.resetButton)
        resetButton.paint.isUnderlineText = true

        val myImageView = findViewById<SimpleDraweeView>(R.id.imageView)

        val hierarchy = myImageView.hierarchy
        // FIT_CENTER scales the whole photo to fit inside the view and keeps its aspect ratio, so
        // no part of it is cropped.
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
    }

    /**
     * setImage and hideImageView are opposite states. One shows the image card and hides the photo
     * button, the other does the reverse. PhotoTaskLogic calls setImage once a photo is accepted
     * and hideImageView from its reset.
     */
    fun setImage(imageUri: Uri){
        findViewById<CardView>(R.id.imageContainer).visibility = View.VISIBLE
        findViewById<SimpleDraweeView>(R.id.imageView).setImageURI(imageUri, null)
        findViewById<Button>(R.id.photoButton).visibility = View.GONE
    }

    fun hideImageView(){
        findViewById<CardView>(R.id.imageContainer).visibility = View.GONE
        findViewById<SimpleDraweeView>(R.id.imageView).setImageURI("", null)
        findViewById<Button>(R.id.photoButton).visibility = View.VISIBLE
    }

    fun photoButtonClicked(){
        taskLogic.onTakePhotoButtonClicked()
    }

    fun resetButtonClicked(){
        taskLogic.onResetButtonClicked()
    }
}
