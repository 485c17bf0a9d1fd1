package com.brararel.update

/**
 * Supplies the single UpdateResUtil instance held by UpdateResUtil.Holder.
 */
internal object InstanceLambda : () -> UpdateResUtil {
    override fun invoke(): UpdateResUtil {
        return UpdateResUtil.Holder.INSTANCE
    }
}
