/*
 * Callbacks from PartsBar.setPartIndex: one for a refused index, and one for an accepted change to
 * a different part.
 */
package com.renvitix.aicompanion.view.aiparts

import com.renvitix.aicompanion.entity.PartDetails

interface PartsBarListener {
    fun onPartsChangeNotAllowed(partIndex: Int, part: PartDetails?)
    fun onPartsChange(oldPartIndex: Int, newPartIndex: Int, oldPart: PartDetails?, newPart: PartDetails?, isClick: Boolean)
}
