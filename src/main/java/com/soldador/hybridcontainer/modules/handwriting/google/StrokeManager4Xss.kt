package com.soldador.hybridcontainer.modules.handwriting.google

import com.renvitix.keyboard.handwriting.google.StrokeManager

/**
 * The stroke manager of the spelling keyboard: the keyboard's StrokeManager, with the listener type
 * its DrawingView4Xss implements.
 */
class StrokeManager4Xss : StrokeManager() {
    interface ContentChangedListener : StrokeManager.ContentChangedListener
}
