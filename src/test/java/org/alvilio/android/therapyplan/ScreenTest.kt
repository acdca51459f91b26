package org.alvilio.android.therapyplan

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.soywiz.klock.DateTime
import org.alvilio.android.AppTest
import org.alvilio.android.R
import org.alvilio.android.components.dashboard.DashboardActivity_
import org.alvilio.android.components.therapyplan.TherapyPlanActivity_
import org.alvilio.android.components.therapyplan.TherapyPlanFragment
import org.alvilio.android.components.training.TrainingActivity_
import android.widget.ListView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.alvilio.kotlinnative.database.TaskDao
import org.alvilio.kotlinnative.database.TaskHistoryEntryDao
import org.alvilio.kotlinnative.database.TherapyPlanHistoryEntryDao
import org.alvilio.kotlinnative.database.TrainingDao
import org.alvilio.kotlinnative.model.database.TaskHistoryEntry
import org.alvilio.kotlinnative.model.database.TherapyPlanHistoryEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.junit.Before

/** Steps through the app's screens as a user does; the seeded programme is stubs/backend/backend-data.json. */
abstract class ScreenTest : AppTest() {

    /**
     * These uuids must match the seeded programme, since the tests look entities up by them.
     */
    companion object {
        const val ATMUNG = "20000000-0000-4000-8000-000000000001"
        const val MOTIVATION = "20000000-0000-4000-8000-000000000002"
        const val GRUNDLAGEN = "30000000-0000-4000-8000-000000000001"
        const val VERTIEFUNG = "30000000-0000-4000-8000-000000000002"
        const val TASK_1 = "40000000-0000-4000-8000-000000000001"
        const val TASK_2 = "40000000-0000-4000-8000-000000000002"
        const val TASK_3 = "40000000-0000-4000-8000-000000000003"
    }

    /** the screen the launcher intent ends on (the dashboard once signed in) */
    fun launchApp(): Activity {
        var activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Follows screens until one starts nothing and returns that one; screens that kept
        // starting each other would never end the loop.
        while (true) activity = next(activity) ?: return activity
    }

    /**
     * The phone is online and plays media: Robolectric's network has no validated internet capability (WorkManager would
     * hold back the upload job), and its MediaPlayer knows no media unless told.
     */
    @Before
    fun onlineAndPlayingMedia() {
        goOnline()
        // Every media source reports 10 000 ms of duration and prepares without delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
    }

    /**
     * Each started activity is kept with its controller so leave() can drive its lifecycle later.
     */
    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    fun start(intent: Intent): Activity {
        // The intent must name a component; setup() takes the screen through create, start and
        // resume.
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        controllers[controller.get()] = controller
        return controller.get()
    }

    /** the user leaves [screen] (it pauses, as when the next one covers it) */
    fun leave(screen: Activity) {
        // getValue throws for a screen not started through start(). The screen is paused only, not
        // stopped.
        controllers.getValue(screen).pause()
        waitUntil { true }
    }

    /** the navigation data [intent] carries to the next screen */
    fun navigationData(intent: Intent): String = intent.getStringExtra("EXTRA_COMPONENT_NAVIGATION_DATA")!!

    /** the screen [from] started, built from its intent, or null */
    fun next(from: Activity): Activity? {
        waitUntil { true }
        // The screen's own started activities come first, then those started through the
        // application; each call takes only one.
        return (shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.let { start(it) }
    }

    fun <T : Activity> nextScreen(from: Activity, type: Class<T>): T {
        val screen = next(from)
        assertNotNull("no screen started from ${from.javaClass.simpleName}", screen)
        // The exact class is compared, so a subclass fails the check.
        assertEquals(type, screen!!.javaClass)
        return type.cast(screen)
    }

    /** the dashboard's action button called [name], clicked */
    fun clickDashboardAction(dashboard: Activity, name: String) {
        assertEquals(DashboardActivity_::class.java, dashboard.javaClass)
        val grid = dashboard.findViewById<AdapterView<Adapter>>(R.id.actionList)
        // first() throws if no action has that label.
        val button = items(grid).first { it.findViewById<TextView>(R.id.textView).text == name }
        button.findViewById<View>(R.id.linearLayout).performClick()
    }

    /** the item views of a list, as its adapter makes them (headers and footers included) */
    fun items(list: AdapterView<*>): List<View> = (0 until list.adapter.count).map { list.adapter.getView(it, null, list as ViewGroup) }

    /** the item views of a RecyclerView, laid out on a phone-sized screen */
    fun recyclerItems(list: RecyclerView): List<View> {
        // A RecyclerView creates children only once it is measured and laid out. Only items that
        // fit in 1080×1920 are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** the dashboard, its therapy-plan action, the therapy plan */
    fun openTherapyPlan(): TherapyPlanActivity_ {
        val dashboard = launchApp()
        clickDashboardAction(dashboard, "Therapieplan")
        return nextScreen(dashboard, TherapyPlanActivity_::class.java)
    }

    /** the training list of page [index] of the therapy plan: the competence header, then its trainings */
    fun page(plan: TherapyPlanActivity_, index: Int): ListView {
        val pager = plan.findViewById<ViewPager>(R.id.pager)
        // requireView throws if the fragment has no view yet.
        val fragment = (pager.adapter as FragmentStatePagerAdapter).getItem(index) as TherapyPlanFragment
        return fragment.requireView().findViewById(R.id.trainingListView)
    }

    /** the therapy plan, the training "Grundlagen" clicked */
    fun openGrundlagen(): TrainingActivity_ {
        val plan = openTherapyPlan()
        // Item 0 is the competence header, so Grundlagen is item 1.
        items(page(plan, 0))[1].findViewById<View>(R.id.linearLayout).performClick()
        return nextScreen(plan, TrainingActivity_::class.java)
    }

    /** the content of the app's dialog [dialogId] shown on [activity], or null */
    fun dialog(activity: Activity, dialogId: String): View? {
        waitUntil { true }
        val fragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(dialogId)
                // Returns null when no fragment has this tag or the fragment is not a
                // DialogFragment.
                as? androidx.fragment.app.DialogFragment ?: return null
        // A dismissed dialog counts as absent.
        return fragment.dialog?.takeIf { it.isShowing }?.window?.decorView
    }

    fun texts(view: View): List<String> = when {
        // Hidden views and everything under them give no text; blank texts are dropped; the order
        // is depth-first.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** records [taskUuid] as done in the therapy plan now, as the task screen does */
    fun taskDone(taskUuid: String, type: TaskHistoryEntry.Type) {
        // The 2 ms pause gives successive entries distinct, increasing millisecond timestamps, so
        // their order is unambiguous.
        Thread.sleep(2)
        val task = serviceLocator.getValue(TaskDao::class).getByUuid(taskUuid)
        val training = serviceLocator.getValue(TrainingDao::class).getByUuid(task.trainingUuid)
        // With the origin THERAPY_PLAN, the entry counts toward the training's progress.
        serviceLocator.getValue(TaskHistoryEntryDao::class).insertTaskHistoryEntry(TaskHistoryEntry(
            contentCategoryUuid = "10000000-0000-4000-8000-000000000001", competenceUuid = training.competenceUuid,
            trainingUuid = training.uuid, taskUuid = taskUuid, origin = TaskHistoryEntry.Origin.THERAPY_PLAN,
            category = task.category, type = type, timestamp = DateTime.now(), data = null, mimeType = null))
    }

    /** records a therapy-plan step now */
    fun planEntry(competenceUuid: String, trainingUuid: String?, action: TherapyPlanHistoryEntry.Action) {
        // The 2 ms pause keeps this entry's timestamp after the previous one's.
        Thread.sleep(2)
        // A null trainingUuid makes this a competence entry, otherwise a training entry.
        serviceLocator.getValue(TherapyPlanHistoryEntryDao::class).insertTherapyPlanHistoryEntry(TherapyPlanHistoryEntry(
            competenceUuid = competenceUuid, trainingUuid = trainingUuid,
            type = if (trainingUuid == null) TherapyPlanHistoryEntry.Type.Competence else TherapyPlanHistoryEntry.Type.Training,
            action = action, timestamp = DateTime.now()))
    }
}
