/*
 * A predicate that keeps only modules whose businessTag is neither null nor empty.
 */
package com.brararel.update

import com.brararel.update.bean.ModuleBean

internal object UpdateNetResFilter : (ModuleBean) -> Boolean {
    override fun invoke(it: ModuleBean): Boolean {
        return !it.businessTag.isNullOrEmpty()
    }
}
