// Stand-in backend (see BackendServer.kt): the gateway's home endpoints — tabs, categories, courses, lessons, study history, favourites, resources, activation.
// Entitlements answer unpaid unless the student holds one (BackendState.grant, or a code or serial number a test added).
package backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeRoutes(private val backend: Backend) {
    private val seed = backend.seed
    private val courses get() = seed.objs("courses")

    private fun course(id: Int?) = courses.firstOrNull { it.int("courseId") == id }
    private fun category(id: Int?) = seed.objs("categories").firstOrNull { it.int("id") == id }

    private fun paid(s: Student?) = if (s?.paid == true) 1 else 0

    /** VIP flags: all on for a student who holds an entitlement, all off otherwise. */
    fun jurisdictions(s: Student?) = paid(s).let {
        jsonOf("gsk" to it * 2, "gsdy" to it, "mathChinese" to it, "math" to it, "chinese" to it, "publishMathGuide" to it,
            "coursePackage" to it, "liveCoursePackage" to it)
    }

    private fun day(ms: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(ms))

    private fun courseItem(c: JsonObject, s: Student?) = jsonOf(
        "id" to c.int("courseId"), "courseId" to c.int("courseId"), "courseName" to c.str("courseName"),
        "bookVersionId" to c.int("bookVersionId"), "bookVersionName" to c.str("bookVersionName"),
        "classTypeId" to c.int("classTypeId"), "coverImg" to c.str("coverImg"), "coverImgMark" to null,
        "experience" to c.int("experience"), "favorite" to if (s?.favourites?.contains(c.int("courseId")) == true) 1 else 0,
        "gradeId" to c.int("gradeId"), "gradeName" to c.str("gradeName"), "jurisdictionStatus" to paid(s),
        "periodCode" to c.int("periodCode"), "periodName" to c.str("periodName"), "schemeId" to c.int("schemeId"),
        "schemeName" to c.str("schemeName"), "subjectId" to c.int("subjectId"), "subjectName" to c.str("subjectName"),
        "teacherName" to c.str("teacherName"), "totalLessonNum" to c.objs("lessons").size,
        "categoryId" to c.int("categoryId"), "publishStatus" to 1,
    )

    private fun bookVersions(cat: JsonObject) = cat.objs("bookVersions").map {
        jsonOf("id" to it.int("id"), "name" to it.str("name"), "code" to it.str("code"), "defaultSelect" to (it.int("defaultSelect") ?: 0))
    }

    private fun categoryData(cat: JsonObject, s: Student?): JsonObject {
        val list = courses.filter { it.int("categoryId") == cat.int("id") }
        return jsonOf(
            "id" to cat.int("id"), "parentId" to cat.int("parentId"), "name" to cat.str("name"), "courseCount" to list.size,
            "seatNum" to cat.int("seatNum"), "type" to cat.int("type"), "courseList" to list.map { courseItem(it, s) },
            "gddCourseList" to list.groupBy { it.int("schemeId") }.values.map { scheme ->
                jsonOf("schemeId" to scheme[0].int("schemeId"), "schemeName" to scheme[0].str("schemeName"), "courseList" to scheme.map { courseItem(it, s) })
            },
            "periodList" to cat.objs("periods").map { p -> p.with("bookVersionList" to bookVersions(cat)) },
            "period" to cat.objs("periods").map { it.str("name") }, "bookVersionList" to bookVersions(cat),
            "studentPaperId" to cat.int("id"), "subjectProductId" to cat.int("parentId"), "coursePurchaseUrl" to null,
        )
    }

    private fun lessonsOf(c: JsonObject, s: Student?) = c.objs("lessons").mapIndexed { i, l ->
        val ai = l.int("aiLessonId")!!.toLong()
        val max = l.int("videoMaxDuration") ?: 0
        val done = s?.finished?.contains(ai) == true
        val seen = s?.progress?.get(ai) ?: 0
        jsonOf(
            "lessonId" to ai, "axgLessonId" to l.int("lessonId"), "lessonName" to l.str("lessonName"), "lessonNum" to i + 1,
            // 2: recorded, open to watch (0 not yet open, 1 live, 3 being updated); whether it may be watched is hasWatch
            "lessonStatus" to 2,
            "lessonStatusTitle" to if (done) "已完成" else if (seen > 0) "学习中" else "未开始",
            "learnSource" to "1", "statusoOpenflag" to 1, "showImg" to c.str("coverImg"),
            "process" to if (max > 0) minOf(100, seen * 100 / max) else 0, "videoMaxDuration" to max,
            "hasWatch" to paid(s), "hiddenHomework" to 0, "showBottomContent" to true,
            "answerState" to if (s?.answers?.any { it["aiLessonId"] == ai.toString() } == true) 1 else 0,
            "knowledgeTags" to l.get("knowledgeTags").strings(), "guideTags" to emptyList<String>(),
            "completedState" to if (done) 1 else 0, "completedTopicCount" to 0, "totalTopicCount" to 0,
        )
    }

    private fun <T> page(call: Call, all: List<T>): JsonObject {
        val size = (call.int("pageSize") ?: 12).coerceAtLeast(1)
        val num = (call.int("pageNum") ?: 1).coerceAtLeast(1)
        return jsonOf("pageNum" to num, "pageSize" to size, "startNum" to (num - 1) * size,
            "pageTotal" to (all.size + size - 1) / size, "list" to all.drop((num - 1) * size).take(size))
    }

    fun register() {
        backend.gateway("fox/pad/home/tab/list") { _, _ ->
            Envelope.gateway(seed.objs("tabs").map { t ->
                t.with("courseCount" to courses.count { it.int("parentCategoryId") == t.int("id") })
            })
        }
        backend.gateway("fox/pad/student/grade") { _, c ->
            val s = c.student
            Envelope.gateway(jsonOf("gradeId" to (s?.gradeId ?: -1),
                "gradeName" to s?.let { AccountRoutes(backend).gradeName(it.gradeId) }))
        }
        backend.gateway("fox/pad/home/category/list") { call, c ->
            Envelope.gateway(jsonOf(
                "qrCodeUrl" to seed.obj("commonConfig").str("serviceQrCode"), "occupyImageUrl" to null,
                "categoryList" to seed.objs("categories").filter { it.int("parentId") == call.int("parentCategoryId") }
                    .map { categoryData(it, c.student) },
            ))
        }
        backend.gateway("fox/pad/home/course/list") { call, c ->
            fun all(key: String) = call.int(key).let { it == null || it <= 0 }
            Envelope.gateway(courses.filter {
                (all("categoryId") || it.int("categoryId") == call.int("categoryId")) &&
                    (all("parentCategoryId") || it.int("parentCategoryId") == call.int("parentCategoryId")) &&
                    (all("bookVersionId") || it.int("bookVersionId") == call.int("bookVersionId")) &&
                    (all("periodId") || it.int("periodCode") == call.int("periodId"))
            }.map { courseItem(it, c.student) })
        }
        backend.gateway("fox/pad/assessment/evaluate") { call, _ ->
            val cat = seed.objs("categories").firstOrNull { it.int("parentId") == call.int("parentCategoryId") }
                ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有测评")
            Envelope.gateway(jsonOf("studentPaperId" to cat.int("id"), "subjectProductId" to cat.int("parentId"),
                "period" to cat.objs("periods").map { it.str("name") }, "bookVersionList" to bookVersions(cat)))
        }
        backend.gateway("fox/pad/category/intro/infos") { call, _ ->
            Envelope.gateway(seed.objs("categories").filter { it.int("parentId") == call.int("parentCategoryId") }
                .flatMap { it.objs("schemeImages") })
        }
        backend.gateway("fox/pad/data/overview/info") { _, c ->
            val s = c.student
            val answers = s?.answers ?: emptyList()
            val right = answers.count { it["result"] == "1" }
            Envelope.gateway(jsonOf(
                "answerCorrectNum" to right, "answerTotal" to answers.size,
                "answerCorrectRatio" to if (answers.isEmpty()) 0 else right * 100 / answers.size,
                "finishLessonNum" to (s?.finished?.size ?: 0), "learnDuration" to (s?.progress?.values?.sum() ?: 0) / 60,
                "totalLessonNum" to courses.filter { s?.studied?.containsKey(it.int("courseId")) == true }.sumOf { it.objs("lessons").size },
                "isShowPackageTab" to if (seed.objs("coursePackages").isEmpty()) 0 else paid(s),
            ))
        }
        backend.gateway("fox/pad/learn/history") { call, c ->
            val s = c.student
            val history = s?.studied?.entries?.sortedByDescending { it.value }?.mapNotNull { (id, time) ->
                course(id)?.let { co ->
                    val last = co.objs("lessons").lastOrNull { s.progress.containsKey(it.int("aiLessonId")!!.toLong()) } ?: co.objs("lessons").first()
                    val ai = last.int("aiLessonId")!!.toLong()
                    val max = last.int("videoMaxDuration") ?: 0
                    jsonOf("courseId" to id, "learnSource" to 1, "aiLessonId" to ai, "lessonName" to last.str("lessonName"),
                        "lessonSort" to last.int("lessonId"), "viewPercent" to if (max > 0) minOf(100, (s.progress[ai] ?: 0) * 100 / max) else 0,
                        "showImg" to co.str("coverImg"), "lastStudyTime" to time, "courseName" to co.str("courseName"),
                        "teacherName" to co.str("teacherName"), "tag" to (co.str("subjectName") ?: ""), "effective" to paid(s),
                        "jurisdictionStatus" to paid(s), "totalLessonNum" to co.objs("lessons").size, "coverImg" to co.str("coverImg"))
                }
            } ?: emptyList()
            Envelope.gateway(page(call, history))
        }
        backend.gateway("fox/pad/home/alltype/course/list") { call, c ->
            val s = c.student
            val mine = courses.filter { s != null && (it.int("gradeId") == s.gradeId || s.studied.containsKey(it.int("courseId")) || s.favourites.contains(it.int("courseId"))) }
            Envelope.gateway(page(call, mine.map { co ->
                val lessons = co.objs("lessons")
                val next = lessons.firstOrNull { s?.finished?.contains(it.int("aiLessonId")!!.toLong()) != true }
                jsonOf("courseId" to co.int("courseId"), "nextAiLessonId" to next?.int("aiLessonId"), "nextAiLessonName" to next?.str("lessonName"),
                    "nextAiLessonIndex" to next?.let { lessons.indexOf(it) + 1 }, "totalAiLessonNum" to lessons.size,
                    "finishAiLessonNum" to lessons.count { s?.finished?.contains(it.int("aiLessonId")!!.toLong()) == true },
                    "courseStatus" to if (next == null) 2 else 1, "courseName" to co.str("courseName"), "schemeName" to co.str("schemeName"),
                    "periodName" to co.str("periodName"), "coverImg" to co.str("coverImg"), "teacherName" to co.str("teacherName"),
                    "experience" to co.int("experience"), "insName" to seed.obj("institution").str("institutionName"),
                    "effective" to paid(s), "jurisdictionStatus" to paid(s))
            }))
        }
        backend.gateway("fox/pad/course/package/list") { _, c ->
            val end = c.student?.takeIf { it.paid }?.entitlements?.maxOf { it.endTime }
            Envelope.gateway(jsonOf("list" to if (end == null) emptyList<JsonObject>() else seed.objs("coursePackages").map { it.with("equityEndTime" to day(end)) }))
        }
        backend.gateway("fox/pad/qingke/info") { _, _ ->
            Envelope.gateway(courses.filter { it.get("young")?.asBoolean == true }.map {
                jsonOf("bookVersionName" to it.str("bookVersionName"), "classTypeId" to it.int("classTypeId"), "courseName" to it.str("courseName"),
                    "teacherName" to it.str("teacherName"), "lessonTotal" to it.objs("lessons").size, "itvCourseId" to it.int("courseId"), "type" to 1)
            })
        }
        backend.gateway("fox/pad/lesson/list") { call, c ->
            val co = course(call.int("courseId")) ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有这门课")
            val s = c.student
            val lessons = lessonsOf(co, s)
            Envelope.gateway(jsonOf(
                "courseId" to co.int("courseId"), "courseName" to co.str("courseName"), "subjectId" to co.int("subjectId"),
                "subjectName" to co.str("subjectName"), "gradeId" to co.int("gradeId"), "gradeName" to co.str("gradeName"),
                "totalLessonNum" to lessons.size, "teacherName" to co.str("teacherName"), "bookVersion" to co.str("bookVersionName"),
                "coverImg" to co.str("coverImg"), "probation" to (paid(s) == 0), "lessonList" to lessons,
                "courseDescription" to jsonOf("title" to "课程介绍", "description" to co.str("description"), "imgList" to emptyList<Any>()),
                "teacherDescription" to jsonOf("title" to "老师介绍", "description" to co.str("teacherDescription"), "imgList" to emptyList<Any>()),
                "favorite" to if (s?.favourites?.contains(co.int("courseId")) == true) 1 else 0, "jurisdictionStatus" to paid(s),
                "xdJurisdiction" to paid(s), "canWatch" to paid(s), "recentStudyLessonNum" to (lessons.indexOfFirst { it.int("completedState") == 0 } + 1),
                "activityFlag" to 0,
            ))
        }
        backend.gateway("fox/pad/favorite/add") { call, c ->
            val s = c.student ?: return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有学生")
            val id = call.int("courseId")
            if (course(id) == null) return@gateway Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有这门课")
            val added = s.favourites.add(id!!)
            if (added) s.gold += 1
            Envelope.gateway(jsonOf("addExperienceResult" to added))
        }
        backend.gateway("fox/pad/favorite/delete") { call, c ->
            Envelope.gateway(c.student?.favourites?.remove(call.int("courseId")) == true)
        }
        backend.gateway("fox/pad/source/tab/list") { _, _ -> Envelope.gateway(seed.get("sourceTabs")) }
        backend.gateway("fox/pad/source/category/list") { call, c ->
            val tab = call.int("parentCategoryId")
            val cats = seed.objs("categories").filter { cat -> courses.any { it.int("parentCategoryId") == tab && it.int("categoryId") == cat.int("id") } }
            val grade = call.int("gradeId") ?: c.student?.gradeId
            Envelope.gateway(jsonOf(
                "gradeList" to seed.objs("departments").flatMap { it.objs("grades") }.map {
                    jsonOf("id" to it.int("id"), "code" to it.int("id").toString(), "name" to it.str("name"), "defaultSelect" to if (it.int("id") == grade) 1 else 0)
                },
                "categoryList" to cats.mapIndexed { i, cat ->
                    jsonOf("isRequest" to false, "id" to cat.int("id"), "name" to cat.str("name"), "parentId" to tab, "orderIndex" to i,
                        "seatNum" to cat.int("seatNum"), "needScheme" to 0, "bookVersionList" to bookVersions(cat),
                        "courseCount" to courses.count { it.int("categoryId") == cat.int("id") && (grade == null || grade <= 0 || it.int("gradeId") == grade) },
                        "schemeImageUrlList" to cat.get("schemeImages"))
                },
            ))
        }
        backend.gateway("fox/pad/source/course/list") { call, c ->
            Envelope.gateway(courses.filter {
                it.int("parentCategoryId") == call.int("parentCategoryId") &&
                    (call.int("categoryId").let { id -> id == null || id <= 0 || it.int("categoryId") == id }) &&
                    (call.int("gradeId").let { id -> id == null || id <= 0 || it.int("gradeId") == id }) &&
                    (call.int("bookVersionId").let { id -> id == null || id <= 0 || it.int("bookVersionId") == id })
            }.map { courseItem(it, c.student).with("isEmpty" to false) })
        }
        backend.gateway("fox/pad/common/config/info") { _, _ -> Envelope.gateway(seed.obj("commonConfig")) }
        backend.gateway("fox/pad/common/dictionary") { _, _ -> Envelope.gateway(jsonOf("headImgs" to seed.get("headImgs"))) }
        backend.gateway("fox/pad/student/getJurisdiction") { _, c ->
            Envelope.gateway(jsonOf("jurisdiction" to paid(c.student), "jurisdictions" to jurisdictions(c.student)))
        }
        // a device's serial number activates only when a test added it, once per student
        backend.gateway("fox/pad/student/sn/activate/equities") { call, c ->
            val sn = call["snCode"]
            val days = sn?.let { backend.state.serialNumbers[it] }
            val s = c.student
            when {
                sn == null -> Envelope.gatewayError(ErrorCode.BAD_REQUEST, "缺少设备序列号")
                s == null -> Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有学生")
                days == null -> Envelope.gatewayError(3003, "设备未开通权益")
                "sn:$sn" in s.activatedCodes -> Envelope.gatewayError(3002, "设备权益已激活")
                else -> {
                    s.activatedCodes += "sn:$sn"
                    backend.state.entitle(s, "设备权益", days)
                    Envelope.gateway(true)
                }
            }
        }
        backend.gateway("fox/pad/student/code/activate/equities") { call, c ->
            // the pad sends the code as typed, in groups of four (XXXX-XXXX-XXXX-XXXX)
            val key = call["keyCode"]?.uppercase()?.replace("-", "")
            val code = key?.let { backend.state.activationCodes[it] }
            val used = backend.state.accounts.values.flatMap { it.students }.any { key in it.activatedCodes }
            val s = c.student
            when {
                s == null -> Envelope.gatewayError(ErrorCode.NOT_FOUND, "没有学生")
                code == null -> Envelope.gatewayError(3001, "激活码不存在")
                used -> Envelope.gatewayError(3002, "激活码已被使用")
                else -> {
                    s.activatedCodes += key!!
                    val granted = backend.state.entitle(s, code.kindTypeName, code.validDays)
                    Envelope.gateway(jsonOf("expireTime" to day(granted.endTime), "validDays" to code.validDays, "activateUserName" to s.name,
                        "kindTypeName" to code.kindTypeName, "kindType" to code.kindType))
                }
            }
        }
        backend.gateway("fox/pad/student/studentPopup/check") { _, _ -> Envelope.gateway(seed.obj("studentPopup")) }
        // the two guides the pad ends with guide/end: activityType 1 the home guide, 2 the AI-answer guide
        backend.gateway("fox/pad/activity/info") { _, c ->
            val ended = c.student?.endedGuides ?: emptySet<String>()
            Envelope.gateway(jsonOf("guideStatus" to if ("1" in ended) 1 else 0, "aiAnswerStatus" to if ("2" in ended) 1 else 0))
        }
        backend.gateway("fox/pad/activity/guide/end") { call, c ->
            c.student?.endedGuides?.add(call["activityType"] ?: "1")
            Envelope.gateway(true)
        }
    }
}
