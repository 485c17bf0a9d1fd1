/*
 * Opens the route "/padlearningmain/AddTeaActivity" through the router singleton whenever this
 * no-argument callback is invoked.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.soldador.routerservice.AxxRouterManager

internal object AddTeaNavigation :
    Function0<Unit> {
    override fun invoke() {
        AxxRouterManager
            .getInstance()
            .build("/padlearningmain/AddTeaActivity")
            .navigation()
    }
}
