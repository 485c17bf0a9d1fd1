/*
 * Parses a queryTopic response with fastjson and passes the body, as a QueryTopicBaseBean, to the
 * given action. A non-1 status, a missing body or a transport error is only logged, and the action
 * is not called.
 */
package com.callerex.gsl.gsl_saas.live.present

import com.alibaba.fastjson.JSON
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.gsl_saas.ms.MsNetworkUtils
import com.callerex.gsl.gsl_saas.ms.QueryTopicBaseBean

class QueryTopicCallback internal constructor(
    private val onAction: (QueryTopicBaseBean) -> Unit
) : MsNetworkUtils.Callback {
    override fun onSuccess(code: Int, result: String) {
        val resultJson = JSON.parseObject(result)
        // fastjson's getIntValue yields 0 when status is absent, so a missing status is treated as
        // a failure.
        val status = resultJson.getIntValue("status")
        val errorMsg = resultJson.getString("errorMessage") ?: ""
        val bodyInfo = resultJson.getJSONObject("body")

        if (status == 1 && bodyInfo != null) {
            // The !! throws if parsing the body yields null.
            onAction.invoke(bodyInfo.toJSONString().parse<QueryTopicBaseBean>()!!)
        } else {
            GslBuriedPointExpress.post("ui", "error", "desc" to "queryTopic结果异常：$errorMsg")
        }
    }

    override fun onError(code: Int, message: String) {
        GslBuriedPointExpress.post("ui", "error", "desc" to "queryTopic结果异常：$code|$message")
    }
}
