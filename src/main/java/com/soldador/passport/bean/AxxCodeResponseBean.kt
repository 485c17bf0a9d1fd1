/*
 * Serializable holder for one code string, which stays empty until set.
 */
package com.soldador.passport.bean

import java.io.Serializable

class AxxCodeResponseBean: Serializable {
    var axxCode: String = ""
}
