/*
 * Holds five playback switches, set through the nested Builder. Each Builder setter records one
 * value and returns the same Builder for chaining, and build copies the values into a new options
 * object. The fields of that object stay mutable after it is built. Builder defaults are all false
 * except checkWhiteApp, which starts true.
 */
package com.renvitix.videohelp

class PlayConfigOptions(builder: Builder) {
    var isDebug = false
    @get:JvmName("checkWhiteApp")
    var checkWhiteApp = false
    @get:JvmName("touchSpeed")
    var touchSpeed = false
    @get:JvmName("freeSeek")
    var freeSeek = false
    @get:JvmName("interactiveFast")
    var interactiveFast = false

    /**
     * Values are copied once here, so later calls on the same Builder do not change an already
     * built object.
     */
    init{
        isDebug = builder.isDebug
        checkWhiteApp = builder.checkWhiteApp
        touchSpeed = builder.touchSpeed
        freeSeek = builder.freeSeek
        interactiveFast = builder.interactiveFast
    }

    class Builder{

        internal var isDebug: Boolean = false
        internal var freeSeek: Boolean = false
        /**
         * This is the only switch that defaults to on.
         */
        internal var checkWhiteApp: Boolean = true
        internal var touchSpeed: Boolean = false
        internal var interactiveFast: Boolean = false

        // 是否开启倍速拖动功能
        fun touchSpeed(touchSpeed: Boolean): Builder {
            this.touchSpeed = touchSpeed
            return this
        }

        // 是否开启自由seek
        fun freeSeek(freeSeek: Boolean): Builder {
            this.freeSeek = freeSeek
            return this
        }

        // 是否校验白名单
        fun checkWhiteApp(isCheck: Boolean): Builder {
            checkWhiteApp = isCheck
            return this
        }

        fun isDebug(isDebug: Boolean): Builder {
            this.isDebug = isDebug
            return this
        }


        // 是否开启互动快速跳转
        fun interactiveFast(interactiveFast: Boolean): Builder {
            this.interactiveFast = interactiveFast
            return this
        }

        fun build(): PlayConfigOptions {
            return PlayConfigOptions(this)
        }
    }


}
