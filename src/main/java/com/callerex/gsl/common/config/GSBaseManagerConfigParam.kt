package com.callerex.gsl.common.config

/** Base of the settings a module takes in IGslModule.initialize(callback, param). */
open class GSBaseManagerConfigParam
