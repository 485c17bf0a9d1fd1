package com.callerex.gsl.gsl_saas.bean

/**
 * What a plugin is started for: playType 1 live, 2 playback.
 */
class PluginParams(var playType: Int = 1)
