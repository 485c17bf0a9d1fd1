package com.callerex.gsl.gsl_saas.live.bean

/**
 * EventBus event: the teacher moved the class from the pre-class room into the class; joinParam is
 * the login param (JSON) of the room being left, for the host to enter the new room with.
 */
class SwitchRoomStatusBean(val joinParam: String?)
