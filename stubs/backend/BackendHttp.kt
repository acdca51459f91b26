// Test stub (not app code): HTTP and JSON plumbing of the backend stub BackendStub.kt — request/reply types,
// route patterns, multipart/form-data parsing, HTTP dates and small kotlinx.serialization JsonElement helpers.
package org.alvilio.stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/** One incoming request: [vars] are the `*` segments of the matched route pattern. */
class Call(
    val method: String,
    val path: String,
    val vars: List<String>,
    val query: Map<String, List<String>>,
    val headers: Map<String, List<String>>,
    val body: ByteArray,
) {
    internal var account: Account? = null
    internal var session: Session? = null
    fun param(name: String): String? = query[name]?.firstOrNull()
    fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()
    fun json(): JsonElement = try {
        Json.parseToJsonElement(String(body, Charsets.UTF_8))
    } catch (e: Exception) {
        throw HttpError(400, "BAD_JSON", "body is not JSON: ${e.message}")
    }
    fun jsonObject(): JsonObject = json() as? JsonObject ?: throw HttpError(400, "BAD_JSON", "JSON object expected")
    fun jsonObjects(): List<JsonObject> = (json() as? JsonArray ?: throw HttpError(400, "BAD_JSON", "JSON array expected"))
        .map { it as? JsonObject ?: throw HttpError(400, "BAD_JSON", "array of JSON objects expected") }
}

/** A response; [body] null = no body. */
class Reply(val status: Int, val body: ByteArray? = null, val contentType: String? = null, val headers: Map<String, String> = emptyMap()) {
    companion object {
        fun json(element: JsonElement, status: Int = 200, headers: Map<String, String> = emptyMap()) =
            Reply(status, element.toString().toByteArray(Charsets.UTF_8), "application/json; charset=UTF-8", headers)
        fun text(text: String, status: Int = 200) = Reply(status, text.toByteArray(Charsets.UTF_8), "text/plain; charset=UTF-8")
        val noContent = Reply(204)
    }
}

/** Thrown by handlers: becomes a JSON error reply `{"code", "message"}` (the app's WebApplicationExceptionRestModel). */
class HttpError(val status: Int, val code: String, message: String) : RuntimeException(message) {
    fun reply() = Reply.json(buildJsonObject { put("code", code); put("message", message) }, status)
}

/** A route: verb + path pattern with `*` for one segment; [public] routes need no bearer token. */
class Route(val method: String, pattern: String, val public: Boolean = false, val handler: (Call) -> Reply) {
    private val parts = pattern.trim('/').split('/')
    fun match(segments: List<String>): List<String>? {
        if (segments.size != parts.size) return null
        val vars = mutableListOf<String>()
        for ((p, s) in parts.zip(segments)) if (p == "*") vars += s else if (p != s) return null
        return vars
    }
}

internal fun readCall(exchange: HttpExchange, path: String, vars: List<String>): Call {
    val query = LinkedHashMap<String, MutableList<String>>()
    exchange.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
        val (k, v) = (it.split('=', limit = 2) + "").let { kv -> decode(kv[0]) to decode(kv[1]) }
        query.getOrPut(k) { mutableListOf() } += v
    }
    return Call(exchange.requestMethod, path, vars, query, exchange.requestHeaders, exchange.requestBody.readBytes())
}

internal fun decode(s: String): String = URLDecoder.decode(s, "UTF-8")

/** HTTP-date (RFC 7231, always two-digit day) of unix millis, as Ktor's `fromHttpToGmtDate` parses it. */
internal fun httpDate(millis: Long): String =
    DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(millis))

/** One part of a multipart/form-data body. */
class Part(val name: String?, val headers: Map<String, List<String>>, val bytes: ByteArray) {
    fun header(name: String) = headers.entries.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()
}

/** Parses a multipart/form-data body (the form Ktor's MultiPartFormDataContent and curl -F send). */
internal fun parseMultipart(contentType: String?, body: ByteArray): List<Part> {
    val boundary = contentType?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("boundary=", true) }
        ?.substringAfter('=')?.trim('"') ?: throw HttpError(400, "BAD_MULTIPART", "multipart boundary missing")
    val text = String(body, Charsets.ISO_8859_1) // one char per byte: indices are byte offsets
    val delimiter = "--$boundary"
    val parts = mutableListOf<Part>()
    var pos = text.indexOf(delimiter).takeIf { it >= 0 } ?: throw HttpError(400, "BAD_MULTIPART", "no multipart boundary in body")
    while (true) {
        pos += delimiter.length
        if (text.startsWith("--", pos)) break // closing delimiter
        val headerEnd = text.indexOf("\r\n\r\n", pos).takeIf { it >= 0 } ?: throw HttpError(400, "BAD_MULTIPART", "part headers unterminated")
        val headers = LinkedHashMap<String, MutableList<String>>()
        text.substring(pos, headerEnd).split("\r\n").filter { it.contains(':') }.forEach {
            headers.getOrPut(it.substringBefore(':').trim()) { mutableListOf() } += String(it.substringAfter(':').trim().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }
        val next = text.indexOf("\r\n$delimiter", headerEnd + 4).takeIf { it >= 0 } ?: throw HttpError(400, "BAD_MULTIPART", "part unterminated")
        val name = headers.entries.filter { it.key.equals("Content-Disposition", true) }.flatMap { it.value }
            .firstNotNullOfOrNull { Regex("""(?:^|;)\s*name=(?:"([^"]*)"|([^;\s]*))""").find(it)?.let { m -> m.groupValues[1].ifEmpty { m.groupValues[2] } } }
        parts += Part(name, headers, body.copyOfRange(headerEnd + 4, next))
        pos = next + 2
    }
    return parts
}

// ---- JsonElement helpers ----

fun Any?.toJson(): JsonElement = when (this) {
    null -> JsonNull
    is JsonElement -> this
    is String -> JsonPrimitive(this)
    is Number -> JsonPrimitive(this)
    is Boolean -> JsonPrimitive(this)
    is Map<*, *> -> JsonObject(entries.associate { it.key.toString() to it.value.toJson() })
    is Iterable<*> -> JsonArray(map { it.toJson() })
    else -> throw IllegalArgumentException("no JSON for ${this::class}")
}

fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { it.first to it.second.toJson() })

/** A copy with the given keys set. */
fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(this + pairs.map { it.first to it.second.toJson() })

/** [over] merged into this, recursively for nested objects. */
fun JsonObject.merge(over: JsonObject): JsonObject = JsonObject(LinkedHashMap<String, JsonElement>(this).also { result ->
    over.forEach { (k, v) -> val old = result[k]; result[k] = if (old is JsonObject && v is JsonObject) old.merge(v) else v }
})

fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
fun JsonObject.long(key: String): Long? = str(key)?.toDoubleOrNull()?.toLong()
fun JsonObject.obj(key: String): JsonObject? = this[key] as? JsonObject

/**
 * Checks [obj] against a field list like "uuid name type? createdAt": every field must be present and non-null
 * unless marked `?` (nullable: may be null or absent; absent ones are added as null so that the app can decode the
 * stored object again — it requires every key of a class without defaults).
 */
fun requireFields(obj: JsonObject, fields: String, what: String): JsonObject {
    val missing = mutableListOf<String>()
    val added = LinkedHashMap<String, JsonElement>(obj)
    for (f in fields.split(' ').filter { it.isNotEmpty() }) {
        if (f.endsWith("?")) added.putIfAbsent(f.dropLast(1), JsonNull)
        else if (obj[f] == null || obj[f] is JsonNull) missing += f
    }
    if (missing.isNotEmpty()) throw HttpError(400, "MISSING_FIELDS", "$what: missing or null $missing in $obj")
    return JsonObject(added)
}
