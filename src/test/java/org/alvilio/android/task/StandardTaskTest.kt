/*
 * Exercises the standard task screen for every input type end to end. openTask starts it through
 * ComponentNavigator.goToTask from a real dashboard, and the test answers through the views and
 * dialogs. It then reads the saved entry through TaskHistoryEntryDao and, after going online and
 * pausing the screen, the upload in the backend stub. Device parts that Robolectric lacks are
 * replaced: the camera, the gallery (MediaStoreStandIn), the microphone (Microphone) and a media
 * decoder. settle() runs the main looper between steps, because dialogs, list rows and history
 * items only appear after it has run.
 */
package org.alvilio.android.task

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaRecorder
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.task.standard.StandardTaskActivity_
import org.alvilio.android.components.task.standard.history.TaskHistoryEntryHelper
import org.alvilio.android.components.task.standard.history.view.TaskHistoryItemView
import org.alvilio.android.ui.list.NonScrollingListView
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.dialogs.task.ChangeTaskInputMethodDialog
import org.alvilio.kotlinnative.dialogs.task.SkipTaskDialogFacade
import org.alvilio.kotlinnative.dialogs.task.TaskMotivationDialogFacade
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry.Origin
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry.Type
import org.alvilio.kotlinnative.navigation.ComponentNavigator
import org.alvilio.stubs.backend.BackendStub
import org.alvilio.stubs.backend.jsonOf
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import java.time.Duration

/**
 * Standard tasks of every input type, opened as a training's task list opens them (the navigator's goToTask from the
 * screen the user is on), answered through their views; the answer is read in the database and in the backend replacement.
 */
class StandardTaskTest : AppTest() {

    /**
     * The task identifiers must match tasks in the backend stub's seed data. TASK_HISTORY is the
     * backend path that uploads are read from and that seeded history entries are put under.
     */
    companion object {
        const val COMPETENCE = "20000000-0000-4000-8000-000000000001"
        const val TEXT_TASK = "40000000-0000-4000-8000-000000000001"        // Grundlagen 1/3
        const val RATING_TASK = "40000000-0000-4000-8000-000000000002"      // Grundlagen 2/3
        const val NO_ACTION_TASK = "40000000-0000-4000-8000-000000000003"   // Grundlagen 3/3
        const val AUDIO_TASK = "40000000-0000-4000-8000-000000000004"
        const val PHOTO_TASK = "40000000-0000-4000-8000-000000000005"
        const val NUMBERED_LIST_TASK = "40000000-0000-4000-8000-000000000006"
        const val TASK_HISTORY = "/participants/task-history"
        /**
         * Fixed file contents. The camera step and Microphone write them, and stored files and
         * uploads are compared with them byte for byte.
         */
        val JPEG = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 1, 2, 3, 4)
        val AAC = byteArrayOf(0, 0, 0, 0x18, 'f'.code.toByte(), 't'.code.toByte(), 'y'.code.toByte(), 'p'.code.toByte(), 5, 6)
    }

    /** the microphone: Robolectric's MediaRecorder writes nothing, a phone's writes the recording to the output file */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        @Implementation
        override fun stop() {
            super.stop()
            // outputPath is the file the app handed to the recorder, so the app later finds
            // exactly AAC there as the recording.
            File(outputPath).writeBytes(AAC)
        }
    }

    /** the phone's media store, answering the gallery's content URI with the picture's path */
    class MediaStoreStandIn : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query is answered the same way, whatever the URI, projection or selection: one row
         * whose DATA column holds the cache file's path. The gallery test writes that file before
         * picking.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(File(context!!.cacheDir, "gallery.jpg").absolutePath)) }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Both are getters, so each use looks the object up in the service locator again instead of
     * keeping one from construction time.
     */
    private val taskHistoryEntryDao get() = serviceLocator.getValue(TaskHistoryEntryDao::class)
    private val taskHistoryEntryHelper get() = serviceLocator.getValue(TaskHistoryEntryHelper::class)

    /**
     * Runs before every test, before any screen is built, so the media info and the cleared
     * FileProvider cache are in place when a task screen first uses them.
     */
    @Before
    fun phone() {
        // the phone's decoder: Robolectric's MediaPlayer only plays data sources it is told about
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        // FileProvider caches its roots (the files directory) for the process; each Robolectric test has a new one
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    // ---------------------------------------------------------------------------------------------- jobs

    @Test
    fun textTaskAnswerIsStoredAndUploaded() {
        val email = signIn()
        val task = openTask(TEXT_TASK)
        val done = task.get().findViewById<Button>(R.id.doneButton)
        val editText = task.get().findViewById<EditText>(R.id.editText)

        // With the field still empty, done starts disabled.
        assertFalse(done.isEnabled)
        editText.setText("   ")
        assertFalse("a blank answer keeps done disabled", done.isEnabled)
        // Ends in a space on purpose: the entry below stores "Zu viel Arbeit", so the answer is
        // trimmed before it is saved.
        editText.setText("Zu viel Arbeit ")
        assertTrue(done.isEnabled)
        done.performClick()

        val entry = entries(TEXT_TASK).single()
        assertEquals(Type.TextStandardTask, entry.type)
        assertEquals("Zu viel Arbeit", entry.data)
        // THERAPY_PLAN is openTask's default origin, and it is stored with the entry.
        assertEquals(Origin.THERAPY_PLAN, entry.origin)

        // The connection is switched on before the pause, so the upload started by leaving the
        // screen can reach the backend stub.
        goOnline()
        task.pause()   // the user leaves the screen: the presenter runs the upload
        // The upload runs asynchronously, so the test polls for up to 20 seconds; single() below
        // then requires exactly one upload for the one answer.
        waitUntil(20_000) { backend.received(email, TASK_HISTORY).isNotEmpty() }
        val uploaded = backend.received(email, TASK_HISTORY).single()
        assertEquals("Zu viel Arbeit", uploaded["data"]!!.jsonPrimitive.content)
        assertEquals(TEXT_TASK, uploaded["taskUuid"]!!.jsonPrimitive.content)
        assertEquals("TextStandardTask", uploaded["type"]!!.jsonPrimitive.content)
    }

    @Test
    fun ratingTaskStoresTheIndexOfThePickedRating() {
        signIn()
        val activity = openTask(RATING_TASK).get()
        val done = activity.findViewById<Button>(R.id.doneButton)
        assertFalse(done.isEnabled)

        // The rating circles are found by their tags; tag "4" is the fifth circle, and its index
        // is what gets stored.
        activity.findViewById<View>(R.id.ratingView).findViewWithTag<RadioButton>("4").performClick()
        assertTrue(done.isEnabled)
        done.performClick()

        val entry = entries(RATING_TASK).single()
        assertEquals(Type.RatingStandardTask, entry.type)
        assertEquals("4", entry.data)
        // the last circle has an option: the reopened task's history names it
        val again = openTask(RATING_TASK).get()
        // Lets the history RecyclerView lay out its rows before their texts are read.
        settle()
        assertEquals(listOf("sehr"), historyTexts(again.findViewById(R.id.history)))
    }

    @Test
    fun photoTaskStoresTheCameraPictureWithTheEntryAndUploadsIt() {
        val email = signIn()
        val task = openTask(PHOTO_TASK)
        val activity = task.get()
        // Opening the photo task requests both permissions in this order; the helper asserts that
        // request and grants it.
        grantRequestedPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val done = activity.findViewById<Button>(R.id.doneButton)
        // Done stays hidden until a picture has been taken or picked.
        assertEquals(View.GONE, done.visibility)

        // a camera app is installed; the user picks "take a photo"
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "Camera" } })
        // The photo button opens a chooser dialog; item 0 starts the camera, and item 1 (used in
        // the gallery test) starts the gallery.
        activity.findViewById<Button>(R.id.photoButton).performClick()
        chooseDialogItem(0)

        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The content URI the app wants the camera to write to; its last path segment names the
        // file in the task's folder.
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // the camera writes the picture to the app's file behind the content URI, then returns
        File(taskHistoryEntryHelper.getFolderName(app, PHOTO_TASK), output.lastPathSegment!!).writeBytes(JPEG)
        // Null result data fits a capture with EXTRA_OUTPUT: the app reads the file it named
        // rather than anything in the result.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imageContainer).visibility)
        assertTrue(done.isEnabled && done.visibility == View.VISIBLE)
        done.performClick()

        val entry = entries(PHOTO_TASK).single()
        assertEquals(Type.PhotoStandardTask, entry.type)
        assertEquals("image/jpeg", entry.mimeType)
        // The stored file holds exactly the bytes the camera wrote.
        assertArrayEquals(JPEG, taskHistoryEntryHelper.getFile(app, entry).readBytes())

        goOnline()
        task.pause()
        // The backend stub keys files by account, task and the entry's timestamp in milliseconds,
        // so the same key finds the uploaded picture.
        waitUntil(20_000) { backend.file(email, PHOTO_TASK, entry.timestamp.unixMillisLong) != null }
        val (contentType, bytes) = backend.file(email, PHOTO_TASK, entry.timestamp.unixMillisLong)!!
        assertEquals("image/jpeg", contentType)
        assertArrayEquals(JPEG, bytes)

        // the file lost on the phone: the history entry fetches it from the backend when shown
        taskHistoryEntryHelper.getFile(app, entry).delete()
        val again = openTask(PHOTO_TASK).get()
        // Permissions were granted app-wide in grantRequestedPermissions, so the reopened screen
        // makes no new request.
        assertNull("permissions granted once are not asked again", shadowOf(again).lastRequestedPermission)
        settle()
        val item = again.findViewById<RecyclerView>(R.id.history).getChildAt(0) as TaskHistoryItemView
        // The history row shows a progress bar while it fetches the missing file; the wait lasts
        // until that bar is gone.
        waitUntil { item.findViewById<View>(R.id.loadingProgressBar).visibility == View.GONE }
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.taskContentContainer).visibility)
        assertEquals(View.GONE, item.findViewById<View>(R.id.errorTextView).visibility)
        // The file the backend returned has been written back to the local path the entry points
        // at.
        assertArrayEquals(JPEG, taskHistoryEntryHelper.getFile(app, entry).readBytes())
    }

    /**
     * The Microphone shadow applies only to this test, so only here does stopping a recording
     * leave a file behind.
     */
    @Test
    @Config(shadows = [Microphone::class])
    fun audioTaskStoresTheRecordingWithTheEntry() {
        val email = signIn()
        val task = openTask(AUDIO_TASK)
        val activity = task.get()
        grantRequestedPermissions(activity, Manifest.permission.RECORD_AUDIO)
        val done = activity.findViewById<Button>(R.id.doneButton)
        val record = activity.findViewById<Button>(R.id.recordButton)

        // The first click starts recording: the button switches to its stop label and the running
        // duration is shown, but done stays disabled while recording.
        record.performClick()
        assertEquals(activity.getString(R.string.task_action_button_audio_stop), record.text)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.recordingDuration).visibility)
        assertFalse(done.isEnabled)
        // The second click stops the recording, which makes Microphone write the AAC bytes.
        record.performClick()

        // stopped: the recording is offered for playback, done is possible
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.audioContainer).visibility)
        assertEquals(View.GONE, record.visibility)
        val player = activity.findViewById<View>(R.id.audioContainer)
        // Playback works only because phone() gave the media player info for any data source; play
        // swaps in the pause button.
        player.findViewById<ImageView>(R.id.playButton).performClick()
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.pauseButton).visibility)
        player.findViewById<ImageView>(R.id.pauseButton).performClick()
        assertTrue(done.isEnabled && done.visibility == View.VISIBLE)
        done.performClick()

        val entry = entries(AUDIO_TASK).single()
        assertEquals(Type.AudioStandardTask, entry.type)
        assertEquals("audio/aac", entry.mimeType)
        // An audio answer has no data text; the recording exists only as the entry's file, which
        // is checked next.
        assertNull(entry.data)
        assertArrayEquals(AAC, taskHistoryEntryHelper.getFile(app, entry).readBytes())

        goOnline()
        task.pause()
        waitUntil(20_000) { backend.file(email, AUDIO_TASK, entry.timestamp.unixMillisLong) != null }
        // The first element of the pair is the content type and the second the bytes; only the
        // bytes are compared here.
        assertArrayEquals(AAC, backend.file(email, AUDIO_TASK, entry.timestamp.unixMillisLong)!!.second)
    }

    @Test
    fun numberedListTaskStoresTheEditedList() {
        signIn()
        val activity = openTask(NUMBERED_LIST_TASK).get()
        val done = activity.findViewById<Button>(R.id.doneButton)
        val list = activity.findViewById<NonScrollingListView>(R.id.itemList)
        fun item(i: Int) = list.getChildAt(i).findViewById<EditText>(R.id.editText)
        // Adding a row shows up only after the main looper runs, so each poll settles before
        // counting the rows.
        fun add(count: Int) {
            activity.findViewById<Button>(R.id.addItemButton).performClick()
            waitUntil { settle(); list.childCount == count }
        }

        settle()
        // The list starts with one empty row, and one filled row is enough to enable done.
        assertEquals(1, list.childCount)
        assertFalse(done.isEnabled)
        item(0).setText("Familie")
        assertTrue(done.isEnabled)
        add(2)
        item(1).setText("Gesundheit")
        add(3)
        item(2).setText("Freunde")
        // Deletes the middle row. Rows go from Familie, Gesundheit, Freunde to Familie, Freunde;
        // after the next edit they are Meine Familie, Freunde.
        list.getChildAt(1).findViewById<View>(R.id.deleteButton).performClick()
        waitUntil { settle(); list.childCount == 2 }
        item(0).setText("Meine Familie")
        // After the deletion, the former third row is renumbered to "2.".
        assertEquals("2.", list.getChildAt(1).findViewById<TextView>(R.id.indexTextView).text.toString())
        done.performClick()

        val entry = entries(NUMBERED_LIST_TASK).single()
        assertEquals(Type.NumberedListStandardTask, entry.type)
        // The list is stored as a JSON array of strings in row order, and it holds only the rows
        // left after the deletion and the edit.
        assertEquals(listOf("Meine Familie", "Freunde"),
            Json.parseToJsonElement(entry.data!!).jsonArray.map { it.jsonPrimitive.content })
    }

    @Test
    fun noActionTaskStoresAnEntryWithoutData() {
        signIn()
        val activity = openTask(NO_ACTION_TASK).get()
        val done = activity.findViewById<Button>(R.id.doneButton)

        // A no-action task has nothing to fill in, so done is enabled from the start.
        assertTrue(done.isEnabled)
        done.performClick()

        val entry = entries(NO_ACTION_TASK).single()
        assertEquals(Type.NoActionStandardTask, entry.type)
        assertNull(entry.data)
        // The entry's data is null, and the history container stays hidden for this type.
        assertEquals("no history for no-action tasks", View.GONE, activity.findViewById<View>(R.id.historyContainer).visibility)
    }

    @Test
    fun historyListsTheEarlierAnswersEachShownWithItsContent() {
        // The account is created first because the backend stub keeps seeded history per email.
        // Both entries are in place before signIn, and the screen later lists them.
        val email = addAccount()
        seedTextEntry(email, 1_000_000L, "Erste Antwort")
        seedTextEntry(email, 2_000_000L, "Zweite Antwort")
        signIn(email)
        val activity = openTask(TEXT_TASK).get()
        val history = activity.findViewById<RecyclerView>(R.id.history)
        settle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.historyContainer).visibility)
        // Ordered newest first: timestamp 2_000_000 comes before 1_000_000.
        assertEquals(listOf("Zweite Antwort", "Erste Antwort"), historyTexts(history))

        // a new answer joins the list at once, newest first
        activity.findViewById<EditText>(R.id.editText).setText("Dritte Antwort")
        activity.findViewById<Button>(R.id.doneButton).performClick()
        settle()
        // The saved answer is added to the shown list at the top without reopening the screen,
        // giving three rows.
        assertEquals("Dritte Antwort", historyTexts(history).first())
        assertEquals(3, history.adapter!!.itemCount)
    }

    @Test
    fun skipDialogRegistersTheTaskAsSkippedAndLeaves() {
        signIn()
        val task = openTask(TEXT_TASK)
        val activity = task.get()
        val skip = activity.findViewById<Button>(R.id.skipButton)
        // performClick calls the click listener even on a GONE view, so the skip dialog can still
        // be reached below.
        assertEquals("the Phoenix app offers no skip button", View.GONE, skip.visibility)

        skip.performClick()
        settle()
        // The dialog is looked up by its fragment tag; its positive button confirms the skip.
        dialog(activity, SkipTaskDialogFacade.DIALOG_ID_SKIP_TASK)!!.findViewById<Button>(R.id.positiveButton).performClick()
        settle()

        // Skipped entries are left out by entries(), so the skip is read from the list of entries
        // waiting for upload.
        assertEquals(Type.Skipped, taskHistoryEntryDao.getTaskHistoryEntriesForUpload().single { it.taskUuid == TEXT_TASK }.type)
        assertTrue("skipped entries are no answers", entries(TEXT_TASK).isEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun changeOfInputTypeAsksFirstWhenAnAnswerWouldBeLost() {
        // Starts from the first content category in the stub's seed data, taken as a JSON object.
        val original = BackendStub.loadSeedData()["contentCategories"]!!.jsonArray[0].jsonObject
        val text = "\"textTaskData\":{\"type\":\"Text\"}"
        // The text is inserted into the compact serialization, which has no spaces. replaceFirst
        // changes only the first textTaskData match; the test expects TEXT_TASK to end up with a
        // second input type, rating, with two options.
        backend.putContentCategory(Json.parseToJsonElement(original.toString().replaceFirst(text,
            "$text,\"ratingTaskData\":{\"type\":\"Rating\",\"ratingOptions\":[\"wenig\",\"viel\"]}")).jsonObject)
        // The backend serves the changed category only during this sign-in; finally restores it
        // even if signIn throws, so other tests see the seed data unchanged.
        try {
            signIn()
        } finally {
            backend.putContentCategory(original)
        }
        val activity = openTask(TEXT_TASK).get()
        val done = activity.findViewById<Button>(R.id.doneButton)
        val typeButtons = activity.findViewById<LinearLayout>(R.id.taskTypeButtonsContainer)

        // two input types: the user picks one first
        assertEquals(View.VISIBLE, typeButtons.visibility)
        // With two input types available, the task content and done stay hidden until a type is
        // picked.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.taskSpecificContentLayout).visibility)
        assertEquals(View.GONE, done.visibility)
        // The photo type button stays hidden because the changed task has no photo input.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.taskTypePhotoButton).visibility)

        // nothing written yet: the type changes at once
        activity.findViewById<View>(R.id.taskTypeTextButton).performClick()
        assertEquals(View.VISIBLE, done.visibility)
        activity.findViewById<EditText>(R.id.editText).setText("Termine")

        // an answer would be lost: the dialog asks; cancelling keeps the text
        activity.findViewById<View>(R.id.taskTypeRatingButton).performClick()
        settle()
        dialog(activity, ChangeTaskInputMethodDialog.DIALOG_ID_CHANGE_TASK_INPUT_METHOD)!!.findViewById<Button>(R.id.negativeButton).performClick()
        settle()
        assertEquals("Termine", activity.findViewById<EditText>(R.id.editText).text.toString())

        activity.findViewById<View>(R.id.taskTypeRatingButton).performClick()
        settle()
        dialog(activity, ChangeTaskInputMethodDialog.DIALOG_ID_CHANGE_TASK_INPUT_METHOD)!!.findViewById<Button>(R.id.positiveButton).performClick()
        settle()
        // After the confirmed change, the text layout is replaced by the rating view, so the text
        // field no longer exists.
        assertNull(activity.findViewById<EditText>(R.id.editText))
        activity.findViewById<View>(R.id.ratingView).findViewWithTag<RadioButton>("1").performClick()
        done.performClick()

        // The rating answer is stored under TEXT_TASK with the rating type; single with a
        // predicate requires exactly one such entry.
        assertEquals("1", entries(TEXT_TASK).single { it.type == Type.RatingStandardTask }.data)
    }

    @Test
    fun motivationDialogAfterTheFirstAnswerThenOnToTheNextTask() {
        signIn()
        val activity = openTask(TEXT_TASK).get()
        activity.findViewById<EditText>(R.id.editText).setText("Lärm")
        activity.findViewById<Button>(R.id.doneButton).performClick()
        settle()

        // In this test the answer is the first in the competence after a fresh sign-in, and the
        // motivation dialog follows it.
        val motivation = dialog(activity, TaskMotivationDialogFacade.DIALOG_ID_TASK_MOTIVATION)!!
        motivation.findViewById<Button>(R.id.continueButton).performClick()
        settle()
        // After the dialog the answer field is empty again.
        assertEquals("", activity.findViewById<EditText>(R.id.editText).text.toString())

        val continueButton = activity.findViewById<Button>(R.id.continueButton)
        assertEquals(View.VISIBLE, continueButton.visibility)
        assertEquals(activity.getString(R.string.task_button_continue_next_task), continueButton.text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.standardTaskContentView).visibility)
        continueButton.performClick()

        // Continue closes this screen and starts the task screen for RATING_TASK, the next task in
        // the training.
        assertTrue(activity.isFinishing)
        val next = start(shadowOf(activity).nextStartedActivity).get() as StandardTaskActivity_
        // The started intent is built into a real screen, and its presenter shows that the next
        // task was opened.
        assertEquals(RATING_TASK, next.presenter.taskUuid)

        // the second answer in the competence: no motivation dialog
        next.findViewById<View>(R.id.ratingView).findViewWithTag<RadioButton>("0").performClick()
        next.findViewById<Button>(R.id.doneButton).performClick()
        settle()
        // This second answer in the same competence shows no motivation dialog but still offers
        // continue.
        assertNull(dialog(next, TaskMotivationDialogFacade.DIALOG_ID_TASK_MOTIVATION))
        assertEquals(View.VISIBLE, next.findViewById<View>(R.id.continueButton).visibility)
    }

    // ---------------------------------------------------------------------------------------------- rules and branches

    @Test
    fun afterTheLastTaskOfATrainingTheTaskGoesBackToTheDashboard() {
        signIn()
        val activity = openTask(NO_ACTION_TASK).get()
        activity.findViewById<Button>(R.id.doneButton).performClick()
        settle()
        // A fresh sign-in makes this answer the first in the competence, so the motivation dialog
        // appears here too and has to be closed.
        dialog(activity, TaskMotivationDialogFacade.DIALOG_ID_TASK_MOTIVATION)!!.findViewById<Button>(R.id.continueButton).performClick()
        settle()

        val continueButton = activity.findViewById<Button>(R.id.continueButton)
        // NO_ACTION_TASK is the training's last task, so continue is labelled for the dashboard.
        assertEquals(activity.getString(R.string.task_button_continue_dashboard), continueButton.text)
        // Drains the started-screens list, so the next call sees only what continue starts.
        startedScreens()
        continueButton.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(listOf(DashboardActivity_::class.java.name), startedScreens())

        // back on the last task leads to the dashboard as well; on another task it just closes the screen
        val last = openTask(NO_ACTION_TASK).get()
        startedScreens()
        // On the last task, back starts the dashboard. The drain just before removes the screens
        // that openTask's navigation had already started.
        last.onBackPressed()
        assertEquals(listOf(DashboardActivity_::class.java.name), startedScreens())
        val other = openTask(RATING_TASK).get()
        startedScreens()
        // On a task that is not the last, back only finishes the screen and starts nothing.
        other.onBackPressed()
        assertTrue(other.isFinishing)
        assertEquals(emptyList<String>(), startedScreens())
    }

    @Test
    fun taskFromTheFavouritesStaysOpenForTheNextAnswer() {
        signIn()
        // Opened with FAVORITE_TASKS as its origin, which is stored with the answer and changes
        // what happens after done.
        val activity = openTask(TEXT_TASK, Origin.FAVORITE_TASKS).get()
        activity.findViewById<EditText>(R.id.editText).setText("Streit")
        activity.findViewById<Button>(R.id.doneButton).performClick()
        settle()

        // The screen stays on the task: continue is hidden, the content is shown, the field is
        // cleared and done is disabled again for a new answer.
        assertNull("no motivation dialog outside the therapy plan", dialog(activity, TaskMotivationDialogFacade.DIALOG_ID_TASK_MOTIVATION))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.continueButton).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.standardTaskContentView).visibility)
        assertEquals("", activity.findViewById<EditText>(R.id.editText).text.toString())
        assertFalse(activity.findViewById<Button>(R.id.doneButton).isEnabled)
        assertEquals(Origin.FAVORITE_TASKS, entries(TEXT_TASK).single().origin)
    }

    @Test
    fun photoFromTheGalleryIsCopiedIntoTheTaskFile() {
        signIn()
        val activity = openTask(PHOTO_TASK).get()
        grantRequestedPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The file that MediaStoreStandIn's single row points at.
        File(app.cacheDir, "gallery.jpg").writeBytes(JPEG)
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")

        activity.findViewById<Button>(R.id.photoButton).performClick()
        chooseDialogItem(1)
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media/external/images/media/7")))
        activity.findViewById<Button>(R.id.doneButton).performClick()

        val entry = entries(PHOTO_TASK).single()
        // The picture was copied into the task's own file, while the gallery's file stays in
        // place.
        assertArrayEquals(JPEG, taskHistoryEntryHelper.getFile(app, entry).readBytes())
        assertTrue("the gallery's picture stays", File(app.cacheDir, "gallery.jpg").exists())
    }

    @Test
    fun photoTaskClosesWhenThePermissionsAreRefused() {
        signIn()
        val activity = openTask(PHOTO_TASK).get()
        // The permission request is made as soon as the screen opens; the test answers it directly
        // instead of granting.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())

        // Denying both permissions makes the screen show an AlertDialog, and its negative button
        // closes the task.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun historyEntryWhoseFileIsGoneEverywhereShowsAnError() {
        val email = addAccount()
        // A photo entry exists only in the backend's history, with no file seeded anywhere. After
        // sign-in the row has no local file, and downloading one fails.
        backend.seed(email, TASK_HISTORY, jsonOf("remoteId" to 1, "contentCategoryUuid" to "10000000-0000-4000-8000-000000000001",
            "competenceUuid" to COMPETENCE, "trainingUuid" to "30000000-0000-4000-8000-000000000002", "origin" to "THERAPY_PLAN",
            "taskUuid" to PHOTO_TASK, "category" to "Task", "type" to "PhotoStandardTask", "timestamp" to 1_000_000L,
            "data" to null, "mimeType" to "image/jpeg"))
        signIn(email)
        val activity = openTask(PHOTO_TASK).get()
        grantRequestedPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        settle()

        val item = activity.findViewById<RecyclerView>(R.id.history).getChildAt(0) as TaskHistoryItemView
        // The row moves from loading to its error text once the download attempt fails.
        waitUntil { item.findViewById<View>(R.id.errorTextView).visibility == View.VISIBLE }
        assertEquals(View.GONE, item.findViewById<View>(R.id.loadingProgressBar).visibility)
        // The request log shows that the file was requested from the backend before the error
        // appeared.
        assertTrue(backend.requestLog().any { it.startsWith("GET /participants/task-history/file?") })
    }

    // ---------------------------------------------------------------------------------------------- helpers

    /** the navigator's goToTask from the screen the user is on (the dashboard), as the training and favourites screens call it */
    private fun openTask(taskUuid: String, origin: Origin = Origin.THERAPY_PLAN): ActivityController<Activity> {
        // A real dashboard is set up so the navigator gets this screen's navigationComponentState,
        // as a training or favourites screen would pass it.
        val dashboard = Robolectric.buildActivity(DashboardActivity_::class.java).setup().get()
        serviceLocator.getValue(ComponentNavigator::class).goToTask(dashboard.presenter.navigationComponentState, taskUuid, origin)
        var intent = shadowOf(dashboard).nextStartedActivity
        // goToTask may start other screens before the task screen. The loop drops them from the
        // shared list and stops at the first StandardTaskActivity_; if no task screen was started,
        // it reaches a null intent and the test fails.
        while (intent.component!!.className != StandardTaskActivity_::class.java.name) intent = shadowOf(dashboard).nextStartedActivity
        return start(intent)
    }

    /**
     * Builds the activity class named in the intent and runs setup, taking it through creation to
     * resumed and visible with that intent.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()


    /** the screens started since the last call (Robolectric keeps one list for the whole app) */
    private fun startedScreens(): List<String> =
        generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()

    /**
     * Reads the task's stored entries with skipped entries left out; the skip test reads skips
     * from the upload list instead.
     */
    private fun entries(taskUuid: String) = taskHistoryEntryDao.getTaskHistoryEntriesWithoutSkippedEntriesByTaskUuid(taskUuid)

    /** the system's permission dialog: the user allows, the activity receives the result */
    private fun grantRequestedPermissions(activity: Activity, vararg permissions: String) {
        // The last request must name exactly these permissions, in this order, before anything is
        // granted.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        // Granting at the app level keeps later permission checks passing, which is why a reopened
        // screen asks nothing.
        shadowOf(app).grantPermissions(*permissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    private fun chooseDialogItem(index: Int) {
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks the list item at index, with its position and id both equal to index, then
        // settles so the started activity or follow-up dialog is in place.
        chooser.listView.performItemClick(null, index, index.toLong())
        settle()
    }

    /** the app's dialog with [dialogId] (a DialogFragment tagged with it), if shown */
    private fun dialog(activity: Activity, dialogId: String): android.app.Dialog? =
        ((activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(dialogId) as? androidx.fragment.app.DialogFragment)
            ?.dialog?.takeIf { it.isShowing }

    /**
     * Reads only the rows the RecyclerView has laid out, from top to bottom, so callers settle
     * before calling it.
     */
    private fun historyTexts(history: RecyclerView) =
        (0 until history.childCount).map { (history.getChildAt(it) as TaskHistoryItemView).findViewById<TextView>(R.id.textView).text.toString() }

    /**
     * The timestamp is also used as remoteId, so entries seeded with different timestamps get
     * different remote ids; data holds the answer text and mimeType is null.
     */
    private fun seedTextEntry(email: String, timestamp: Long, text: String) =
        backend.seed(email, TASK_HISTORY, jsonOf("remoteId" to timestamp, "contentCategoryUuid" to "10000000-0000-4000-8000-000000000001",
            "competenceUuid" to COMPETENCE, "trainingUuid" to "30000000-0000-4000-8000-000000000001", "origin" to "THERAPY_PLAN",
            "taskUuid" to TEXT_TASK, "category" to "Task", "type" to "TextStandardTask", "timestamp" to timestamp,
            "data" to text, "mimeType" to null))

    /** runs what is due on the main thread, frames (layout) included */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}
