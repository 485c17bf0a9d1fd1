package com.dalnora.builder

/** 项目标识（pd），与 dataTrack.json 的 pd 对应 */
interface IProjectName {
    fun getProjectName(): String?
}
