/*
 * Decodes hand-written JSON with the app's Json instance, encodes it again and requires the same
 * JSON tree back, for polymorphic tasks, a content block, DateTime and LocalTime. Trees are
 * compared rather than strings, so key order and the line breaks inside the test strings don't
 * matter. Any dropped, added or renamed field, or a number written with different text, fails the
 * test.
 */
package org.alvilio.kotlinnative.rest.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.alvilio.kotlinnative.di.ServiceLocatorInitializationInitializeServiceLocatorClosure1x21
import org.alvilio.kotlinnative.model.rest.DateTimeRestModel
import org.alvilio.kotlinnative.model.rest.content.contentblock.ContentBlockRestModel
import org.alvilio.kotlinnative.model.rest.content.task.GameTaskRestModel
import org.alvilio.kotlinnative.model.rest.content.task.StandardTaskRestModel
import org.alvilio.kotlinnative.model.rest.content.task.TaskRestModel
import org.alvilio.kotlinnative.util.date.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RestSerializersTest {

    // the app's Json, as the service locator binds it
    private val json: Json = ServiceLocatorInitializationInitializeServiceLocatorClosure1x21().bindingProvider.get()

    /**
     * Returns the decoded value so that a test can also check the typed fields after the round
     * trip has passed.
     */
    private fun <T> assertRoundTrip(serializer: KSerializer<T>, input: String): T {
        val decoded = json.decodeFromString(serializer, input)
        val encoded = json.encodeToString(serializer, decoded)
        assertEquals(json.parseToJsonElement(input), json.parseToJsonElement(encoded))
        return decoded
    }

    @Test
    fun standardTaskWithContentBlocksAndRatingDataRoundTrips() {
        // This JSON, with category "Task" and ratingTaskData, must decode to
        // StandardTaskRestModel, keeping both content blocks of different types and the rating
        // options in their order.
        val task = assertRoundTrip(TaskRestModel.serializer(), """{"uuid":"t1","name":"Wie ruhig bist du?","category":"Task","order":2,
            "imageKey":"task_image_nachdenken_01",
            "contentBlocks":[{"uuid":"c1","type":"Text","order":1,"text":"Wie ruhig?"},{"uuid":"c2","type":"Image","order":2,"imageKey":"image_1"}],
            "ratingTaskData":{"type":"Rating","ratingOptions":["gar nicht","etwas","sehr"]}}""")
        assertTrue(task is StandardTaskRestModel)
        assertEquals(listOf("gar nicht", "etwas", "sehr"), (task as StandardTaskRestModel).ratingTaskData!!.ratingOptions)
        assertEquals(2, task.contentBlocks.size)
    }

    @Test
    fun gameTaskWithSwipeDataRoundTrips() {
        val task = assertRoundTrip(TaskRestModel.serializer(), """{"uuid":"g1","name":"Wisch-Spiel","category":"Game","order":1,
            "swipeGameData":{"type":"Swipe","stimuli":[{"uuid":"s1","name":"Spazieren","imageKey":null,"text":"Spazieren","positive":true,
            "fixedOrderGroup":null,"fixedOrderGroupIndex":null,"matchingGroup":2}]}}""")
        // The JSON key is "positive" while the property read is isPositive, so the tree comparison
        // also proves that the encoder writes the key back as "positive". The explicit nulls must
        // come back as explicit nulls too, so the test fails if the Json leaves null fields out.
        assertTrue((task as GameTaskRestModel).swipeGameData!!.stimuli.single().isPositive)
    }

    @Test
    fun contentBlockRoundTrips() {
        assertRoundTrip(ContentBlockRestModel.serializer(), """{"uuid":"c3","type":"Video","order":4,"videoKey":"v1"}""")
    }

    @Test
    fun dateTimeIsUnixMillisAndLocalTimeIsHourColonMinute() {
        // Tree equality compares the number's text, so the millis must be written back as
        // 1700000000000 and not with a fraction or exponent. The value read back is a Double,
        // hence the 0.0 delta.
        assertEquals(1700000000000.0, assertRoundTrip(DateTimeRestModel.serializer(), "1700000000000").get().unixMillis, 0.0)
        // The LocalTime serializer uses a JSON string with no leading zero on the hour, so a
        // serializer that wrote "07:30" would fail this round trip.
        assertEquals(LocalTime(7, 30), assertRoundTrip(LocalTimeSerializer, "\"7:30\""))
    }
}
