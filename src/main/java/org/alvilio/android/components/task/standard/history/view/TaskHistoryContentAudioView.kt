/*
 * Plays an entry's audio file. The player widget is set up with the parent element, loaded with
 * the fetched file Uri, and resumed or paused as the item is shown or hidden.
 */
package org.alvilio.android.components.task.standard.history.view

import android.content.Context
import org.alvilio.android.R
import org.alvilio.android.ui.AudioPlayerView_

open class TaskHistoryContentAudioView(context: Context) : AbstractTaskHistoryContentView(context) {

    override fun doInitialize() {
        super.doInitialize()
        findViewById<AudioPlayerView_>(R.id.audioPlayer).initialize(this.parentElement)
    }

    override fun doBind() {
        // The Uri arrives asynchronously, so the player has nothing loaded until the fetch
        // succeeds.
        queryFileAndGetFileUri {
            findViewById<AudioPlayerView_>(R.id.audioPlayer).loadUri(it)
        }
    }

    override fun onShow() {
        super.onShow()
        findViewById<AudioPlayerView_>(R.id.audioPlayer).onResume()
    }

    override fun onHide() {
        super.onHide()
        findViewById<AudioPlayerView_>(R.id.audioPlayer).onPause()
    }
}
