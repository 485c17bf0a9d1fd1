/*
 * Applies a period and book version chosen in the dialog: marks them as the default selection in
 * the seat data, updates the scheme label, reloads the filtered course list and sends a click
 * event.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.alibaba.fastjson.JSONObject
import com.renvitix.padlearningmain.entity.CategoryCourseData

class SetupContentDataSelectCallback(
    private val seatData: CategoryCourseData,
    private val fragment: XDHomeNormalTabFragment,
) : Function4<Int?, String?, Int?, String?, Unit> {
    override fun invoke(periodId: Int?, periodName: String?, versionId: Int?, versionName: String?) {
        // All flags are cleared first, so at most one period and one version under it remain
        // marked; without this, earlier picks would stay set.
        seatData.periodList?.forEach { period ->
            period.defaultSelect = 0
            period.bookVersionList?.forEach { bookVersion ->
                bookVersion.defaultSelect = 0
            }
        }
        seatData.periodList?.find { it.id == periodId }?.let { period ->
            period.defaultSelect = 1
            // The version is searched only inside the chosen period; if the period id has no
            // match, nothing is marked.
            period.bookVersionList?.find { versionId == it.id }?.let { bookVersion ->
                bookVersion.defaultSelect = 1
            }
        }
        // Null names are printed literally, so a missing pick shows as "null-null".
        fragment.binding.seatNum1SchemeTv?.text = "$periodName-$versionName"
        fragment.homeViewModel.getFilterCourseList(
            seatData.id,
            seatData.parentId,
            versionId ?: -1,
            periodId ?: -1
        )
        fragment.bookVersionId = versionId
        val params = JSONObject()
        // The event payload is this map serialized as JSON, for example subjectId 3, periodId 2
        // and versionId 5.
        params["subjectId"] = fragment.categoryId
        params["periodId"] = periodId
        params["versionId"] = versionId
        fragment.collectClickEvent("gdd-learning-pad_17", params.toString())
    }
}
