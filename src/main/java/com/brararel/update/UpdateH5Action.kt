/*
 * Wraps util.updateH5Resourse for one ModuleResBean as a () -> Unit callback.
 */
package com.brararel.update

import com.brararel.update.bean.ModuleResBean

internal class UpdateH5Action(
    private val util: UpdateResUtil,
    private val moduleResBean: ModuleResBean
) : () -> Unit {
    override fun invoke() {
        util.updateH5Resourse(moduleResBean)
    }
}
