/*
 * Handles one polled topic-progress result for a single interaction and checks whether the
 * relevant state has reached 1. If it has, it asks the presenter to land the interaction, using
 * the spec registered for its code.
 */
package com.callerex.gsl.gsl_saas.live.present

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.ms.InteractionSpecRegistry
import com.callerex.gsl.gsl_saas.ms.InteractionType
import com.callerex.gsl.gsl_saas.ms.PollingInteractionDescriptor
import com.callerex.gsl.gsl_saas.ms.QueryTopicBaseBean

internal class QueryProgressResultHandler(
    private val descriptor: PollingInteractionDescriptor,
    private val present: GSLCloudEnjoyActPresent
) : Function1<QueryTopicBaseBean, Unit> {
    override fun invoke(it: QueryTopicBaseBean) {
        // For a single-step exercise, the state is read from the child topic whose small id
        // matches the descriptor, not from the parent. If no child matches, nothing happens and
        // nothing is logged.
        if (descriptor.interactionCode == InteractionType.SINGLE_STEP_EXERCISE.code) {
            val childTopic = it.childTopics?.find { childTopic ->
                childTopic.msPushTopicSmallId == descriptor.msPushTopicSmallId
            }
            // 如果单步练习流转到问答状态, 则执行加载题目
            if (childTopic != null && childTopic.state == 1) {
                // The !! throws if no spec is registered for this interaction code.
                val spec = InteractionSpecRegistry.getSpec(descriptor.interactionCode)!!
                present.handlePollingWhenLandingState(descriptor, spec)
            }
        } else if (it.state == 1) {
            val spec = InteractionSpecRegistry.getSpec(descriptor.interactionCode)!!
            present.handlePollingWhenLandingState(descriptor, spec)
        } else {
            GslBuriedPointExpress.timeline("ui", "dealQueryProgressResult", "非单步训练且state != 1不加载题目")
        }
    }
}
