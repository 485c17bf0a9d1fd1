// Stand-in backend (see BackendServer.kt): the state it keeps — accounts, students, codes, tokens, progress, favourites, uploads, entitlements.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class Student(
    val userId: String,
    val phone: String,
    var name: String,
    var gender: Int,
    var gradeId: Int,
    var birthday: String,
    var gold: Int,
    var headImgId: Int,
    var headImgFrameId: Int,
) {
    /** pendantType -> pendantId worn. */
    val pendants = ConcurrentHashMap<Int, Int>()
    val favourites: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    /** aiLessonId -> furthest process (seconds) reached. */
    val progress = ConcurrentHashMap<Long, Int>()
    val finished: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    val answers = CopyOnWriteArrayList<Map<String, String>>()

    /** courseId -> last study time (ms). */
    val studied = ConcurrentHashMap<Int, Long>()
    val activatedCodes = CopyOnWriteArrayList<String>()
    val endedGuides: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** What the student holds (none by default): only a test's grant, an activation code or a serial number a test added set it. */
    val entitlements = CopyOnWriteArrayList<Entitlement>()

    /** Holds an entitlement not yet expired: VIP on every subject, course packages, unlocked lessons. */
    val paid get() = entitlements.any { it.endTime > System.currentTimeMillis() }
}

/** One entitlement a student holds, from beginTime to endTime (ms). */
class Entitlement(val name: String, val beginTime: Long, val endTime: Long)

/** An activation code a test added: what activating it gives. */
class ActivationCode(val validDays: Int, val kindTypeName: String, val kindType: Int)

class Account(val phone: String, @Volatile var password: String, var name: String, val institutionId: Int) {
    val students = CopyOnWriteArrayList<Student>()
}

/** Who a live-room token (from initCk) was given to. */
class RoomUser(val roomId: String, val userId: String, val name: String)

/** A token given out by passport: for the account, and, after a switch, for one student. */
class Session(val token: String, val refreshToken: String, val phone: String, val studentId: String?, val expiresAt: Long)

class BackendState(private val seed: JsonObject) {
    private val random = SecureRandom()
    private val nextUserId = AtomicInteger(30001)
    private val ttlMs = (seed.int("tokenTtlSeconds") ?: 7200) * 1000L
    val institutionId = seed.obj("institution").int("insId") ?: 0

    val accounts = ConcurrentHashMap<String, Account>()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val refreshTokens = ConcurrentHashMap<String, Session>()

    /** "phone/businessType" -> code last sent. */
    private val codes = ConcurrentHashMap<String, String>()
    val logs = CopyOnWriteArrayList<JsonElement>()
    val uploads = ConcurrentHashMap<String, ByteArray>()
    /** Upload credentials the STS hosts gave out: AccessKeyId -> SecurityToken. */
    val stsTokens = ConcurrentHashMap<String, String>()

    /** Activation codes known to the backend (none by default; a test adds its own): code, upper case without dashes -> what it gives. */
    val activationCodes = ConcurrentHashMap<String, ActivationCode>()
    /** Device serial numbers known to the backend (none by default; a test adds its own) -> days of entitlement activating one gives. */
    val serialNumbers = ConcurrentHashMap<String, Int>()

    /** Gives the student every entitlement the backend knows, for a year. Only a test calls this. */
    fun grant(studentId: String) {
        entitle(student(studentId) ?: error("no student $studentId"), "全科", 365)
    }

    fun addActivationCode(code: String, validDays: Int, kindTypeName: String, kindType: Int) {
        activationCodes[code.uppercase().replace("-", "")] = ActivationCode(validDays, kindTypeName, kindType)
    }

    fun addSerialNumber(snCode: String, validDays: Int) {
        serialNumbers[snCode] = validDays
    }

    /** A new entitlement for the student, valid for the given days from now. */
    fun entitle(s: Student, name: String, validDays: Int): Entitlement {
        val now = System.currentTimeMillis()
        return Entitlement(name, now, now + validDays * 86_400_000L).also { s.entitlements += it }
    }

    init {
        seed.objs("accounts").forEach { a ->
            val account = Account(a.str("phone")!!, a.str("password")!!, a.str("name") ?: "", institutionId)
            a.objs("students").forEach { s ->
                account.students += Student(
                    s.str("userId")!!, account.phone, s.str("truthName") ?: "", s.int("sex") ?: 1, s.int("gradeId") ?: -1,
                    s.str("birthday") ?: "", s.int("gold") ?: 0, s.int("headImgId") ?: 0, s.int("headImgFrameId") ?: 0
                ).also { st ->
                    if (st.headImgId > 0) st.pendants[1] = st.headImgId
                    if (st.headImgFrameId > 0) st.pendants[2] = st.headImgFrameId
                    st.endedGuides += s.get("endedGuides").strings() // a returning student: the guides it saw before
                }
            }
            accounts[account.phone] = account
        }
    }

    fun student(userId: String?): Student? = accounts.values.flatMap { it.students }.firstOrNull { it.userId == userId }

    fun addStudent(account: Account, name: String, gender: Int, gradeId: Int, birthday: String): Student =
        Student(nextUserId.getAndIncrement().toString(), account.phone, name, gender, gradeId, birthday, 0, 0, 0)
            .also { account.students += it }

    fun register(phone: String, password: String, name: String): Account {
        val account = Account(phone, password, name, institutionId)
        accounts[phone] = account
        addStudent(account, name, 1, -1, "")
        return account
    }

    /** live-room token -> user, given out with initCk. */
    val roomTokens = ConcurrentHashMap<String, RoomUser>()

    fun randomHex() = newToken()

    fun issueRoomToken(roomId: String, userId: String, name: String): String =
        newToken().also { roomTokens[it] = RoomUser(roomId, userId, name) }

    private fun newToken() = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** Gives out a token (and refresh token) for the account, or for one of its students. */
    fun issue(phone: String, studentId: String?, refreshToken: String = newToken()): Session {
        val session = Session(newToken(), refreshToken, phone, studentId, System.currentTimeMillis() + ttlMs)
        sessions[session.token] = session
        refreshTokens[refreshToken]?.let { sessions.remove(it.token) }
        refreshTokens[refreshToken] = session
        return session
    }

    /** A new token and refresh token for the same account and student; the old ones stop working. */
    fun refresh(refreshToken: String): Session? {
        val old = refreshTokens.remove(refreshToken) ?: return null
        sessions.remove(old.token)
        return issue(old.phone, old.studentId)
    }

    fun session(token: String?): Session? = token?.let { sessions[it] }

    fun isExpired(session: Session) = System.currentTimeMillis() >= session.expiresAt

    /** Makes every token given out so far expired (their refresh tokens still work). */
    fun expireTokens() {
        sessions.replaceAll { _, s -> Session(s.token, s.refreshToken, s.phone, s.studentId, 0) }
        refreshTokens.replaceAll { _, s -> sessions[s.token] ?: s }
    }

    /** Sends a 6-digit code to the phone (here: keeps it and prints it to the console). */
    fun sendCode(phone: String, businessType: String): String {
        val code = "%06d".format(random.nextInt(1_000_000))
        codes["$phone/$businessType"] = code
        println("[backend] SMS to $phone ($businessType): $code")
        return code
    }

    /** The code last sent to the phone for that business, as a person reads it off the SMS. */
    fun lastCode(phone: String, businessType: String): String? = codes["$phone/$businessType"]

    /** True once for the code last sent; a used code is gone. */
    fun useCode(phone: String, businessType: String, code: String?): Boolean =
        code != null && codes.remove("$phone/$businessType", code)
}
