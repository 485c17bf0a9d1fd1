package com.callerex.gsl.manager.room.beans

/**
 * Every field has a default, so a no-argument instance is possible; cw, gp, au and privateChats
 * stay null unless set.
 */
data class GslSceneBean(
    //是否有小班课场景，这里为0的时候视为没有
    var v: Int = 0,
    //场景 Id
    var sr: String = "",
    //场景内允许同时上麦 的最大人数（用小班课）
    var ma: Int = 0,
    //场景内允许的最大 观众数量（用于大班课）
    var mv: Int = 0,
    //互动类 型，在互动场景内与你互动教师的教学类型，与房间创建时的类型一致。
    var it: Int = 0,
    //老师的信息
    var t: Tea = Tea(),
    //学生的信息
    var s: ArrayList<Stu> = arrayListOf(),
    //课件组对应的所有学生信息（用于大班课）
    var cw: ArrayList<CwStu>? = null,
    //分组对应的学生信息（仅用于大班课）
    var gp: ArrayList<GpBean>? = null,
    //布局模式 0-网格模式 1-悬浮模式
    var lm: Int = 0,
    // 0-当前场景为小班课，1-当前场景为大班课
    var au: Int? = null,
    //老师接收学生私聊消息的列表
    var privateChats: ArrayList<String>? = null,
)
