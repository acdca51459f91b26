package org.alvilio.android.di

import org.alvilio.android.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** The service locator as the app builds it (AlvilioApplication.onCreate) resolves every type that the code requests. */
class ServiceLocatorTest : AppTest() {

    /**
     * Each pattern captures the requested type's simple name in group 1. The forms are a property
     * `x: T by ….get()`, a call `.get<T>()` or `.getValue<T>()`, and a call `.get(T::class)`.
     */
    private val requests = listOf(
        Regex(""":\s*([A-Z]\w*)(?:<[^>]*>)?\??\s+by\s+[\w.()]*\.get\(\)"""),
        Regex("""\.(?:get|getValue)<([A-Z]\w*)>\(\)"""),
        Regex("""\.(?:get|getValue)\(([A-Z]\w*)::class\)"""),
    )

    /** fully qualified names of the types requested from the service locator anywhere in src/main/java */
    private fun requestedTypes(): Set<String> = File("src/main/java").walk().filter { it.extension == "kt" }.flatMap { file ->
        val text = file.readText()
        // Every scanned file must start with a package line, or `!!` fails the test.
        val pkg = Regex("""^package ([\w.]+)""", RegexOption.MULTILINE).find(text)!!.groupValues[1]
        val imports = Regex("""^import ([\w.]+)""", RegexOption.MULTILINE).findAll(text).map { it.groupValues[1] }.toList()
        requests.flatMap { it.findAll(text).map { match -> match.groupValues[1] } }
            .map { name -> imports.firstOrNull { it.endsWith(".$name") } ?: "$pkg.$name" }
    }.toSet()

    @Test
    fun everyRequestedTypeResolves() {
        val types = requestedTypes()
        // Keeps the test from passing vacuously when the patterns stop matching the code's request
        // style.
        assertTrue(types.size > 100)
        val unresolved = types.filter { name ->
            runCatching { serviceLocator.getValue(Class.forName(name).kotlin) }.isFailure
        }
        // Comparing with an empty list puts the unresolved names into the failure message.
        assertEquals(emptyList<String>(), unresolved)
    }
}
