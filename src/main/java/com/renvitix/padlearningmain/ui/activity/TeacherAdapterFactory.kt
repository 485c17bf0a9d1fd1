/*
 * A shared factory that creates a new LeadTeacherDetailAdapter each time it is invoked.
 */
package com.renvitix.padlearningmain.ui.activity

import com.renvitix.padlearningmain.ui.adapter.LeadTeacherDetailAdapter

object TeacherAdapterFactory : Function0<LeadTeacherDetailAdapter> {
    override fun invoke(): LeadTeacherDetailAdapter {
        return LeadTeacherDetailAdapter()
    }
}
