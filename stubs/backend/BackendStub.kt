// Test stub (not app code): in-memory replacement of the app's REST backend, contract: the app's REST clients (src/main/java/org/alvilio/kotlinnative/rest/clients).
// Start:  val backend = BackendStub(); val apiBase = backend.start()   // 127.0.0.1, free port, returns "http://127.0.0.1:<port>/api"
//         backend.addAccount("anna@example.org", "geheim123", listOf(AccessPeriod(now - DAY, now + DAY)))  // then log in with the app
// Assert: backend.received("anna@example.org", "/statistic-events"), backend.file(...), backend.requestLog(); stop: backend.stop()
// Seed:   backend-data.json in this folder (test resource); manual run: main() below (port 8080 or args[0]) serves a demo account.
// Routes, state and test API below; HTTP/JSON plumbing in BackendHttp.kt.
package org.alvilio.stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An access period of the participant's project group (unix millis); [restrictedToDaysStart]: "FirstUsage" or "Activation". */
data class AccessPeriod(
    val from: Long,
    val until: Long,
    val restrictedToDays: Int? = null,
    val restrictedToDaysStart: String? = null,
    val endingWarningHoursBeforeEnded: Int? = null,
    val endingWarningMessage: String? = null,
    val endedMessage: String? = null,
    val firstUsageInAccessPeriod: Long? = null,
) {
    fun toJson(): JsonObject = jsonOf(
        "accessibleFrom" to from, "accessibleUntil" to until, "restrictedToDays" to restrictedToDays,
        "restrictedToDaysStart" to restrictedToDaysStart, "endingWarningHoursBeforeEnded" to endingWarningHoursBeforeEnded,
        "endingWarningMessage" to endingWarningMessage, "endedMessage" to endedMessage,
        "firstUsageInAccessPeriod" to firstUsageInAccessPeriod,
    )
}

internal class Account(val email: String, var password: String, var participant: JsonObject, val singleDevice: Boolean) {
    val uuid: String get() = participant.str("uuid")!!
    private val collections = HashMap<String, LinkedHashMap<String, JsonObject>>()
    fun collection(path: String) = collections.getOrPut(path) { LinkedHashMap() }
    val files = HashMap<String, Pair<String, ByteArray>>() // "taskUuid/timestamp" -> content type, bytes
    val appointments = mutableListOf<JsonObject>()
    val trackers = linkedSetOf<String>()
    val emails = mutableListOf<String>() // texts of the e-mails sent to this account
}

internal class Session(val uuid: String, val token: String, val account: Account, var pushToken: String? = null)

class BackendStub(private val data: JsonObject = loadSeedData(), private val clock: () -> Long = System::currentTimeMillis) {

    companion object {
        const val MIN_PASSWORD_LENGTH = 8
        /** The reset e-mail's link to the app's password-set screen (host of the production backend address), the token appended. */
        const val PASSWORD_SET_LINK = "https://backend.example/password-set/"
        private const val TASK_HISTORY = "/participants/task-history"
        private const val EMERGENCY_CONTACTS = "/emergency-contacts"
        private const val FOLLOW_UP_ACTIONS = "/follow-up-actions"
        private const val FAVORITES = "/favorite-tasks"
        private const val MESSAGE_FIELDS = "uuid text sendTime senderUuid minutes"
        private val STEP_TYPES = listOf("SelectedInstitution", "FirstContact", "ArrangedMeeting", "AttendedFirstAppointment", "AppropriateMeasureStarted")

        /** Field lists of the stored collections (model classes in model/rest; `?` = nullable), checked on every upload. */
        private val FIELDS = mapOf(
            "/abstinence-counter-entries" to "remoteId date craving? cravingInputDateTime? abstinenceCountType? abstinenceCount? abstinenceCountInputDateTime? createdBy",
            "/app-preferences" to "key value?",
            "/parkinson-rehasport-questionnaire-entries" to "remoteId date createdAt questionAnswerSatisfaction questionAnswerCondition questionAnswerWalkingSafety questionAnswerActivityProfile",
            "/statistic-events" to "remoteId module component name initiator? contentCategoryUuid? competenceUuid? trainingUuid? taskUuid? data? timestamp",
            "/therapy-plan-history-entries" to "remoteId competenceUuid trainingUuid? type action timestamp",
            TASK_HISTORY to "remoteId contentCategoryUuid competenceUuid trainingUuid origin taskUuid category type timestamp data? mimeType?",
            FAVORITES to "remoteId taskUuid createdAt reminderTime? reminderRepeatWeekly? reminderActiveOnMonday? reminderActiveOnTuesday? " +
                "reminderActiveOnWednesday? reminderActiveOnThursday? reminderActiveOnFriday? reminderActiveOnSaturday? reminderActiveOnSunday? reminderTimeUpdatedAt?",
            EMERGENCY_CONTACTS to "uuid name phoneNumber owner createdAt updatedAt?",
            FOLLOW_UP_ACTIONS to "uuid name type? active street? postalCode? city? phoneNumber? website? createdAt updatedAt? steps",
        )
        /** Upload endpoints that upsert a JSON array (GET returns the list, except for statistic events). */
        private val UPLOADS = listOf("/abstinence-counter-entries", "/app-preferences", "/parkinson-rehasport-questionnaire-entries",
            "/statistic-events", "/therapy-plan-history-entries")

        /** Reads backend-data.json from the test classpath, else from stubs/backend/ below the working directory. */
        fun loadSeedData(): JsonObject {
            val text = BackendStub::class.java.getResourceAsStream("/backend-data.json")?.use { String(it.readBytes(), Charsets.UTF_8) }
                ?: File("stubs/backend/backend-data.json").takeIf { it.exists() }?.readText()
                ?: error("backend-data.json neither on the classpath nor in stubs/backend/")
            return Json.parseToJsonElement(text).jsonObject
        }

        private fun uuid() = UUID.randomUUID().toString()
        private fun keyOf(path: String, entry: JsonObject): String = when (path) {
            "/app-preferences" -> entry.str("key")
            EMERGENCY_CONTACTS, FOLLOW_UP_ACTIONS -> entry.str("uuid")
            else -> if (path.startsWith("/conversations/")) entry.str("uuid") else entry.long("remoteId")?.toString()
        } ?: throw HttpError(400, "MISSING_FIELDS", "$path: entry without key: $entry")
        private fun fieldsOf(path: String) = if (path.startsWith("/conversations/")) MESSAGE_FIELDS else FIELDS[path] ?: ""
    }

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    /** "http://127.0.0.1:<port>/api" once started. */
    var baseUrl: String = ""
        private set

    /**
     * Accounts, sessions, tokens and uploads live only in these in-memory maps of one instance.
     * Each BackendStub therefore starts from the seed data again, and everything is lost when the
     * process ends, unlike a backend that keeps its data.
     */
    private val accounts = LinkedHashMap<String, Account>()        // by lower-case e-mail
    private val sessions = LinkedHashMap<String, Session>()        // by access token
    private val resetTokens = LinkedHashMap<String, Account>()     // password-reset token -> account
    private val trackerStates = HashMap<String, Pair<Account, String>>() // OAuth state -> account, tracker type
    private val coaches = LinkedHashMap<String, JsonObject>()      // chat users of type COACH
    private val contentCategories = LinkedHashMap<String, JsonObject>() // with "updatedAt" (not sent)
    private val appVersions = LinkedHashMap<String, JsonObject>()
    private val requests = mutableListOf<String>()

    init {
        data.obj("appVersions")?.forEach { (id, v) -> appVersions[id] = v.jsonObject }
        (data["coaches"] as? JsonArray)?.forEach { coaches[it.jsonObject.str("uuid")!!] = it.jsonObject }
        (data["contentCategories"] as? JsonArray)?.forEach { putContentCategory(it.jsonObject, touch = false) }
    }

    private fun now() = clock()

    // ------------------------------------------------------------------ test API

    /** Starts on 127.0.0.1:[port] (0 = a free port) and returns the API base URL (ends in "/api"). */
    @Synchronized
    fun start(port: Int = 0): String {
        check(server == null) { "already started" }
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { handle(it) }
            setExecutor(pool)
            start()
        }
        executor = pool
        baseUrl = "http://127.0.0.1:${server!!.address.port}/api"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    /**
     * Adds an account; returns the participant uuid. [participant] is merged over "participantDefaults" of the seed data
     * (e.g. `jsonOf("projectGroup" to jsonOf("chatModuleEnabled" to false))`); [accessPeriods] null keeps the defaults' list.
     * [singleDevice]: a second login while a session is open is refused with 409, its message the project's support e-mail.
     */
    @Synchronized
    fun addAccount(email: String, password: String, accessPeriods: List<AccessPeriod>? = null,
                   participant: JsonObject = jsonOf(), singleDevice: Boolean = true): String {
        require(accounts[email.lowercase()] == null) { "account $email exists" }
        var p = (data.obj("participantDefaults") ?: jsonOf()).with("uuid" to uuid()).merge(participant)
        if (accessPeriods != null) p = p.merge(jsonOf("projectGroup" to jsonOf("accessPeriods" to accessPeriods.map { it.toJson() })))
        val account = Account(email, password, p, singleDevice)
        accounts[email.lowercase()] = account
        (data["systemEmergencyContacts"] as? JsonArray)?.forEach {
            val c = it.jsonObject.with("owner" to "SYSTEM", "createdAt" to now(), "updatedAt" to now())
            account.collection(EMERGENCY_CONTACTS)[c.str("uuid")!!] = requireFields(c, FIELDS[EMERGENCY_CONTACTS]!!, "seed")
        }
        return account.uuid
    }

    @Synchronized fun setAccessPeriods(email: String, periods: List<AccessPeriod>) =
        updateParticipant(email, jsonOf("projectGroup" to jsonOf("accessPeriods" to periods.map { it.toJson() })))
    /** Merges [changes] into the participant (as GET /participants/self returns it). */
    @Synchronized fun updateParticipant(email: String, changes: JsonObject) { account(email).let { it.participant = it.participant.merge(changes) } }
    @Synchronized fun participant(email: String): JsonObject = account(email).participant
    @Synchronized fun checkPassword(email: String, password: String) = account(email).password == password

    /** Opens a session as POST /sessions would (e.g. "another device", or an app that is already logged in); returns the session JSON. */
    @Synchronized fun openSession(email: String): JsonObject = sessionJson(newSession(account(email)))
    @Synchronized fun pushToken(email: String): String? = sessions.values.lastOrNull { it.account.email.equals(email, true) && it.pushToken != null }?.pushToken
    /** The token of the last password-reset "e-mail" sent to [email]. */
    @Synchronized fun passwordResetToken(email: String): String? = resetTokens.entries.lastOrNull { it.value == account(email) }?.key
    /** The text of the last e-mail sent to [email] (the password-reset e-mail holds the password-set link). */
    @Synchronized fun lastEmail(email: String): String? = account(email).emails.lastOrNull()

    /** A coach-side chat message (stored after the messages so far); returns its uuid. */
    @Synchronized
    fun addCoachMessage(email: String, text: String, coachUuid: String = coaches.keys.first(), conversation: String = "default", minutes: Int = 0): String {
        require(coaches.containsKey(coachUuid)) { "unknown coach $coachUuid" }
        val message = jsonOf("uuid" to uuid(), "text" to text, "sendTime" to now(), "senderUuid" to coachUuid, "minutes" to minutes)
        account(email).collection("/conversations/$conversation/messages")[message.str("uuid")!!] = message
        return message.str("uuid")!!
    }

    /** A follow-up action; [details] may set type, active, street, postalCode, city, phoneNumber, website, steps. Returns its uuid. */
    @Synchronized
    fun addFollowUpAction(email: String, name: String, details: JsonObject = jsonOf()): String {
        val action = jsonOf("uuid" to uuid(), "name" to name, "active" to true, "createdAt" to now(), "updatedAt" to now(),
            "steps" to JsonArray(emptyList())).merge(details)
        seed(email, FOLLOW_UP_ACTIONS, action)
        return action.str("uuid")!!
    }

    @Synchronized
    fun addAppointment(email: String, time: Long, durationMillis: Long, type: String = "CALL") {
        account(email).appointments += jsonOf("type" to type, "time" to time, "duration" to durationMillis)
    }

    /** Stores [entry] in the collection of [path] (e.g. "/abstinence-counter-entries", "/conversations/default/messages") as if uploaded. */
    @Synchronized
    fun seed(email: String, path: String, entry: JsonObject) {
        val checked = requireFields(entry, fieldsOf(path), path)
        account(email).collection(path)[keyOf(path, checked)] = checked
    }

    /** What the collection of [path] holds now, in upload order: uploads, emergency contacts, messages, follow-up actions... */
    @Synchronized fun received(email: String, path: String): List<JsonObject> = account(email).collection(path).values.toList()
    /** The file uploaded with the task history entry of [taskUuid] at [timestamp] (content type, bytes). */
    @Synchronized fun file(email: String, taskUuid: String, timestamp: Long): Pair<String, ByteArray>? = account(email).files["$taskUuid/$timestamp"]
    @Synchronized fun connectTracker(email: String, type: String) { account(email).trackers += type }
    @Synchronized fun setAppVersion(applicationId: String, current: Int, suggested: Int, enforced: Int) {
        appVersions[applicationId] = jsonOf("versionCurrent" to current, "versionUpdateSuggested" to suggested, "versionUpdateEnforced" to enforced)
    }

    /** Adds or replaces a content category (full nested JSON); [touch] marks it changed now, so that the next ?since sync gets it. */
    @Synchronized
    fun putContentCategory(category: JsonObject, touch: Boolean = true) {
        contentCategories[category.str("uuid")!!] =
            if (touch || category["updatedAt"] == null) category.with("updatedAt" to now()) else category
    }
    @Synchronized fun touchContentCategory(uuid: String) = putContentCategory(contentCategories[uuid] ?: error("no category $uuid"))

    /** "METHOD /path?query" (path below /api) of every request so far. */
    @Synchronized fun requestLog(): List<String> = requests.toList()

    private fun account(email: String) = accounts[email.lowercase()] ?: error("no account $email")

    // ------------------------------------------------------------------ routes

    private val routes: List<Route> = listOf(
        Route("POST", "sessions", public = true, handler = this::createSession),
        Route("DELETE", "sessions/*", handler = this::removeSession),
        Route("PUT", "sessions/current/push-token") { c ->
            c.session!!.pushToken = c.jsonObject().str("pushToken") ?: throw HttpError(400, "MISSING_FIELDS", "pushToken")
            Reply.noContent
        },
        Route("POST", "users/password-reset", public = true, handler = this::resetPassword),
        Route("PUT", "users/password", public = true, handler = this::setPassword),
        Route("GET", "participants/self", handler = this::getSelf),
        Route("PUT", "participants/*/profile", handler = this::updateProfile),
        Route("PUT", "participants/*/password", handler = this::changePassword),
        Route("GET", "participants/task-history") { c -> Reply.json(JsonArray(received(c, TASK_HISTORY))) },
        Route("POST", "participants/task-history") { c -> upsert(c, TASK_HISTORY, listOf(c.jsonObject())) },
        Route("POST", "participants/task-history/file", handler = this::uploadTaskHistoryFile),
        Route("GET", "participants/task-history/file", handler = this::downloadTaskHistoryFile),
        Route("GET", "app-versions/*", public = true) { c ->
            Reply.json(appVersions[c.vars[0]] ?: throw HttpError(404, "NOT_FOUND", "no app version for ${c.vars[0]}"))
        },
        Route("GET", "appointments/next", handler = this::nextAppointment),
        Route("GET", "chat-users", handler = this::chatUsers),
        Route("GET", "content-categories", handler = this::getContentCategories),
        Route("GET", "conversations/*/messages", handler = this::getMessages),
        Route("POST", "conversations/*/messages", handler = this::postMessage),
        Route("GET", "emergency-contacts") { c ->
            val since = since(c)
            val list = received(c, EMERGENCY_CONTACTS).filter { since == null || (it.long("updatedAt") ?: it.long("createdAt")!!) >= since }
            Reply.json(JsonArray(list), headers = mapOf("Last-Modified" to httpDate(now())))
        },
        Route("POST", "emergency-contacts", handler = this::createEmergencyContact),
        Route("PUT", "emergency-contacts/*", handler = this::updateEmergencyContact),
        Route("DELETE", "emergency-contacts/*") { c ->
            participantContact(c)
            c.account!!.collection(EMERGENCY_CONTACTS).remove(c.vars[0])
            Reply.noContent
        },
        Route("GET", "favorite-tasks") { c -> Reply.json(JsonArray(received(c, FAVORITES))) },
        Route("POST", "favorite-tasks") { c ->
            val list = c.jsonObjects().map { requireFields(it, FIELDS[FAVORITES]!!, FAVORITES) } // all checked before replacing
            c.account!!.collection(FAVORITES).clear()
            upsert(c, FAVORITES, list)
        },
        Route("GET", "follow-up-actions") { c ->
            val since = since(c)
            Reply.json(JsonArray(received(c, FOLLOW_UP_ACTIONS).filter { since == null || (it.long("updatedAt") ?: it.long("createdAt")!!) >= since }))
        },
        Route("PUT", "follow-up-actions/*/steps/*", handler = this::checkFollowUpStep),
        Route("GET", "trackers/status") { c ->
            Reply.json(jsonOf("connections" to c.account!!.trackers.map { jsonOf("type" to it) }))
        },
        Route("GET", "trackers/*/authorize-url") { c ->
            val type = trackerType(c.vars[0])
            val state = uuid()
            trackerStates[state] = c.account!! to type
            Reply.text("$baseUrl/trackers/$type/callback?state=$state")
        },
        // not called by the app: the page the authorize URL leads to (the "provider" accepts at once)
        Route("GET", "trackers/*/callback", public = true) { c ->
            val (account, type) = trackerStates.remove(c.param("state") ?: "") ?: throw HttpError(400, "INVALID_STATE", "unknown state")
            account.trackers += type
            Reply.text("$type connected")
        },
        Route("DELETE", "trackers/*") { c ->
            if (!c.account!!.trackers.remove(c.vars[0])) throw HttpError(404, "NOT_FOUND", "tracker ${c.vars[0]} not connected")
            Reply.noContent
        },
    ) + UPLOADS.flatMap { path ->
        listOfNotNull(
            Route("POST", path) { c -> upsert(c, path, c.jsonObjects()) },
            if (path == "/statistic-events") null else Route("GET", path) { c -> Reply.json(JsonArray(received(c, path))) },
        )
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            synchronized(this) { dispatch(exchange) }
        } catch (e: HttpError) {
            e.reply()
        } catch (e: Exception) {
            e.printStackTrace()
            HttpError(500, "INTERNAL_ERROR", e.toString()).reply()
        }
        try {
            reply.headers.forEach { (k, v) -> exchange.responseHeaders.set(k, v) }
            reply.contentType?.let { exchange.responseHeaders.set("Content-Type", it) }
            val body = reply.body
            if (body == null || reply.status == 204) exchange.sendResponseHeaders(reply.status, -1)
            else exchange.sendResponseHeaders(reply.status, body.size.toLong()).also { exchange.responseBody.write(body) }
        } finally {
            exchange.close()
        }
    }

    private fun dispatch(exchange: HttpExchange): Reply {
        val rawPath = exchange.requestURI.rawPath
        val path = rawPath.removePrefix("/api")
        requests += "${exchange.requestMethod} $path" + (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")
        if (!rawPath.startsWith("/api/")) throw HttpError(404, "NOT_FOUND", "not below /api: $rawPath")
        val segments = path.trim('/').split('/').map(::decode)
        val matches = routes.mapNotNull { r -> r.match(segments)?.let { r to it } }
        if (matches.isEmpty()) throw HttpError(404, "NOT_FOUND", "no route for $path")
        val (route, vars) = matches.firstOrNull { it.first.method == exchange.requestMethod }
            ?: throw HttpError(405, "METHOD_NOT_ALLOWED", "${exchange.requestMethod} not allowed on $path")
        val call = readCall(exchange, path, vars)
        if (!route.public) {
            val token = call.header("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
            val session = sessions[token] ?: throw HttpError(401, "UNAUTHORIZED", "missing or invalid bearer token")
            call.session = session
            call.account = session.account
        }
        return route.handler(call)
    }

    // ------------------------------------------------------------------ handlers

    private fun received(c: Call, path: String) = c.account!!.collection(path).values.toList()

    private fun upsert(c: Call, path: String, entries: List<JsonObject>): Reply {
        val checked = entries.map { requireFields(it, fieldsOf(path), path) }
        checked.forEach { c.account!!.collection(path)[keyOf(path, it)] = it }
        return Reply.noContent
    }

    private fun since(c: Call): Long? = c.param("since")?.let { it.toLongOrNull() ?: throw HttpError(400, "BAD_PARAMETER", "since=$it is not unix millis") }

    private fun sessionJson(s: Session) = jsonOf("uuid" to s.uuid, "access_token" to s.token, "userUuid" to s.account.uuid)

    private fun newSession(account: Account): Session {
        val session = Session(uuid(), uuid().replace("-", "") + uuid().replace("-", ""), account)
        sessions[session.token] = session
        if (account.participant["firstActivation"].let { it == null || it is JsonNull }) {
            account.participant = account.participant.with("firstActivation" to now())
        }
        return session
    }

    private fun createSession(c: Call): Reply {
        val body = c.jsonObject()
        val account = accounts[body.str("username")?.trim()?.lowercase()]
        if (account == null || account.password != body.str("password")) throw HttpError(401, "INVALID_CREDENTIALS", "wrong user name or password")
        if (account.singleDevice && sessions.values.any { it.account == account }) throw HttpError(409, "LOGGED_IN_ON_ANOTHER_DEVICE",
            account.participant.obj("project")?.str("supportEmail") ?: "")
        return Reply.json(sessionJson(newSession(account)))
    }

    private fun removeSession(c: Call): Reply {
        val session = sessions.values.firstOrNull { it.uuid == c.vars[0] && it.account == c.account }
            ?: throw HttpError(404, "NOT_FOUND", "no session ${c.vars[0]} of this user")
        sessions.remove(session.token)
        return Reply.noContent
    }

    private fun newPassword(password: String?): String = password?.takeIf { it.length >= MIN_PASSWORD_LENGTH }
        ?: throw HttpError(400, "PASSWORD_REJECTED", "the password needs at least $MIN_PASSWORD_LENGTH characters")

    private fun resetPassword(c: Call): Reply {
        val account = accounts[c.jsonObject().str("email")?.trim()?.lowercase()] ?: throw HttpError(404, "NOT_FOUND", "no account with this e-mail")
        val token = uuid()
        resetTokens[token] = account
        // No e-mail is sent. The text, with the link and token, is only appended to the account's
        // list, where lastEmail reads it; passwordResetToken reads the token from resetTokens.
        account.emails += "Du hast ein neues Passwort angefordert. Öffne diesen Link auf deinem Smartphone: $PASSWORD_SET_LINK$token"
        return Reply.noContent
    }

    private fun setPassword(c: Call): Reply {
        val body = c.jsonObject()
        val account = resetTokens[body.str("token")] ?: throw HttpError(400, "INVALID_TOKEN", "unknown or used password token")
        account.password = newPassword(body.str("password"))
        resetTokens.remove(body.str("token"))
        return Reply.noContent
    }

    private fun ownAccount(c: Call): Account = c.account!!.takeIf { it.uuid == c.vars[0] }
        ?: throw HttpError(403, "FORBIDDEN", "participant ${c.vars[0]} is not the logged in user")

    private fun changePassword(c: Call): Reply {
        val account = ownAccount(c)
        val body = c.jsonObject()
        if (body.str("currentPassword") != account.password) throw HttpError(401, "WRONG_PASSWORD", "the current password is wrong")
        val password = newPassword(body.str("newPassword"))
        if (password == account.password) throw HttpError(400, "PASSWORD_REJECTED", "the new password equals the current one")
        account.password = password
        return Reply.noContent
    }

    /** The participant; the first call inside a "FirstUsage" access period records the first usage. */
    private fun getSelf(c: Call): Reply {
        val account = c.account!!
        val group = account.participant.obj("projectGroup") ?: jsonOf()
        val periods = (group["accessPeriods"] as? JsonArray)?.map { it.jsonObject } ?: emptyList()
        val now = now()
        val updated = periods.map {
            if (it.str("restrictedToDaysStart") == "FirstUsage" && it.long("firstUsageInAccessPeriod") == null &&
                it.long("accessibleFrom")!! < now && now < it.long("accessibleUntil")!!) it.with("firstUsageInAccessPeriod" to now) else it
        }
        if (updated != periods) account.participant = account.participant.with("projectGroup" to group.with("accessPeriods" to updated))
        return Reply.json(account.participant)
    }

    private fun updateProfile(c: Call): Reply {
        val account = ownAccount(c)
        val body = c.jsonObject()
        val username = body.str("username")?.trim()?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "MISSING_FIELDS", "username")
        val avatar = body.str("avatar") ?: throw HttpError(400, "MISSING_FIELDS", "avatar")
        account.participant = account.participant.with("username" to username, "avatar" to avatar)
        return Reply.json(account.participant)
    }

    private fun uploadTaskHistoryFile(c: Call): Reply {
        val parts = parseMultipart(c.header("Content-Type"), c.body)
        val entryPart = parts.firstOrNull { it.name == "taskHistoryEntry" } ?: throw HttpError(400, "BAD_MULTIPART", "part taskHistoryEntry missing")
        val filePart = parts.firstOrNull { it.name == "file" } ?: throw HttpError(400, "BAD_MULTIPART", "part file missing")
        val entry = try { Json.parseToJsonElement(String(entryPart.bytes, Charsets.UTF_8)).jsonObject } catch (e: Exception) {
            throw HttpError(400, "BAD_JSON", "part taskHistoryEntry is no JSON object")
        }
        filePart.header("Content-Length")?.toLongOrNull()?.let {
            if (it != filePart.bytes.size.toLong()) throw HttpError(400, "BAD_MULTIPART", "file: Content-Length $it but ${filePart.bytes.size} bytes")
        }
        upsert(c, TASK_HISTORY, listOf(entry))
        val type = filePart.header("Content-Type") ?: entry.str("mimeType") ?: "application/octet-stream"
        c.account!!.files["${entry.str("taskUuid")}/${entry.long("timestamp")}"] = type to filePart.bytes
        return Reply.noContent
    }

    private fun downloadTaskHistoryFile(c: Call): Reply {
        val taskUuid = c.param("taskUuid") ?: throw HttpError(400, "BAD_PARAMETER", "taskUuid missing")
        val timestamp = c.param("timestamp")?.toDoubleOrNull()?.toLong() ?: throw HttpError(400, "BAD_PARAMETER", "timestamp missing")
        val (type, bytes) = c.account!!.files["$taskUuid/$timestamp"] ?: throw HttpError(404, "NOT_FOUND", "no file for $taskUuid at $timestamp")
        return Reply(200, bytes, type)
    }

    private fun nextAppointment(c: Call): Reply {
        val now = now()
        val next = c.account!!.appointments.filter { it.long("time")!! + it.long("duration")!! > now }.minByOrNull { it.long("time")!! }
        return next?.let { Reply.json(it) } ?: Reply.noContent
    }

    private fun chatUsers(c: Call): Reply {
        val p = c.account!!.participant
        val users = listOf(jsonOf("uuid" to p.str("uuid"), "name" to (p.str("username") ?: ""), "avatarId" to (p.str("avatar") ?: ""),
            "type" to "PARTICIPANT")) + coaches.values
        val wanted = c.query["uuid"]
        return Reply.json(JsonArray(users.filter { wanted == null || it.str("uuid") in wanted }))
    }

    private fun getContentCategories(c: Call): Reply {
        val since = since(c)
        // the app replaces its stored content with what it gets: the whole content once anything changed since its last update
        if (since != null && contentCategories.values.none { it.long("updatedAt")!! >= since }) return Reply.noContent
        return Reply.json(JsonArray(contentCategories.values.map { JsonObject(it - "updatedAt") }), headers = mapOf("Last-Modified" to httpDate(now())))
    }

    private fun getMessages(c: Call): Reply {
        val messages = received(c, "/conversations/${c.vars[0]}/messages")
        val after = c.param("after")?.let { uuid -> messages.indexOfFirst { it.str("uuid") == uuid } } ?: -1
        return Reply.json(JsonArray(messages.drop(after + 1))) // unknown "after": all
    }

    private fun postMessage(c: Call): Reply {
        val body = requireFields(c.jsonObject(), MESSAGE_FIELDS, "message")
        if (body.str("text").isNullOrBlank()) throw HttpError(400, "MISSING_FIELDS", "text is empty")
        val message = body.with("uuid" to uuid(), "sendTime" to now(), "senderUuid" to c.account!!.uuid)
        c.account!!.collection("/conversations/${c.vars[0]}/messages")[message.str("uuid")!!] = message
        return Reply.noContent
    }

    private fun createEmergencyContact(c: Call): Reply {
        val body = requireFields(c.jsonObject(), "uuid? name phoneNumber owner createdAt? updatedAt?", EMERGENCY_CONTACTS) // uuid, times: server's
        if (body.str("owner") != "PARTICIPANT") throw HttpError(403, "FORBIDDEN", "participants create contacts of owner PARTICIPANT only")
        val contact = body.with("uuid" to uuid(), "createdAt" to now(), "updatedAt" to now())
        c.account!!.collection(EMERGENCY_CONTACTS)[contact.str("uuid")!!] = contact
        return Reply.json(contact)
    }

    private fun participantContact(c: Call): JsonObject {
        val contact = c.account!!.collection(EMERGENCY_CONTACTS)[c.vars[0]] ?: throw HttpError(404, "NOT_FOUND", "no emergency contact ${c.vars[0]}")
        if (contact.str("owner") != "PARTICIPANT") throw HttpError(403, "FORBIDDEN", "system contacts cannot be changed")
        return contact
    }

    private fun updateEmergencyContact(c: Call): Reply {
        val old = participantContact(c)
        val body = requireFields(c.jsonObject(), FIELDS[EMERGENCY_CONTACTS]!!, EMERGENCY_CONTACTS)
        val contact = old.with("name" to body["name"], "phoneNumber" to body["phoneNumber"], "updatedAt" to now())
        c.account!!.collection(EMERGENCY_CONTACTS)[c.vars[0]] = contact
        return Reply.json(contact)
    }

    private fun checkFollowUpStep(c: Call): Reply {
        val (actionUuid, type) = c.vars
        if (type !in STEP_TYPES) throw HttpError(400, "BAD_PARAMETER", "unknown step type $type")
        val actions = c.account!!.collection(FOLLOW_UP_ACTIONS)
        val action = actions[actionUuid] ?: throw HttpError(404, "NOT_FOUND", "no follow-up action $actionUuid")
        val steps = (action["steps"] as? JsonArray)?.map { it.jsonObject } ?: emptyList()
        val step = jsonOf("uuid" to (steps.firstOrNull { it.str("type") == type }?.str("uuid") ?: uuid()), "type" to type,
            "executingUserUuid" to c.account!!.uuid, "executedAt" to now(), "checked" to true)
        val newSteps = if (steps.any { it.str("type") == type }) steps.map { if (it.str("type") == type) step else it } else steps + step
        val updated = action.with("steps" to newSteps, "updatedAt" to now())
        actions[actionUuid] = updated
        return Reply.json(updated)
    }

    private fun trackerType(type: String): String {
        val known = (data["trackerTypes"] as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList()
        return type.takeIf { it in known } ?: throw HttpError(404, "NOT_FOUND", "unknown tracker type $type")
    }
}

/** Manual run: serves a demo account (access period from yesterday for 30 days) on the port given as argument (default 8080). */
fun main(args: Array<String>) {
    val backend = BackendStub()
    val url = backend.start(args.getOrNull(0)?.toInt() ?: 8080)
    val day = 24 * 60 * 60 * 1000L
    val now = System.currentTimeMillis()
    backend.addAccount("demo@backend.example", "demo-password", listOf(AccessPeriod(now - day, now + 30 * day)))
    println("backend stub at $url (demo@backend.example / demo-password)")
}
