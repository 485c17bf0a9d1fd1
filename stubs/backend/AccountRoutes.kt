// Stand-in backend (see BackendServer.kt): the gateway's account endpoints — students of an account, person info, grade, avatar pendants, equities, institution.
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountRoutes(private val backend: Backend) {
    private val state = backend.state
    private val seed = backend.seed

    fun gradeName(id: Int): String? =
        seed.objs("departments").flatMap { it.objs("grades") }.firstOrNull { it.int("id") == id }?.str("name")

    private fun pendantUrl(id: Int) = seed.objs("pendants").firstOrNull { it.int("pendantId") == id }?.str("pendantUrl")

    fun studentInfo(s: Student, account: Account) = jsonOf(
        "id" to s.userId, "userId" to s.userId, "parentTel1" to account.phone, "truthName" to s.name,
        "path" to pendantUrl(s.headImgId), "frame" to pendantUrl(s.headImgFrameId), "sex" to s.gender, "isBeiXiao" to false,
        "institutionName" to seed.obj("institution").str("institutionName"), "institutionId" to account.institutionId,
        "allowModify" to true,
    )

    fun personInfo(s: Student, account: Account) = jsonOf(
        "studentName" to s.name, "personName" to s.name, "telephone" to account.phone, "gender" to s.gender,
        "gradeId" to s.gradeId, "gradeName" to gradeName(s.gradeId), "accountNum" to account.students.size,
        "headImgId" to s.headImgId, "headImgFrameId" to s.headImgFrameId, "gold" to s.gold, "birthday" to s.birthday,
        "headImg" to pendantUrl(s.headImgId), "headImgFrame" to pendantUrl(s.headImgFrameId),
        "title" to if (s.gold >= 200) "学霸" else "新星",
    )

    private fun Student.edit(call: Call) {
        call["studentName"]?.let { name = it }
        call.int("gender")?.let { gender = it }
        call.int("gradeId")?.let { gradeId = it }
        call["birthday"]?.let { birthday = it }
    }

    fun register() {
        backend.gateway("fox/pad/student/loginSuccess/page2") { call, c ->
            val pageSize = 20
            val page = (call.int("pageNum") ?: 1).coerceAtLeast(1)
            val list = c.account.students.drop((page - 1) * pageSize).take(pageSize).map { studentInfo(it, c.account) }
            val total = c.account.students.size
            Envelope.gateway(jsonOf(
                "studentPage" to jsonOf("list" to list, "pageNum" to page, "pageSize" to pageSize,
                    "pageTotal" to (total + pageSize - 1) / pageSize, "itemTotal" to total),
                "changedPasswordCode" to 0, "beixiao" to false,
            ))
        }
        backend.gateway("fox/pad/student/add/account") { call, c ->
            val name = call["studentName"]
            if (name == null) Envelope.gatewayError(ErrorCode.BAD_REQUEST, "请填写姓名")
            else Envelope.gateway(state.addStudent(c.account, name, call.int("gender") ?: 1, call.int("gradeId") ?: -1, call["birthday"] ?: "").userId)
        }
        backend.gateway("fox/pad/student/personinfo/save") { call, c ->
            val s = c.student ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有学生")
            s.edit(call)
            Envelope.gateway(personInfo(s, c.account))
        }
        val info = { _: Call, c: Caller ->
            c.student?.let { Envelope.gateway(personInfo(it, c.account)) } ?: Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有学生")
        }
        backend.gateway("fox/pad/student/personInfo", info)
        backend.gateway("fox/pad/student/config/personInfo", info)
        backend.gateway("fox/pad/student/shop/pendant/list") { call, c ->
            val type = call.int("pendantType")
            Envelope.gateway(seed.objs("pendants").filter { type == null || it.int("pendantType") == type }.map {
                it.with("isWearing" to (c.student?.pendants?.get(it.int("pendantType")) == it.int("pendantId")))
            })
        }
        backend.gateway("fox/pad/student/shop/pendant/wear") { call, c ->
            val s = c.student
            val pendant = seed.objs("pendants").firstOrNull { it.int("pendantId") == call.int("pendantId") }
            if (s == null || pendant == null) return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有这个挂件")
            val type = pendant.int("pendantType")!!
            s.pendants[type] = pendant.int("pendantId")!!
            if (type == 1) s.headImgId = pendant.int("pendantId")!! else s.headImgFrameId = pendant.int("pendantId")!!
            Envelope.gateway(true)
        }
        backend.gateway("fox/pad/my/grade/save") { call, c ->
            val s = c.student ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有学生")
            val id = call.int("gradeId") ?: -1
            val name = gradeName(id) ?: return@gateway Envelope.gatewayError(ErrorCode.BAD_REQUEST, "没有这个年级")
            s.gradeId = id
            Envelope.gateway(jsonOf("gradeId" to id, "gradeName" to name))
        }
        backend.gateway("fox/pad/common/grade/all") { _, _ ->
            Envelope.gateway(jsonOf("departmentList" to seed.objs("departments").map { d ->
                jsonOf("name" to d.str("name"), "gradeList" to d.objs("grades").map {
                    jsonOf("id" to it.int("id"), "name" to it.str("name"), "enable" to (it.int("enable") ?: 1))
                })
            }))
        }
        backend.gateway("fox/pad/student/equities") { _, c ->
            Envelope.gateway(c.student?.entitlements.orEmpty().map {
                jsonOf("beginTime" to SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(it.beginTime)), "endTime" to it.endTime,
                    "equityEndTime" to it.endTime, "equitiesTypeName" to it.name)
            })
        }
        // the institution's jurisdiction: only a device whose serial number a test added has one
        backend.route("fox/pad/common/sn/insinfo") { call ->
            Envelope.gateway(seed.obj("institution").with("jurisdiction" to if (call["snCode"]?.let { state.serialNumbers.containsKey(it) } == true) 1 else 0))
        }
        backend.route("fox/pad/student/register/list") { call ->
            val phone = call["telephone"] ?: ""
            if (state.accounts.containsKey(phone)) Envelope.gatewayError(2011, "该手机号已注册，请直接登录")
            else Envelope.gateway(emptyList<Any>(), "可以注册")
        }
    }
}
