/*
 * Groups the banner images for the home page, the course-plan page and the class-list header.
 */
package com.brararel.bean

data class LeadStudyBannerListData(
    var leadLearnBanner: String? = "",  // 教辅报课首页banner
    var coursePlanBannerList: List<String>? = null,//课程安排页banner
    var leadLearnBannerList: List<String>? = null//班级列表头部banner
)
