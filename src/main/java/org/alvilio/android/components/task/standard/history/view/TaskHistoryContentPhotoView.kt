/*
 * Shows an entry's photo in a drawee view, scaled to fit and centred, once the file has been
 * fetched and its Uri is known.
 */
package org.alvilio.android.components.task.standard.history.view

import android.content.Context
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import org.alvilio.android.R

open class TaskHistoryContentPhotoView(context: Context) : AbstractTaskHistoryContentView(context) {

    override fun doInitialize() {
        super.doInitialize()
        findViewById<SimpleDraweeView>(R.id.photoView).hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
    }

    override fun doBind() {
        queryFileAndGetFileUri {
            // The second argument is the caller context for the image request, which is left null
            // here.
            findViewById<SimpleDraweeView>(R.id.photoView).setImageURI(it, null)
        }
    }
}
