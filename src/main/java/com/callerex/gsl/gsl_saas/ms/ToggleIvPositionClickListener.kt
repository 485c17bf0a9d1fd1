/*
 * Stateless singleton click listener whose onClick does no work for any click.
 */
package com.callerex.gsl.gsl_saas.ms

import android.view.View

object ToggleIvPositionClickListener : View.OnClickListener {
    override fun onClick(view: View?) {

    }

}
