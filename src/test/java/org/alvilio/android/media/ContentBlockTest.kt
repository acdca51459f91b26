/*
 * Opens a story from the dashboard and checks how each kind of content block renders and reacts:
 * markdown text with links, image, audio player, video button and a video key the app has no video
 * for. openStory signs in, fixes the media length at 5 s, inserts two extra blocks into the
 * database in one transaction and starts the story activity. block() searches only the ListView's
 * current child views, which exist only for rows laid out on screen; the 1200dp height qualifier
 * leaves room for all of them. Links are clicked through their spans, and the intents they start
 * are read from the story activity.
 */
package org.alvilio.android.media

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import bg.devlabs.fullscreenvideoview.FullscreenVideoView
import io.noties.markwon.core.spans.LinkSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.android.components.contentblock.ContentBlockListItemView
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.emergency.EmergencyAreaActivity_
import org.alvilio.android.components.story.StoryActivity_
import org.alvilio.android.components.task.standard.StandardTaskActivity_
import org.alvilio.android.components.video.VideoFullscreenActivity_
import org.alvilio.kotlinnative.database.ContentBlockDao
import org.alvilio.kotlinnative.database.factory.getDatabaseConnection
import org.alvilio.kotlinnative.markdown.MarkdownUtil
import org.alvilio.kotlinnative.model.database.content.contentblock.ContentBlock
import org.alvilio.kotlinnative.model.database.content.contentblock.TextContentBlock
import org.alvilio.kotlinnative.model.database.content.contentblock.VideoContentBlock
import org.alvilio.kotlinnative.navigation.ComponentNavigationData
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/** Content blocks of the seeded story "Bens Atempause" (text, image, audio, a video key with no video) and two added ones. */
@Config(qualifiers = "h1200dp")
class ContentBlockTest : AppTest() {

    /**
     * LINKS and VIDEO are added by openStory; the other block UUIDs belong to the seeded story.
     */
    companion object {
        const val STORY = "50000000-0000-4000-8000-000000000001"
        const val TEXT = "60000000-0000-4000-8000-000000000001"
        const val IMAGE = "60000000-0000-4000-8000-000000000002"
        const val AUDIO = "60000000-0000-4000-8000-000000000003"
        const val VIDEO_WITHOUT_FILE = "60000000-0000-4000-8000-000000000004"
        const val LINKS = "60000000-0000-4000-8000-000000000991"
        const val VIDEO = "60000000-0000-4000-8000-000000000992"
        const val TASK = "40000000-0000-4000-8000-000000000001"
    }

    @Test
    fun storyShowsMarkdownTextImageAudioAndVideoBlocks() {
        val story = openStory()

        val text = block(story, LINKS).findViewById<TextView>(R.id.textView)
        assertEquals(View.VISIBLE, text.visibility)
        // Markdown markers are gone and link labels stay as plain words.
        assertEquals("Atme ruhig. Im Notfallbereich oder in der Aufgabe findest du Hilfe.", text.text.toString())
        // Exactly one bold span, from the single bold word.
        assertEquals(1, (text.text as Spanned).getSpans(0, text.length(), StrongEmphasisSpan::class.java).size)
        assertEquals("Ben merkt, wie sein Atem schneller wird.", block(story, TEXT).findViewById<TextView>(R.id.textView).text.toString())

        val image = block(story, IMAGE).findViewById<ImageView>(R.id.imageView)
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(R.drawable.avatar_ben_circle, shadowOf(image.drawable).createdFromResId)

        assertEquals(View.VISIBLE, block(story, AUDIO).findViewById<View>(R.id.audioPlayer).visibility)
        assertEquals(View.VISIBLE, block(story, VIDEO).findViewById<View>(R.id.videoButton).visibility)

        // a block shows only its own kind; a video key with no video in the app shows nothing
        assertEquals(View.GONE, block(story, IMAGE).findViewById<View>(R.id.textView).visibility)
        // A video key with no video in the app hides all four views, including the video button.
        listOf(R.id.textView, R.id.imageView, R.id.audioPlayer, R.id.videoButton).forEach {
            assertEquals(View.GONE, block(story, VIDEO_WITHOUT_FILE).findViewById<View>(it).visibility)
        }
    }

    @Test
    fun inAppLinksOpenTheirScreensAndOtherLinksTheBrowser() {
        val story = openStory()
        val text = block(story, LINKS).findViewById<TextView>(R.id.textView)

        clickLink(text, "component#EmergencyArea")
        // An in-app component link starts that component's screen.
        assertEquals(EmergencyAreaActivity_::class.java.name, shadowOf(story).nextStartedActivity.component!!.className)

        // a task link names the task; a task opened from a story has the story as its origin
        clickLink(text, "component#Task?taskUuid=$TASK")
        val task = shadowOf(story).nextStartedActivity
        assertEquals(StandardTaskActivity_::class.java.name, task.component!!.className)
        val data = Json.decodeFromString(ComponentNavigationData.serializer(), task.getStringExtra("EXTRA_COMPONENT_NAVIGATION_DATA")!!)
        assertEquals(TASK, data.getString("EXTRA_TASK_UUID"))
        // The story origin is only checked as a substring of the raw navigation JSON.
        assertTrue(task.getStringExtra("EXTRA_COMPONENT_NAVIGATION_DATA")!!.contains("STORY"))

        clickLink(text, "https://www.example.org/ruhe")
        val web = shadowOf(story).nextStartedActivity
        // A web link becomes a plain VIEW intent carrying the URL.
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://www.example.org/ruhe", web.dataString)
    }

    @Test
    fun audioBlockPlaysPausesAndSeeksWithElapsedTime() {
        val player = block(openStory(), AUDIO).findViewById<View>(R.id.audioPlayer)
        val elapsed = player.findViewById<TextView>(R.id.elapsedTime)
        // Duration 00:05 comes from the 5,000 ms media info set in openStory.
        assertEquals("00:00 / 00:05", elapsed.text.toString())

        player.findViewById<View>(R.id.playButton).performClick()
        // Play and pause buttons swap visibility.
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.pauseButton).visibility)
        assertEquals(View.GONE, player.findViewById<View>(R.id.playButton).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000))
        waitUntil { elapsed.text.toString() == "00:02 / 00:05" }
        // Seek bar progress is in milliseconds: 2,000 at 00:02.
        assertEquals(2_000, player.findViewById<SeekBar>(R.id.seekBar).progress)

        // paused, the time stands still
        player.findViewById<View>(R.id.pauseButton).performClick()
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.playButton).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000))
        // Both looper time and real time pass, and the label must still read 00:02.
        Thread.sleep(300)
        waitUntil { true }
        assertEquals("00:02 / 00:05", elapsed.text.toString())

        // a touch at 80 % of the seek bar jumps to 00:04
        val seekBar = player.findViewById<SeekBar>(R.id.seekBar)
        // 80 % of the track between the paddings. For a width of 500 px with 20 px padding on each
        // side, x = 20 + 460 × 0.8 = 388, which maps to 4,000 of 5,000 ms, i.e. 00:04.
        val x = seekBar.paddingLeft + (seekBar.width - seekBar.paddingLeft - seekBar.paddingRight) * 0.8f
        val t = SystemClock.uptimeMillis()
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, seekBar.height / 2f, 0))
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, seekBar.height / 2f, 0))
        assertEquals("00:04 / 00:05", elapsed.text.toString())
    }

    @Test
    fun videoBlockOpensTheVideoFullScreen() {
        val story = openStory()
        block(story, VIDEO).findViewById<Button>(R.id.videoButton).performClick()
        val intent = shadowOf(story).nextStartedActivity
        assertEquals(VideoFullscreenActivity_::class.java.name, intent.component!!.className)
        // The video is passed as a raw resource id; 0 would mean the extra is missing.
        assertEquals(R.raw.sae_test, intent.getIntExtra("EXTRA_VIDEO_RESOURCE_ID", 0))

        // the player plays the app's video, copied from its resources
        val video = start(intent)
        // The player plays a copy written under the cache directory, named after the raw resource.
        val file = File(File(video.cacheDir, "videos"), "sae_test")
        assertTrue(file.exists())
        // Same length as the raw resource means the copy is complete.
        assertEquals(app.resources.openRawResource(R.raw.sae_test).use { it.readBytes() }.size.toLong(), file.length())
        val player = video.findViewById<FullscreenVideoView>(R.id.videoPlayer)
        // single() requires exactly one VideoView among the player's direct children.
        val videoView = (0 until player.childCount).map { player.getChildAt(it) }.filterIsInstance<VideoView>().single()
        assertEquals(android.net.Uri.fromFile(file).toString(), shadowOf(videoView).videoURIString)
        assertFalse(video.isFinishing)
    }

    @Test
    fun markdownIsRemovedWhereATextIsShownPlain() {
        // e.g. the task descriptions of a training's task list
        val markdownUtil = serviceLocator.getValue(MarkdownUtil::class)
        // Heading marker, bold, italics, link targets and list bullets are stripped, and the blank
        // line between paragraphs collapses into a single newline.
        assertEquals("Atme ruhig.\nIm Notfallbereich findest du Hilfe.\nEins\nZwei",
            markdownUtil.removeMarkdownFormat("# Atme **ruhig**.\n\nIm [Notfallbereich](component#EmergencyArea) findest du *Hilfe*.\n- Eins\n- Zwei"))
    }

    /** signs in, adds a markdown text with links and a video block to the seeded story, opens the story from the dashboard */
    private fun openStory(): StoryActivity_ {
        // the phone's media decoder: the app's audio is 5 s long
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5_000, 0) }
        // Sign-in must come before the blocks are added and before the dashboard is built.
        signIn()
        // Adds a markdown text with bold text, two in-app links and one web link, plus a video
        // block whose key the app has a video for.
        addContentBlocks(
            TextContentBlock(LINKS, 5, STORY, "Atme **ruhig**. Im [Notfallbereich](component#EmergencyArea) oder in der " +
                "[Aufgabe](component#Task?taskUuid=$TASK) findest du [Hilfe](https://www.example.org/ruhe)."),
            VideoContentBlock(VIDEO, 6, STORY, "custom_uuid_contentblock_00000000060"))
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        // Navigates with the dashboard's navigation state, so the story is started by the
        // dashboard.
        serviceLocator.getValue(ComponentNavigator::class).goToStory(dashboard.presenter.navigationComponentState, STORY)
        val story = start(shadowOf(dashboard).nextStartedActivity) as StoryActivity_
        // Lets the story's posted work run so its list is filled before blocks are looked up.
        waitUntil { true }
        return story
    }

    private fun addContentBlocks(vararg blocks: ContentBlock) {
        // Inserts all blocks in one database transaction.
        getDatabaseConnection(serviceLocator).value.transaction { serviceLocator.getValue(ContentBlockDao::class).insertList(it, blocks.toList()) }
    }

    /**
     * Builds the activity named by the intent and runs Robolectric's setup(); a missing component
     * fails with a NullPointerException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * single() fails if the block is not among the laid-out rows or appears twice.
     */
    private fun block(story: Activity, uuid: String): ContentBlockListItemView {
        val list = story.findViewById<ListView>(R.id.storyListView)
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<ContentBlockListItemView>().single { it.element.uuid == uuid }
    }

    /**
     * Clicks the span whose link matches exactly. Every clickable span is cast to LinkSpan, and
     * single() fails on no match or several; waitUntil then lets the started navigation run.
     */
    private fun clickLink(text: TextView, link: String) {
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).single { (it as LinkSpan).link == link }.onClick(text)
        waitUntil { true }
    }
}
