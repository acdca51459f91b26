/*
 * List row that renders one ContentBlock of type Text, Image, Audio or Video. Each bind first
 * hides all four widgets, then shows only the one matching the block's type. Text is rendered as
 * markdown through a Markwon built with the hosting activity's presenter. Image, audio and video
 * keys are turned into resources by resolvers from the service locator, and a null result leaves
 * the row blank. The owner of the row must call onShow and onHide so the audio player follows the
 * row's visibility.
 */
package org.alvilio.android.components.contentblock

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import io.noties.markwon.Markwon
import org.alvilio.android.R
import org.alvilio.android.components.AbstractPresenterActivity
import org.alvilio.android.components.video.VideoFullscreenActivity_
import org.alvilio.android.markdown.MarkwonFactory
import org.alvilio.android.ui.AudioPlayerView_
import org.alvilio.android.ui.list.adapter.AbstractListItemView
import org.alvilio.kotlinnative.di.aware.ServiceLocatorAware
import org.alvilio.kotlinnative.di.aware.getServiceLocator
import org.alvilio.kotlinnative.di.servicelocator.get
import org.alvilio.kotlinnative.di.servicelocator.getValue
import org.alvilio.kotlinnative.media.audio.AudioResolver
import org.alvilio.kotlinnative.media.image.ImageResolver
import org.alvilio.kotlinnative.media.video.VideoResolver
import org.alvilio.kotlinnative.model.database.content.contentblock.AudioContentBlock
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock
import org.alvilio.kotlinnative.model.database.content.contentblock.ImageContentBlock
import org.alvilio.kotlinnative.model.database.content.contentblock.TextContentBlock
import org.alvilio.kotlinnative.model.database.content.contentblock.VideoContentBlock

/**
 * Centralized logic to load a specific ContentBlock implementation and show its view accordingly
 */
open class ContentBlockListItemView(context: Context) : AbstractListItemView<Activity, ContentBlock>(context),
    ServiceLocatorAware {
    /**
     * Built on first use, at the first Text bind, so parentElement is read then; the cast throws
     * ClassCastException if the host is not an AbstractPresenterActivity.
     */
    private val markwon: Markwon by lazy { getServiceLocator().getValue<MarkwonFactory>().createMarkwon((parentElement as AbstractPresenterActivity<*, *>).presenter) }
    /**
     * Each resolver maps a block's key to a resource id, or to null when the key is unknown.
     */
    private val imageResolver: ImageResolver by getServiceLocator().get()
    private val audioResolver: AudioResolver by getServiceLocator().get()
    private val videoResolver: VideoResolver by getServiceLocator().get()


    /**
     * Hiding everything first matters for reused rows: without it, a widget from a previous block
     * of another type would stay visible.
     */
    override fun doBind() {
        // reset all visibility of content
        hideAll()

        // show specific view handling
        when (element.type) {
            ContentBlock.Type.Text -> {
                findViewById<TextView>(R.id.textView).visibility = View.VISIBLE
                // LinkMovementMethod makes links in the rendered markdown clickable.
                findViewById<TextView>(R.id.textView).movementMethod = LinkMovementMethod.getInstance()
                findViewById<TextView>(R.id.textView).text = markwon.toMarkdown((element as TextContentBlock).text)
            }
            ContentBlock.Type.Image -> {
                // For an unknown image key nothing is shown, because hideAll already hid the image
                // view.
                imageResolver.getImage((element as ImageContentBlock).imageKey)?.let {
                    findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.imageView).setImageResource(it)
                }
            }
            ContentBlock.Type.Audio -> {
                audioResolver.getAudio((element as AudioContentBlock).audioKey)?.let {
                    findViewById<AudioPlayerView_>(R.id.audioPlayer).visibility = View.VISIBLE
                    // The player is initialized with the host activity before the audio resource
                    // is loaded into it.
                    findViewById<AudioPlayerView_>(R.id.audioPlayer).initialize(parentElement)
                    findViewById<AudioPlayerView_>(R.id.audioPlayer).loadAudioResource(it)
                }
            }
            ContentBlock.Type.Video -> {
                videoResolver.getVideo((element as VideoContentBlock).videoKey)?.let { videoRes ->
                    findViewById<Button>(R.id.videoButton).visibility = View.VISIBLE
                    // The resolved video resource id travels as the "EXTRA_VIDEO_RESOURCE_ID"
                    // extra to the full-screen player, started from this view's context.
                    findViewById<Button>(R.id.videoButton).setOnClickListener {
                        // launch full screen player with the correct video
                        VideoFullscreenActivity_.IntentBuilder_(context).extra("EXTRA_VIDEO_RESOURCE_ID", videoRes)
                            .start()
                    }
                }
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden widgets take no space and the row shrinks to the
     * shown content.
     */
    private fun hideAll() {
        findViewById<TextView>(R.id.textView).visibility = View.GONE
        findViewById<ImageView>(R.id.imageView).visibility = View.GONE
        findViewById<AudioPlayerView_>(R.id.audioPlayer).visibility = View.GONE
        findViewById<Button>(R.id.videoButton).visibility = View.GONE
    }

    /**
     * Resumes the audio player whatever the block type; doBind does not call this.
     */
    fun onShow() {
        findViewById<AudioPlayerView_>(R.id.audioPlayer).onResume()
    }

    /**
     * Pauses the audio player so playback does not continue while the row is hidden.
     */
    fun onHide() {
        findViewById<AudioPlayerView_>(R.id.audioPlayer).onPause()
    }
}
