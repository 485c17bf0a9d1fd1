/*
 * Bundles the main and lead teachers with user and title lists, all nullable.
 */
package com.brararel.bean

data class LiveGroupUserListData(
    var mainTeacher: LiveTeacherData? = null,
    var leadTeacher: LiveTeacherData? = null,
    var userList: List<LiveGroupUserItemData>? = null,
    var titleList: List<LiveGroupTitleData>? = null

)
