package com.brararel.update

/**
 * Supplies the shared UpdateResUtil singleton held by Holder.
 */
internal object UpdateResUtilProvider : () -> UpdateResUtil {
    override fun invoke(): UpdateResUtil {
        return UpdateResUtil.Holder.INSTANCE
    }
}
