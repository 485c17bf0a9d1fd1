package com.callerex.gsl.gsl_saas.live

/**
 * New 1v1 seat live screen: the same live stack as the cloud-enjoy screen, laid out by the room's
 * type (ROOM_STATE_1V1_SIT_NEW) and layout mode.
 */
class GSLLive1V1NewActivity : GSLLiveActivityByCloudEnjoy()
