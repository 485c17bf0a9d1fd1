package com.callerex.gsl.gsl_saas.live

/**
 * Small-class (1v6) live screen: the same live stack and sit layout as the cloud-enjoy screen,
 * which lays itself out by the room's type and layout mode.
 */
class GSLLiveActivity : GSLLiveActivityByCloudEnjoy()
