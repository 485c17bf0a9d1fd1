// Stand-in backend (see BackendServer.kt): passport — log in by password or SMS code, send codes, refresh, switch student, log out, register, set password.
package backend

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class PassportRoutes(private val backend: Backend) {
    private val state = backend.state

    /** The key the app encrypts a new password with (ForgetPasswordViewModel.setPassword). */
    private val passwordKey = "PLACEHOLDER_KEY_"

    private fun loginBody(session: Session, account: Account) = jsonOf(
        "axxProof" to session.token,
        "refreshToken" to session.refreshToken,
        "businessUserId" to account.students.map { it.userId },
        "gsId" to "gs" + account.phone,
        "userId" to account.phone,
        "pId" to account.phone,
    )

    fun register() {
        backend.route("surrogates/passport/user/login") { call ->
            val phone = call["username"] ?: ""
            val account = state.accounts[phone]
            when {
                account == null -> Envelope.bodyError("2001", "该手机号未注册")
                call["loginType"] == "1" && call["password"] != account.password -> Envelope.bodyError("2002", "账号或密码错误")
                call["loginType"] == "2" && !state.useCode(phone, "login", call["validateCode"]) -> Envelope.bodyError("2003", "验证码错误")
                call["loginType"] != "1" && call["loginType"] != "2" -> Envelope.bodyError("2004", "不支持的登录方式")
                else -> Envelope.body(loginBody(state.issue(phone, null), account))
            }
        }
        backend.route("surrogates/validate/code/verificationCode") { call ->
            val phone = call["telephone"] ?: ""
            val type = call["businessType"] ?: "login"
            when {
                !Regex("1\\d{10}").matches(phone) -> Envelope.bodyError("2010", "手机号格式错误")
                type == "register" && state.accounts.containsKey(phone) -> Envelope.bodyError("2011", "该手机号已注册")
                type != "register" && !state.accounts.containsKey(phone) -> Envelope.bodyError("2001", "该手机号未注册")
                else -> Envelope.body(state.sendCode(phone, type).let { "发送成功" })
            }
        }
        backend.route("surrogates/passport/user/refresh") { call ->
            val session = call["refreshToken"]?.let { state.refresh(it) }
            if (session == null) Envelope.bodyError("1009", "refreshToken 已失效")
            else Envelope.body(jsonOf("ptoken" to session.token, "refreshToken" to session.refreshToken))
        }
        backend.route("surrogates/passport/user/switch") { call ->
            val session = state.session(call["token"])
            val account = session?.let { state.accounts[it.phone] }
            val student = account?.students?.firstOrNull { it.userId == call["businessUserId"] }
            when {
                session == null || account == null -> Envelope.bodyError("1007", "登录已失效")
                student == null -> Envelope.bodyError("2020", "没有这个学生")
                else -> {
                    val switched = state.issue(account.phone, student.userId, session.refreshToken)
                    Envelope.body(jsonOf(
                        "businessIds" to student.userId, "loginSystem" to (call["loginSystem"] ?: ""),
                        "gsId" to "gs" + account.phone, "jwt" to switched.token, "businessPlatform" to "gdd_app",
                    ))
                }
            }
        }
        backend.route("surrogates/passport/user/logout") { Envelope.body("退出成功") }
        backend.route("surrogates/passport/user/register") { call ->
            val phone = call["telephone"] ?: ""
            when {
                state.accounts.containsKey(phone) -> Envelope.bodyError("2011", "该手机号已注册")
                !state.useCode(phone, "register", call["validateCode"]) -> Envelope.bodyError("2003", "验证码错误")
                (call["password"] ?: "").length < 6 -> Envelope.bodyError("2012", "密码至少 6 位")
                else -> {
                    val account = state.register(phone, call["password"]!!, call["name"] ?: phone)
                    Envelope.body(loginBody(state.issue(phone, null), account))
                }
            }
        }
        backend.route("surrogates/passport/user/v1/setPassword") { call ->
            val phone = call["telephone"] ?: ""
            val account = state.accounts[phone]
            val password = runCatching {
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(passwordKey.toByteArray(), "AES"))
                String(cipher.doFinal(Base64.getDecoder().decode(call["password"])), Charsets.UTF_8)
            }.getOrNull()
            when {
                account == null -> Envelope.bodyError("2001", "该手机号未注册")
                !state.useCode(phone, "forget_password", call["validateCode"]) -> Envelope.bodyError("2003", "验证码错误")
                password == null || password.length < 6 -> Envelope.bodyError("2012", "密码至少 6 位")
                else -> Envelope.body(true.also { account.password = password })
            }
        }
    }
}
