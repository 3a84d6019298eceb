/*
 * Stand-in for the app's server (the backend behind network/ApiMethods.kt), which can't be had.
 * A small HTTP server on 127.0.0.1 (the JDK's HttpServer, JSON through Gson) with its state in
 * memory: the organisation (customers, groups, members, templates, appointments, points of interest)
 * comes from a JSON file or string (see stubs/server/organisation.json); everything else arises
 * from the app's own requests. The app is pointed at it with -Dblaulicht.baseUrl=<baseUrl>
 * (read in di/ApiModule.kt).
 *
 * For tests: start(0) returns the base URL; issuedPin/pinSms give what the PIN SMS would carry;
 * sendAlarm lets another member send an alarm; pushes gives what push messages would carry;
 * endAlarm ends an alarm. Start command: `java -cp <test class path> stubserver.BlaulichtServerKt
 * [organisation.json] [port]`.
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlin.math.cos
import kotlin.math.sqrt

class BlaulichtServer(organisationJson: String) {

    constructor(file: File) : this(file.readText())

    // ------------------------------------------------------------------ organisation (read-only)

    private class Member(val msisdn: String, val name: String, val comment: String?, val functions: JsonArray)
    private class Group(val code: String, val name: String, val info: Boolean, val members: Set<String>)
    private class Customer(
        val number: String, val name: String, val features: JsonArray, val groups: List<Group>,
        val templates: List<JsonObject>, val composers: Set<String>, val flags: JsonObject,
        val pointsOfInterest: JsonArray, val appointments: JsonArray,
    ) {
        fun flag(key: String) = flags.get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: true
        fun participants() = groups.flatMap { it.members }.toSet()
        fun hasAvailability() = features.any { it.asString == "AVAILABILITY" }
    }

    private val organisation: JsonObject = JsonParser.parseString(organisationJson).asJsonObject
    private val members: Map<String, Member> = organisation.array("members").map { it.asJsonObject }.associate {
        val msisdn = normalise(it.str("msisdn")!!)
        msisdn to Member(msisdn, it.str("name") ?: msisdn, it.str("comment"), it.array("functions"))
    }
    private val customers: List<Customer> = organisation.array("customers").map { it.asJsonObject }.map { c ->
        Customer(
            c.str("customerNumber")!!, c.str("customerName")!!, c.array("features"),
            c.array("groups").map { it.asJsonObject }.map { g ->
                Group(g.str("code")!!, g.str("name")!!, g.str("type") == "info",
                    g.array("members").map { normalise(it.asString) }.toSet())
            },
            c.array("templates").map { it.asJsonObject },
            c.array("composers").map { normalise(it.asString) }.toSet(),
            c.getAsJsonObject("settings") ?: JsonObject(),
            c.array("pointsOfInterest"), c.array("appointments"),
        )
    }
    private val alarmPhonenumber: String? = organisation.str("alarmPhonenumber")

    // ------------------------------------------------------------------ state (guarded by lock)

    private class Account(val msisdn: String) {
        var token: String? = null
        var pin: String? = null
        var pinSms: String? = null
        var verified = false
        var pushToken: String? = null
        var appVersion = 0
        var lastListFetch: Instant = Instant.EPOCH
        val pushes = mutableListOf<Map<String, String>>()
    }

    private class Answer(val kind: String, val text: String?, val date: Instant)

    private class AlarmState(
        val id: String, val customer: Customer, val author: Member, val type: String,
        val needsAcknowledgement: Boolean, val infoText: String?, val coordinates: JsonElement?,
        val templates: List<JsonObject>, val groups: List<Group>, val start: Instant, var end: Instant,
        val audioUrl: String?,
    ) {
        val recipients = LinkedHashSet<String>()
        val answers = LinkedHashMap<String, Answer>()
        val feed = mutableListOf<JsonObject>()
        val updates = mutableListOf<JsonObject>()
        val states = HashMap<String, String>()
        val hiddenFor = HashSet<String>()
        var changed: Instant = start
        val webKey = UUID.randomUUID().toString()
        fun visibleTo(msisdn: String) = msisdn == author.msisdn || msisdn in recipients
        fun active() = Instant.now().isBefore(end)
    }

    private class Availability(var status: String) {
        var recurring = JsonArray()
        var fixed = JsonArray()
        var settings = JsonObject().apply {
            addProperty("automaticYesAnswerEnabled", false)
            addProperty("automaticConditionalAnswerEnabled", false)
            add("automaticConditionalAnswer", JsonNull.INSTANCE)
            addProperty("automaticNoAnswerEnabled", false)
            addProperty("alertOnNotAvailable", false)
            addProperty("displayPopupOnNotAvailable", true)
        }
    }

    private class StoredFile(val contentType: String, val data: ByteArray)

    private val lock = Any()
    private val accounts = HashMap<String, Account>()
    private val alarms = LinkedHashMap<String, AlarmState>()
    private val messageIds = HashMap<String, String>()
    private val availabilities = HashMap<Pair<String, String>, Availability>()
    private val files = HashMap<String, StoredFile>()
    private val random = SecureRandom()
    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

    /** Called with (msisdn, text) whenever a PIN SMS is "sent"; the start command prints it. */
    @Volatile
    var smsListener: ((String, String) -> Unit)? = null

    private var http: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Base URL to give the app (ends in /service/ like the URL the code names), set by start. */
    @Volatile
    var baseUrl: String = ""
        private set

    // ------------------------------------------------------------------ API for tests / start command

    /** Starts on 127.0.0.1 (port 0 = a free port) and returns the base URL. */
    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "blaulicht-stub-server").apply { isDaemon = true } }
        server.executor = pool
        server.createContext("/") { ex -> handle(ex) }
        server.start()
        http = server
        executor = pool
        baseUrl = "http://127.0.0.1:${server.address.port}/service/"
        return baseUrl
    }

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
    }

    /** The organisation this server was given, as JSON. */
    fun organisation(): String = gson.toJson(organisation)

    /** The PIN last issued to a number by register2 (null if none is pending). */
    fun issuedPin(msisdn: String): String? = synchronized(lock) { accounts[normalise(msisdn)]?.pin }

    /** The text of the PIN SMS last sent to a number, as the SMS Retriever would hand it in. */
    fun pinSms(msisdn: String): String? = synchronized(lock) { accounts[normalise(msisdn)]?.pinSms }

    /** The push token the member's app last sent through gcm2. */
    fun pushToken(msisdn: String): String? = synchronized(lock) { accounts[normalise(msisdn)]?.pushToken }

    /** The data of every push message sent to a member so far (what FCM would hand the app). */
    fun pushes(msisdn: String): List<Map<String, String>> =
        synchronized(lock) { accounts[normalise(msisdn)]?.pushes?.toList() ?: emptyList() }

    /** Sends an alarm or info as [authorMsisdn] would: [newAlarmJson] is the app's NewAlarm JSON. Returns the alarm id. */
    fun sendAlarm(authorMsisdn: String, newAlarmJson: String, voice: ByteArray? = null): String = synchronized(lock) {
        val author = members[normalise(authorMsisdn)] ?: throw IllegalArgumentException("no member $authorMsisdn")
        val result = createAlarm(author, JsonParser.parseString(newAlarmJson).asJsonObject, voice?.let { StoredFile("audio/mp4", it) })
        (result as? AlarmState)?.id ?: throw IllegalArgumentException("alarm refused: HTTP $result")
    }

    /** Ends an alarm now: answers are refused with 423 from then on. */
    fun endAlarm(alarmId: String) = synchronized(lock) {
        val alarm = alarms[alarmId] ?: throw IllegalArgumentException("no alarm $alarmId")
        alarm.end = Instant.now().minusSeconds(1)
        alarm.changed = Instant.now()
    }

    /** The alarm as the member's app gets it (JSON), or null. */
    fun alarm(alarmId: String, msisdn: String): String? = synchronized(lock) {
        alarms[alarmId]?.let { gson.toJson(alarmJson(it, normalise(msisdn))) }
    }

    // ------------------------------------------------------------------ HTTP

    private class Reply(val code: Int, val body: JsonElement? = null, val raw: StoredFile? = null)

    private class Part(val name: String, val filename: String?, val contentType: String?, val data: ByteArray) {
        val text get() = String(data, Charsets.UTF_8)
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val rawPath = ex.requestURI.rawPath
            val body = ex.requestBody.readBytes()
            synchronized(lock) {
                when {
                    rawPath.contains("/api/v1/") -> api(ex, segments(rawPath.substringAfter("/api/v1/")), body)
                    rawPath.contains("/files/") -> file(ex, rawPath.substringAfter("/files/"))
                    rawPath.contains("/web/") -> web(ex, segments(rawPath.substringAfter("/web/")), body)
                    else -> Reply(404)
                }
            }
        } catch (e: Exception) {
            Reply(400, JsonObject().apply { addProperty("error", e.toString()) })
        }
        val bytes = reply.raw?.data ?: reply.body?.let { gson.toJson(it).toByteArray(Charsets.UTF_8) }
        val type = reply.raw?.contentType ?: "application/json; charset=utf-8"
        if (reply.code == 401) ex.responseHeaders.add("WWW-Authenticate", "Basic realm=\"BLAULICHT\"")
        if (bytes == null) {
            ex.sendResponseHeaders(reply.code, -1)
        } else {
            ex.responseHeaders.add("Content-Type", type)
            ex.sendResponseHeaders(reply.code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        ex.close()
    }

    private fun api(ex: HttpExchange, path: List<String>, body: ByteArray): Reply {
        val method = ex.requestMethod
        if (method == "POST" && path == listOf("register2")) return register(body)
        if (path.firstOrNull() != "secure") return Reply(404)
        val account = basicAuth(ex, requirePrefix = true) ?: return Reply(401)
        if (path == listOf("secure", "pin") && method == "POST") return pin(account, body)
        if (!account.verified) return Reply(401)
        val member = members.getValue(account.msisdn)
        val rest = path.drop(1).filter { it.isNotEmpty() }
        return when {
            method == "GET" && rest == listOf("settings") -> Reply(200, settings(account))
            method == "POST" && rest.size == 2 && rest[0] == "gcm2" -> {
                account.pushToken = rest[1]
                ex.requestURI.rawQuery?.split('&')?.firstOrNull { it.startsWith("appVersion=") }
                    ?.substringAfter('=')?.toIntOrNull()?.let { account.appVersion = it }
                Reply(200)
            }
            rest.firstOrNull() == "alarms" -> alarmsApi(ex, method, member, account, rest.drop(1), body)
            rest.firstOrNull() == "availability" -> availabilityApi(method, member, rest.drop(1), body)
            else -> Reply(404)
        }
    }

    // ------------------------------------------------------------------ register and PIN

    private fun register(body: ByteArray): Reply {
        val request = JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject
        val number = request.str("msisdn") ?: return Reply(400)
        val msisdn = normalise(number)
        if (!Regex("\\+?\\d{6,15}").matches(msisdn)) return Reply(465)
        if (msisdn !in members) return Reply(403)
        val account = accounts.getOrPut(msisdn) { Account(msisdn) }
        account.token = randomHex(32)
        account.pin = String.format(Locale.ROOT, "%04d", random.nextInt(10000))
        account.verified = false
        request.get("appVersion")?.takeIf { it.isJsonPrimitive }?.asInt?.let { account.appVersion = it }
        val product = request.str("productType") ?: "BLAULICHT"
        val sms = "<#> Dein $product-PIN lautet: ${account.pin}\n${request.str("appHash") ?: ""}"
        account.pinSms = sms
        // No SMS is sent from here: the text is only kept on the account for pinSms and passed to
        // smsListener, whereas the real server delivers the PIN to the phone by SMS, which the app
        // then reads through the SMS Retriever.
        smsListener?.invoke(msisdn, sms)
        return Reply(200, JsonObject().apply { addProperty("token", account.token) })
    }

    private fun pin(account: Account, body: ByteArray): Reply {
        val request = JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject
        val number = request.str("msisdn")
        if (number != null && normalise(number) != account.msisdn) return Reply(403)
        if (account.pin == null || request.str("pin")?.trim() != account.pin) return Reply(403)
        account.pin = null
        account.verified = true
        val member = members.getValue(account.msisdn)
        return Reply(200, JsonObject().apply {
            addProperty("msisdn", member.msisdn)
            addProperty("name", member.name)
            addProperty("comment", member.comment)
        })
    }

    // ------------------------------------------------------------------ settings

    private fun settings(account: Account): JsonObject {
        val msisdn = account.msisdn
        val composing = customers.filter { msisdn in it.composers }
        val participating = customers.filter { msisdn in it.participants() }
        fun customerData(c: Customer) = JsonObject().apply {
            addProperty("customerNumber", c.number)
            addProperty("customerName", c.name)
            add("alarmGroups", JsonArray().also { a -> c.groups.filter { !it.info }.forEach { a.add(groupJson(it)) } })
            add("infoGroups", JsonArray().also { a -> c.groups.filter { it.info }.forEach { a.add(groupJson(it)) } })
            add("alarmTemplates", JsonArray().also { a -> c.templates.forEach { a.add(it.deepCopy()) } })
            add("features", c.features.deepCopy())
        }
        return JsonObject().apply {
            addProperty("allowLoudAlarmSettings", organisation.get("allowLoudAlarmSettings")?.asBoolean ?: true)
            addProperty("canComposeAlarm", composing.isNotEmpty())
            addProperty("showOutgoingAlarms", composing.isNotEmpty())
            addProperty("alarmPhonenumber", alarmPhonenumber)
            addProperty("pushToken", account.pushToken)
            addProperty("appVersion", account.appVersion)
            add("customerData", JsonArray().also { a -> composing.forEach { a.add(customerData(it)) } })
            add("customerParticipationData", JsonArray().also { a -> participating.forEach { a.add(customerData(it)) } })
        }
    }

    // ------------------------------------------------------------------ alarms

    private fun alarmsApi(ex: HttpExchange, method: String, member: Member, account: Account, rest: List<String>, body: ByteArray): Reply {
        val msisdn = member.msisdn
        fun visible() = alarms.values.filter { it.visibleTo(msisdn) && msisdn !in it.hiddenFor }
            .sortedByDescending { it.start }
        return when {
            method == "GET" && rest.isEmpty() -> {
                // The incremental list: what changed since the member's last list, and what is still active.
                val since = account.lastListFetch
                account.lastListFetch = Instant.now()
                Reply(200, JsonArray().also { a ->
                    visible().filter { it.active() || !it.changed.isBefore(since) }.forEach { a.add(alarmJson(it, msisdn)) }
                })
            }
            method == "POST" && rest.isEmpty() -> {
                val parts = parseMultipart(ex.requestHeaders.getFirst("Content-Type"), body) ?: return Reply(400)
                val newAlarm = parts["alarm"]?.text ?: return Reply(400)
                val voice = parts["voice"]?.let { StoredFile("audio/mp4", it.data) }
                when (val result = createAlarm(member, JsonParser.parseString(newAlarm).asJsonObject, voice)) {
                    is AlarmState -> Reply(200, alarmJson(result, msisdn))
                    else -> Reply(result as Int)
                }
            }
            method == "GET" && rest == listOf("all") -> {
                account.lastListFetch = Instant.now()
                Reply(200, JsonArray().also { a -> visible().forEach { a.add(alarmJson(it, msisdn)) } })
            }
            method == "GET" && rest == listOf("scheduled") -> Reply(200, appointments(msisdn))
            method == "GET" && rest.size == 2 && rest[0] == "message" -> {
                val alarm = messageIds[rest[1]]?.let { alarms[it] }?.takeIf { it.visibleTo(msisdn) } ?: return Reply(404)
                Reply(200, alarmJson(alarm, msisdn))
            }
            else -> {
                val alarm = rest.firstOrNull()?.let { alarms[it] }?.takeIf { it.visibleTo(msisdn) } ?: return Reply(404)
                when {
                    method == "GET" && rest.size == 1 -> {
                        alarm.states[msisdn] = "read"
                        Reply(200, alarmJson(alarm, msisdn))
                    }
                    method == "DELETE" && rest.size == 1 -> {
                        alarm.hiddenFor += msisdn
                        Reply(200)
                    }
                    method == "POST" && rest.size == 2 && rest[1] == "participate" -> participate(alarm, member, body)
                    method == "POST" && rest.size == 2 && rest[1] == "feed" -> feed(ex, alarm, member, body)
                    else -> Reply(404)
                }
            }
        }
    }

    /** Validates the app's NewAlarm and sends it to the chosen groups' members; an Int is an HTTP error. */
    private fun createAlarm(author: Member, request: JsonObject, voice: StoredFile?): Any {
        val number = request.str("customerNumber") ?: return 400
        val customer = customers.firstOrNull { it.number.removePrefix("K") == number.removePrefix("K") } ?: return 400
        if (author.msisdn !in customer.composers) return 403
        val type = request.str("type")
        if (type != "alarm" && type != "info") return 400
        val groups = request.array("alarmGroupCodes").map { code -> customer.groups.firstOrNull { it.code == code.asString } ?: return 400 }
        if (groups.isEmpty() || (type == "alarm" && groups.any { it.info })) return 400
        val templates = request.array("alarmTemplateCodes").map { code -> customer.templates.firstOrNull { it.str("code") == code.asString } ?: return 400 }
        val infoText = request.str("infoText")?.takeIf { it.isNotBlank() }
        if (infoText == null && templates.isEmpty()) return 400
        val duration = request.get("duration")?.asInt ?: return 400
        // Without answers asked for, the app sends no answer time (duration -1): such a message ends at once.
        if (duration <= 0 && request.get("needsAcknowledgement")?.asBoolean == true) return 400
        val now = Instant.now()
        val alarm = AlarmState(
            UUID.randomUUID().toString(), customer, author, type, request.get("needsAcknowledgement")?.asBoolean ?: false,
            infoText, request.get("coordinates")?.takeIf { it.isJsonObject }, templates, groups, now,
            now.plusSeconds(maxOf(duration, 0) * 60L), voice?.let { storeFile(it) },
        )
        alarms[alarm.id] = alarm
        alarm.states[author.msisdn] = "read"
        alert(alarm, groups.flatMap { it.members }.toSet())
        return alarm
    }

    /** Adds recipients, gives automatic answers from their availability, and pushes the alarm to them. */
    private fun alert(alarm: AlarmState, newRecipients: Set<String>) {
        val messageId = UUID.randomUUID().toString()
        messageIds[messageId] = alarm.id
        for (msisdn in newRecipients.filter { it !in alarm.recipients && it in members }) {
            alarm.recipients += msisdn
            if (msisdn != alarm.author.msisdn) alarm.states[msisdn] = "unread"
            if (alarm.needsAcknowledgement) automaticAnswer(alarm, msisdn)?.let { alarm.answers[msisdn] = it }
            if (msisdn != alarm.author.msisdn) {
                push(msisdn, mapOf(
                    "message_id" to messageId,
                    "customer_id" to alarm.customer.number,
                    "notification" to notification(alarm.author.name, alarmText(alarm), alarm.id),
                ))
            }
        }
        alarm.changed = Instant.now()
    }

    private fun participate(alarm: AlarmState, member: Member, body: ByteArray): Reply {
        val request = JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject
        val kind = request.str("participate")
        if (kind !in setOf("yes", "no", "unknown")) return Reply(400)
        if (member.msisdn !in alarm.recipients) return Reply(403)
        if (!alarm.active()) return Reply(423)
        alarm.answers.remove(member.msisdn)
        alarm.answers[member.msisdn] = Answer(kind!!, request.str("text"), Instant.now())
        alarm.changed = Instant.now()
        return Reply(200, alarmJson(alarm, member.msisdn))
    }

    private fun feed(ex: HttpExchange, alarm: AlarmState, member: Member, body: ByteArray): Reply {
        if (!alarm.customer.flag("allowsFeedUsage")) return Reply(403)
        val parts = parseMultipart(ex.requestHeaders.getFirst("Content-Type"), body) ?: return Reply(400)
        val item = JsonObject()
        item.addProperty("id", UUID.randomUUID().toString())
        item.addProperty("createdAt", format(Instant.now()))
        item.add("author", userJson(member))
        val textPart = parts["feed"]
        val image = parts["image"]
        val pushBody: String
        if (textPart != null) {
            val text = JsonParser.parseString(textPart.text).asJsonObject.str("text")?.takeIf { it.isNotBlank() } ?: return Reply(400)
            item.addProperty("text", text)
            pushBody = "${member.name}: $text"
        } else if (image != null && image.data.isNotEmpty()) {
            val contentType = image.contentType ?: "image/jpeg"
            val url = storeFile(StoredFile(contentType, image.data))
            val video = contentType.startsWith("video/")
            item.add("attachment", JsonObject().apply {
                addProperty("type", if (video) "video" else "image")
                addProperty("attachmentUrl", url)
                addProperty("attachmentPreviewImageUrl", if (video) null else url)
            })
            pushBody = "${member.name}: ${if (video) "Video" else "Bild"}"
        } else return Reply(400)
        alarm.feed += item
        newData(alarm, member.msisdn)
        for (other in (alarm.recipients + alarm.author.msisdn).filter { it != member.msisdn }) {
            push(other, mapOf("notification" to notification(alarm.customer.name, pushBody, alarm.id)))
        }
        return Reply(200, item)
    }

    private fun newData(alarm: AlarmState, except: String) {
        alarm.states.keys.filter { it != except && alarm.states[it] == "read" }.forEach { alarm.states[it] = "newDataAvailable" }
        alarm.changed = Instant.now()
    }

    private fun alarmJson(alarm: AlarmState, msisdn: String): JsonObject = JsonObject().apply {
        val own = msisdn == alarm.author.msisdn
        addProperty("id", alarm.id)
        addProperty("startDate", format(alarm.start))
        addProperty("endDate", format(alarm.end))
        add("author", userJson(alarm.author))
        addProperty("direction", if (own) "OUTGOING" else "INCOMING")
        addProperty("type", alarm.type)
        addProperty("needsAcknowledgement", alarm.needsAcknowledgement)
        addProperty("infoText", alarm.infoText)
        addProperty("senderPhonenumber", alarmPhonenumber)
        alarm.coordinates?.let { add("alarmCoordinates", it.deepCopy()) }
        add("alarmTemplates", JsonArray().also { a -> alarm.templates.forEach { a.add(it.deepCopy()) } })
        add("alarmGroups", JsonArray().also { a -> alarm.groups.forEach { a.add(groupJson(it)) } })
        addProperty("audioUrl", alarm.audioUrl)
        add("participants", JsonObject().also { p ->
            for (kind in listOf("yes", "no", "unknown")) {
                p.add(kind, JsonArray().also { a ->
                    alarm.answers.filterValues { it.kind == kind }.forEach { (m, answer) -> a.add(participantJson(m, answer)) }
                })
            }
        })
        add("unanswered", JsonArray().also { a -> alarm.recipients.filter { it !in alarm.answers }.forEach { a.add(participantJson(it, null)) } })
        addProperty("alarmState", alarm.states[msisdn] ?: "read")
        addProperty("allowsContactFamily", alarm.customer.flag("allowsContactFamily"))
        add("feed", JsonArray().also { a -> alarm.feed.asReversed().forEach { a.add(it.deepCopy()) } })
        addProperty("allowsFeedUsage", alarm.customer.flag("allowsFeedUsage"))
        addProperty("usersAlertedCount", alarm.recipients.size)
        addProperty("customerId", alarm.customer.number)
        add("updates", JsonArray().also { a -> alarm.updates.forEach { a.add(it.deepCopy()) } })
        if (own) {
            add("sendUpdateLink", webLink(alarm, "update"))
            add("addParticipantLink", webLink(alarm, "participants"))
        }
        addProperty("allowDisplayParticipants", alarm.customer.flag("allowDisplayParticipants"))
        addProperty("allowParticipationText", alarm.customer.flag("allowParticipationText"))
        add("pointsOfInterest", pointsOfInterest(alarm))
    }

    private fun alarmText(alarm: AlarmState) =
        (alarm.templates.mapNotNull { it.str("text") } + listOfNotNull(alarm.infoText)).joinToString("\n")

    private fun participantJson(msisdn: String, answer: Answer?) = JsonObject().apply {
        val member = members.getValue(msisdn)
        add("user", userJson(member))
        answer?.text?.let { addProperty("message", it) }
        answer?.let { addProperty("date", format(it.date)) }
        add("functions", member.functions.deepCopy())
    }

    private fun userJson(member: Member) = JsonObject().apply {
        addProperty("msisdn", member.msisdn)
        addProperty("name", member.name)
        addProperty("comment", member.comment)
    }

    private fun groupJson(group: Group) = JsonObject().apply {
        addProperty("name", group.name)
        addProperty("code", group.code)
    }

    /** The customer's points of interest within its radius (default 2 km) of the alarm's location. */
    private fun pointsOfInterest(alarm: AlarmState): JsonArray {
        val result = JsonArray()
        val (lat, lon) = latLon(alarm.coordinates) ?: return result
        val radius = alarm.customer.flags.get("pointsOfInterestRadiusMeters")?.asDouble ?: 2000.0
        for (poi in alarm.customer.pointsOfInterest.map { it.asJsonObject }) {
            val (pLat, pLon) = latLon(poi) ?: continue
            val dy = (pLat - lat) * 111_320.0
            val dx = (pLon - lon) * 111_320.0 * cos(Math.toRadians(lat))
            if (sqrt(dx * dx + dy * dy) > radius) continue
            result.add(JsonObject().apply {
                add("coordinates", JsonObject().apply { addProperty("lat", pLat); addProperty("lon", pLon) })
                addProperty("iconUrl", baseUrl + "files/icon-" + (poi.str("icon") ?: "poi") + "-" +
                    (poi.str("color") ?: "#D32F2F").removePrefix("#") + ".png")
                poi.get("iconSize")?.let { add("iconSize", it.deepCopy()) }
                poi.get("iconAnchor")?.let { add("iconAnchor", it.deepCopy()) }
            })
        }
        return result
    }

    private fun appointments(msisdn: String) = JsonArray().also { a ->
        for (customer in customers.filter { msisdn in it.participants() }) {
            customer.appointments.map { it.asJsonObject }.forEachIndexed { i, appointment ->
                a.add(JsonObject().apply {
                    addProperty("id", appointment.str("id") ?: "${customer.number}-$i")
                    addProperty("customerId", customer.number)
                    addProperty("customerName", customer.name)
                    val author = appointment.str("author")?.let { members[normalise(it)] }
                    add("author", JsonObject().apply { addProperty("name", author?.name ?: appointment.str("author")) })
                    addProperty("infoText", appointment.str("infoText"))
                    addProperty("type", appointment.str("type") ?: "alarm")
                    addProperty("startDate", appointment.str("startDate")?.let { format(Instant.parse(it)) })
                    latLon(appointment)?.let { (lat, lon) ->
                        add("alarmCoordinates", JsonObject().apply { addProperty("lat", lat); addProperty("lon", lon) })
                    }
                })
            }
        }
    }

    // ------------------------------------------------------------------ availability

    private fun availabilityApi(method: String, member: Member, rest: List<String>, body: ByteArray): Reply {
        val customers = customers.filter { it.hasAvailability() && member.msisdn in it.participants() }
        if (rest.isEmpty() && method == "GET") {
            return Reply(200, JsonObject().apply {
                add("availabilities", JsonArray().also { a -> customers.forEach { a.add(availabilityJson(member, it)) } })
            })
        }
        val customer = customers.firstOrNull { it.number == rest[0] } ?: return Reply(404)
        val availability = availability(member, customer)
        val request = if (method == "PUT") JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject else null
        when {
            method == "GET" && rest.size == 1 -> {}
            request != null && rest.size == 2 && rest[1] == "status" -> {
                val status = request.str("status")
                if (status !in STATUSES) return Reply(400)
                availability.status = status!!
            }
            request != null && rest.size == 2 && rest[1] == "periods" -> {
                val recurring = JsonArray()
                for (period in request.array("recurringPeriods").map { it.asJsonObject }) {
                    val raw = period.str("period") ?: return Reply(400)
                    parseRecurring(raw) ?: return Reply(400)
                    recurring.add(JsonObject().apply { addProperty("period", raw); addProperty("type", periodType(period) ?: return Reply(400)) })
                }
                val fixed = JsonArray()
                for (period in request.array("fixedPeriods").map { it.asJsonObject }) {
                    val from = period.str("from") ?: return Reply(400)
                    val to = period.str("to") ?: return Reply(400)
                    val valid = runCatching { Instant.parse(from).isBefore(Instant.parse(to)) }.getOrDefault(false)
                    if (!valid) return Reply(400)
                    fixed.add(JsonObject().apply { addProperty("from", from); addProperty("to", to); addProperty("type", periodType(period) ?: return Reply(400)) })
                }
                availability.recurring = recurring
                availability.fixed = fixed
            }
            request != null && rest.size == 2 && rest[1] == "settings" -> {
                val settings = JsonObject()
                for (key in listOf("automaticYesAnswerEnabled", "automaticConditionalAnswerEnabled", "automaticNoAnswerEnabled", "alertOnNotAvailable")) {
                    val value = request.get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean } ?: return Reply(400)
                    settings.add(key, value)
                }
                settings.addProperty("automaticConditionalAnswer", request.str("automaticConditionalAnswer"))
                settings.addProperty("displayPopupOnNotAvailable", request.get("displayPopupOnNotAvailable")?.asBoolean ?: true)
                availability.settings = settings
            }
            else -> return Reply(404)
        }
        return Reply(200, availabilityJson(member, customer))
    }

    private fun availability(member: Member, customer: Customer) =
        availabilities.getOrPut(member.msisdn to customer.number) { Availability("AVAILABLE") }

    private fun availabilityJson(member: Member, customer: Customer) = availability(member, customer).let {
        JsonObject().apply {
            addProperty("customerName", customer.name)
            addProperty("customerNumber", customer.number)
            addProperty("status", it.status)
            add("recurringPeriods", it.recurring.deepCopy())
            add("fixedPeriods", it.fixed.deepCopy())
            add("advancedSettings", it.settings.deepCopy())
        }
    }

    /** The answer the server gives for a member from their availability settings (they are enforced here). */
    private fun automaticAnswer(alarm: AlarmState, msisdn: String): Answer? {
        if (!alarm.customer.hasAvailability()) return null
        val availability = availabilities[msisdn to alarm.customer.number] ?: return null
        val settings = availability.settings
        fun on(key: String) = settings.get(key)?.asBoolean == true
        val now = Instant.now()
        return when (currentStatus(availability, now)) {
            "AVAILABLE" -> if (on("automaticYesAnswerEnabled")) Answer("yes", null, now) else null
            "CONDITIONALLY_AVAILABLE" ->
                if (on("automaticConditionalAnswerEnabled")) Answer("yes", settings.str("automaticConditionalAnswer"), now) else null
            else -> if (on("automaticNoAnswerEnabled")) Answer("no", null, now) else null
        }
    }

    /** CALCULATED: unavailable within any fixed or recurring period (in the app's zone), else available. */
    private fun currentStatus(availability: Availability, now: Instant): String {
        if (availability.status != "CALCULATED") return availability.status
        val inFixed = availability.fixed.map { it.asJsonObject }.any {
            !now.isBefore(Instant.parse(it.str("from"))) && now.isBefore(Instant.parse(it.str("to")))
        }
        val local = now.atZone(ZoneId.of("Europe/Paris"))
        val inRecurring = availability.recurring.map { it.asJsonObject }.any { period ->
            val (day, from, to) = parseRecurring(period.str("period")!!)!!
            val time = local.toLocalTime()
            if (to > from) (day == null || local.dayOfWeek == day) && !time.isBefore(from) && time.isBefore(to)
            else ((day == null || local.dayOfWeek == day) && !time.isBefore(from)) ||
                ((day == null || local.dayOfWeek == day.plus(1)) && time.isBefore(to))
        }
        return if (inFixed || inRecurring) "UNAVAILABLE" else "AVAILABLE"
    }

    // ------------------------------------------------------------------ web pages (send update, add participants)

    private fun webLink(alarm: AlarmState, page: String) = JsonObject().apply {
        addProperty("url", "${baseUrl}web/alarms/${alarm.id}/$page?key=${alarm.webKey}")
        add("headers", JsonObject())
    }

    private fun web(ex: HttpExchange, path: List<String>, body: ByteArray): Reply {
        if (path.size != 3 || path[0] != "alarms") return Reply(404)
        val alarm = alarms[path[1]] ?: return Reply(404)
        val query = formFields(ex.requestURI.rawQuery ?: "")
        if (query["key"]?.firstOrNull() != alarm.webKey) return Reply(403)
        val action = "${path[2]}?key=${alarm.webKey}"
        val form = formFields(String(body, Charsets.UTF_8))
        val html = when (path[2]) {
            "update" -> if (ex.requestMethod == "POST") {
                val text = form["text"]?.firstOrNull()?.takeIf { it.isNotBlank() } ?: return Reply(400)
                val update = JsonObject().apply {
                    add("author", userJson(alarm.author))
                    addProperty("creationDate", format(Instant.now()))
                    addProperty("text", text)
                    addProperty("id", UUID.randomUUID().toString())
                }
                alarm.updates += update
                newData(alarm, alarm.author.msisdn)
                val messageId = UUID.randomUUID().toString()
                messageIds[messageId] = alarm.id
                alarm.recipients.filter { it != alarm.author.msisdn }.forEach {
                    push(it, mapOf(
                        "message_id" to messageId, "update_id" to update.str("id")!!, "customer_id" to alarm.customer.number,
                        "notification" to notification(alarm.author.name, text, alarm.id),
                    ))
                }
                "<p>Update sent.</p>"
            } else "<form method=\"post\" action=\"$action\"><textarea name=\"text\"></textarea><button>Send</button></form>"
            "participants" -> {
                val candidates = alarm.customer.participants().filter { it !in alarm.recipients }
                if (ex.requestMethod == "POST") {
                    val chosen = form["msisdn"].orEmpty().map { normalise(it) }.filter { it in candidates }.toSet()
                    if (chosen.isEmpty()) return Reply(400)
                    alert(alarm, chosen)
                    "<p>${chosen.size} participants added.</p>"
                } else "<form method=\"post\" action=\"$action\">" + candidates.joinToString("") {
                    "<label><input type=\"checkbox\" name=\"msisdn\" value=\"$it\">${members.getValue(it).name}</label><br>"
                } + "<button>Add</button></form>"
            }
            else -> return Reply(404)
        }
        return Reply(200, raw = StoredFile("text/html; charset=utf-8", "<html><body>$html</body></html>".toByteArray()))
    }

    // ------------------------------------------------------------------ files

    private fun storeFile(file: StoredFile): String {
        val id = randomHex(16)
        files[id] = file
        return baseUrl + "files/" + id
    }

    /** Attachments, voice messages and icons; a given Authorization (msisdn:token, with or without BLAULICHT|) must be valid. */
    private fun file(ex: HttpExchange, name: String): Reply {
        if (ex.requestHeaders.getFirst("Authorization") != null && basicAuth(ex, requirePrefix = false) == null) return Reply(401)
        files[name]?.let { return Reply(200, raw = it) }
        val icon = Regex("icon-([A-Za-z0-9_]+)-([0-9A-Fa-f]{6})\\.png").matchEntire(name) ?: return Reply(404)
        return Reply(200, raw = StoredFile("image/png", iconPng(Color(icon.groupValues[2].toInt(16)))))
    }

    private fun iconPng(color: Color): ByteArray {
        val image = BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.color = color
        g.fillOval(4, 4, 40, 40)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    // ------------------------------------------------------------------ helpers

    private fun basicAuth(ex: HttpExchange, requirePrefix: Boolean): Account? {
        val header = ex.requestHeaders.getFirst("Authorization") ?: return null
        if (!header.startsWith("Basic ")) return null
        val decoded = runCatching { String(Base64.getDecoder().decode(header.substring(6).trim()), Charsets.UTF_8) }.getOrNull() ?: return null
        val user = decoded.substringBefore(':')
        val token = decoded.substringAfter(':', "")
        if (requirePrefix && !user.startsWith("BLAULICHT|")) return null
        val account = accounts[normalise(user.removePrefix("BLAULICHT|"))] ?: return null
        return account.takeIf { token.isNotEmpty() && it.token == token }
    }

    private fun push(msisdn: String, data: Map<String, String>) {
        // Nothing is delivered here: the push data only goes into the account's in-memory list
        // that pushes() reads, and an Account is created for a recipient who never registered,
        // whereas the real server sends push messages through FCM to the token the app stored with
        // gcm2.
        accounts.getOrPut(msisdn) { Account(msisdn) }.pushes += data
    }

    private fun notification(title: String, body: String, alarmId: String) = gson.toJson(JsonObject().apply {
        addProperty("title", title)
        addProperty("body", body)
        addProperty("alarmId", alarmId)
    })

    private fun randomHex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    companion object {
        private val STATUSES = setOf("AVAILABLE", "CONDITIONALLY_AVAILABLE", "UNAVAILABLE", "CALCULATED")
        private val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

        private fun format(instant: Instant) = DATE_FORMAT.format(instant)

        /** "+43 664 123-45", "0043664..." → "+4366412345". */
        private fun normalise(number: String): String {
            val trimmed = number.trim().replace(Regex("[\\s/().-]"), "")
            return if (trimmed.startsWith("00")) "+" + trimmed.substring(2) else trimmed
        }

        private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
        private fun JsonObject.array(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

        private fun latLon(element: JsonElement?): Pair<Double, Double>? {
            val o = element?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
            val lat = listOf("lat", "latitude").firstNotNullOfOrNull { o.get(it)?.takeIf { v -> v.isJsonPrimitive }?.asDouble }
            val lon = listOf("lon", "lng", "longitude").firstNotNullOfOrNull { o.get(it)?.takeIf { v -> v.isJsonPrimitive }?.asDouble }
            return if (lat != null && lon != null) lat to lon else null
        }

        private fun periodType(period: JsonObject): String? =
            (period.str("type") ?: "EXCLUSIVE").takeIf { it == "INCLUSIVE" || it == "EXCLUSIVE" }

        /** "daily,08:00-17:00" or "weekly,Monday,08:00-17:00" (as the app's CronValue) → (day or null, from, to). */
        private fun parseRecurring(raw: String): Triple<DayOfWeek?, LocalTime, LocalTime>? = runCatching {
            val parts = raw.split(',')
            val (day, span) = when (parts[0]) {
                "daily" -> null to parts[1]
                "weekly" -> DayOfWeek.valueOf(parts[1].uppercase(Locale.ROOT)) to parts[2]
                else -> return null
            }
            val times = span.split('-')
            if (times.size != 2) return null
            val from = LocalTime.parse(times[0])
            val to = LocalTime.parse(times[1])
            if (from == to) null else Triple(day, from, to)
        }.getOrNull()

        private fun segments(path: String) = path.split('/').map { URLDecoder.decode(it.replace("+", "%2B"), Charsets.UTF_8) }

        private fun formFields(encoded: String): Map<String, List<String>> = encoded.split('&').filter { it.isNotEmpty() }
            .map { URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8) }
            .groupBy({ it.first }, { it.second })

        /** multipart/form-data as OkHttp's MultipartBody writes it → parts by name. */
        private fun parseMultipart(contentType: String?, body: ByteArray): Map<String, Part>? {
            val boundary = contentType?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("boundary=") }
                ?.removePrefix("boundary=")?.trim('"') ?: return null
            val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
            val separator = "\r\n--$boundary".toByteArray(Charsets.ISO_8859_1)
            val parts = LinkedHashMap<String, Part>()
            var pos = indexOf(body, delimiter, 0).takeIf { it >= 0 }?.plus(delimiter.size) ?: return null
            while (pos + 1 < body.size && !(body[pos] == '-'.code.toByte() && body[pos + 1] == '-'.code.toByte())) {
                pos += 2
                val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), pos).takeIf { it >= 0 } ?: return null
                val headers = String(body, pos, headerEnd - pos, Charsets.UTF_8).split("\r\n")
                val end = indexOf(body, separator, headerEnd + 4).takeIf { it >= 0 } ?: return null
                val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) } ?: ""
                val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: return null
                val filename = Regex("\\bfilename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                val type = headers.firstOrNull { it.startsWith("Content-Type", ignoreCase = true) }?.substringAfter(':')?.trim()
                parts[name] = Part(name, filename, type, body.copyOfRange(headerEnd + 4, end))
                pos = end + separator.size
            }
            return parts
        }

        private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
            outer@ for (i in from..data.size - pattern.size) {
                for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
                return i
            }
            return -1
        }
    }
}

/** Start command: [organisation.json] [port]; prints the base URL and each PIN SMS. */
fun main(args: Array<String>) {
    val server = BlaulichtServer(File(args.getOrElse(0) { "stubs/server/organisation.json" }))
    server.smsListener = { msisdn, text -> println("SMS to $msisdn: $text") }
    val url = server.start(args.getOrNull(1)?.toInt() ?: 8080)
    println("BLAULICHT server stand-in at $url (run the app with -Dblaulicht.baseUrl=$url)")
    Thread.currentThread().join()
}
